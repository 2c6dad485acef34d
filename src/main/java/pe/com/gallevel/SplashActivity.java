package pe.com.gallevel;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launch screen. It starts three lookups that store their results in ApplicationTerraMovil, then
 * opens MainTerramovil after 4 seconds whether or not those lookups have answered.
 */
public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Request para obtener la lista de destinos/origenes
        new DestinoBeanRequestTask().execute();
        // Request para obtener la lista de tipos de documentos de identidad
        new TipoDocumentoRequestTask().execute();
        // Request para obtener la lista de cantidad de nro de viajeros
        new CantidadPasajeroRequestTask().execute();


        // A half turn, 0 to 180 degrees, about the view's centre (0.5f of its own width and
        // height).
        RotateAnimation rotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Runs for 8000 ms at constant speed, twice as long as the delay before the next screen.
        rotate.setDuration(8000);
        rotate.setInterpolator(new LinearInterpolator());

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Se crea un intent y se le avisa que cambie a la siguiente ventana
                Intent intentMainActivity = new Intent().setClass(
                        SplashActivity.this, MainTerramovil.class);
                // Se llama a la siguiente actividad.
                startActivity(intentMainActivity);
            }
        };

        // The next screen opens after a fixed 4000 ms, started from the Timer's thread. This
        // activity does not call finish() here.
        Timer timer = new Timer();
        timer.schedule(task, 4000);
    }

    /**
     * Fills the session's passenger-count list with 1 through the maximum sent by the server.
     */
    private class CantidadPasajeroRequestTask extends AsyncTask<Void,Void,TiposDocumentoBean> {


        final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();

        @Override
        protected TiposDocumentoBean doInBackground(Void... voids) {

            try {
                BoletajeService boletajeService = RetrofitTerraMovil.getServicio(BoletajeService.class);
                // enqueue returns at once and runs the callback later, so doInBackground returns
                // null before any answer arrives.
                Call<Map<String,Object>> call = boletajeService.listacantidadPasajeros();
                // asynchronous call
                call.enqueue(new Callback<Map<String,Object>>(){
                    @Override
                    public void onResponse(Call<Map<String,Object>> call, Response<Map<String,Object>> response) {

                        Map<String,Object> cantidades = response.body();
                        if (cantidades == null) {
                            Log.e("Error", "cantidadpasajeros: " + response.code());
                            return;
                        }
                        // An untyped Gson map holds numbers as Double, so 10 arrives as "10.0".
                        // BigDecimal turns that text into 10.
                        String maximo = cantidades.get("cantidadMaximaPasajeros").toString();
                        Integer max = new BigDecimal(maximo).intValue();

                        // Fills 1 to max, so a max of 4 gives 1, 2, 3, 4. A max of zero or below
                        // gives nothing, and a repeated answer replaces the values it gave before.
                        session.getLstCantidadPasajeros().clear();
                        for(int i =1; i<=max; i++){
                            session.getLstCantidadPasajeros().add(i);
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String,Object>> call, Throwable e) {
                        Log.e("Error", e.toString());
                    }


                });


            } catch (Exception e) {
            }
            return null;
        }


    }

    /**
     * Replaces the session's identity document types with whatever the server returns. On failure
     * it only logs the error.
     */
    private class TipoDocumentoRequestTask extends AsyncTask<Void, Void, TiposDocumentoBean> {

        final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();

        @Override
        protected TiposDocumentoBean doInBackground(Void... voids) {

            try {

                UsuarioService usuarioService = RetrofitTerraMovil.getServicio(UsuarioService.class);

                Call<List<TiposDocumentoBean>> call = usuarioService.listaIdentidad();

                // Request Listar Tipos de Doc de Identidad
                call.enqueue(new Callback<List<TiposDocumentoBean>>() {

                    @Override
                    public void onResponse(Call<List<TiposDocumentoBean>> call, Response<List<TiposDocumentoBean>> response) {
                        // Se agrega los tipos de documento que se extrajeron
                        session.setLstTipoDocumento(response.body());

                    }

                    @Override
                    public void onFailure(Call<List<TiposDocumentoBean>> call, Throwable t) {
                        // Failed
                        Log.e("Error", t.toString());
                    }
                });


            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Two independent calls. Each sets its own session list, origins or destinations, in whatever
     * order the answers arrive.
     */
    private class DestinoBeanRequestTask extends AsyncTask<Void, Void, DestinoBean> {


        @Override
        protected DestinoBean doInBackground(Void... voids) {

            final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();

            try {
                DestinosService acuariosService = RetrofitTerraMovil.getServicio(DestinosService.class);
                Call<List<DestinoBean>> call = acuariosService.getOrigenesApp();
                // asynchronous call
                call.enqueue(new Callback<List<DestinoBean>>() {
                    @Override
                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                        // Se cargan los origenes
                        session.setLstOrigen(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<DestinoBean>> call, Throwable e) {
                        // Log error here since request failed
                        Log.e("Error", e.toString());

                    }
                });

                // Reuses the same service for destinations. A failure in one call does not stop
                // the other.
                Call<List<DestinoBean>> call2 = acuariosService.getDestinosApp();

                // asynchronous call
                call2.enqueue(new Callback<List<DestinoBean>>() {
                    @Override
                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                        // Se cargan los destinos
                        session.setLstDestino(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<DestinoBean>> call, Throwable e) {
                        // Log error here since request failed

                        Log.e("Error", e.toString());

                    }
                });


            } catch (Exception e) {
            }
            return null;
        }
    }


}
