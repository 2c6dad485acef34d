/*
 * Retrofit interface for card payments: confirm a sale, fetch the error-reply text, and get the
 * next transaction counter for a merchant.
 */
package pe.com.gallevel.irest;

import java.util.Map;

import pe.com.gallevel.beans.ConfirmacionPagoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VisaService {

    @POST("pago/pagovisa/confirmacion")
    Call<Map<String, Object>> confirmaVenta(@Body ConfirmacionPagoBean mccPagoBean);

    @POST("pago/pagovisa/confirmacion")
    Call<Map<String, Object>> confirmarVenta(@Body ConfirmacionPagoBean mccPagoBean);

    @GET("pago/errorrespuestavisa")
    Call<Map<String, Object>> getErrorRespuestaVisa();

    /**
     * The Authorization header value is passed on each call, and the reply body is read as a bare
     * integer.
     */
    @GET("merchant/{merchantID}/nextCounter")
    Call<Integer> getTransactionID(@Header("Authorization") String authorization, @Path("merchantID") String merchantID);
}
