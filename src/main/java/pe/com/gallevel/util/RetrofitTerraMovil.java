/*
 * Builds Retrofit service proxies and shows error feedback for failed calls. getServicio and
 * getServicioVisa each build a fresh Retrofit with a Gson converter against one of two fixed base
 * URLs and return retrofit.create for the given interface. mostrarTastyErrorOnFailure is for a
 * call that threw, and mostrarTastyErrorOnResponse is for a completed call with a bad status.
 */
package pe.com.gallevel.util;

import android.content.Context;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.sdsmdg.tastytoast.TastyToast;

import java.net.UnknownHostException;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTerraMovil {


    /**
     * Read from Util.URL when the class loads. Retrofit's baseUrl rejects a URL whose path does
     * not end in '/', so an override of that value needs the trailing slash.
     */
    private static final String ENDPOINT = Util.URL;

    private static final String ENDPOINTVISA = "https://apitestenv.vnforapps.com/";

    public static <T> T getServicio(Class<T> service) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    public static <T> T getServicioVisa(Class<T> service) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINTVISA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    public static void mostrarTastyErrorOnFailure(Throwable t, Context context, MaterialDialog materialDialog){

        NiftyDialogBuilder dialogBuilderError = NiftyDialogBuilder.getInstance(context);

        if (dialogBuilderError != null)
            dialogBuilderError.dismiss();

        if (materialDialog != null)
            materialDialog.dismiss();

        // Only a failed host lookup gets the connection message; timeouts and every other
        // Throwable get the generic text.
        if (t instanceof UnknownHostException) {
            TastyToast.makeText(context, "Ocurrió un error de conexión al intentar conectarse a nuestros servidores.",
                    TastyToast.LENGTH_LONG, TastyToast.ERROR);
        } else {
            TastyToast.makeText(context, "Ha ocurrido un error al procesar su pedido. Por favor intentelo mas tarde. Aquí",
                    TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    public static void mostrarTastyErrorOnResponse(Context context, Response response){

        // The response must not be null. A 2xx status does nothing; any other status shows the
        // toast first and then dismisses the Nifty dialog.
        if (!response.isSuccessful()){

            TastyToast.makeText(context, "Ha ocurrido un error al procesar su pedido. Por favor intentelo más tarde. Otro Aquí",
                    TastyToast.LENGTH_LONG, TastyToast.ERROR);

            NiftyDialogBuilder.getInstance(context).dismiss();
        }
    }
}
