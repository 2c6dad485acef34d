/*
 * Retrofit interface that returns origin and destination lists, with separate endpoints for the
 * app, test and general variants.
 */
package pe.com.gallevel.irest;

import java.util.List;

import pe.com.gallevel.beans.DestinoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DestinosService {
    @GET("listas/origenapp")
    Call<List<DestinoBean>> getOrigenesApp();

    @GET("listas/destinoapp")
    Call<List<DestinoBean>> getDestinosApp();

    @GET("listas/destinos")
    Call<List<DestinoBean>> getDestinos();

    @GET("listas/origen")
    Call<List<DestinoBean>> getOrigenes();

    @GET("listas/origentest")
    Call<List<DestinoBean>> getOrigenesTest();

    /**
     * Overloads the no-argument getDestinos and narrows the destinations to the origin code placed
     * in the path.
     */
    @GET("listas/destino/{origen}")
    Call<List<DestinoBean>> getDestinos(@Path("origen") String origen);
}
