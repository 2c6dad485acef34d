package pe.com.gallevel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen shown when a payment is cancelled. Its only action reloads the origin list and returns to
 * MainTerramovil.
 */
public class RespuestaCancelada extends AppCompatActivity {

    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    public List<TiposDocumentoBean> lstDocumentos = new ArrayList<>();


    private Button btnRegresarPrincipal;
    private TextView txtTextoRespuesta, txtVisaResultad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respuesta_cancelada);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold1.otf");
        txtTextoRespuesta = this.findViewById(R.id.txtTextoRespuesta);
        txtTextoRespuesta.setTypeface(tf);
        txtVisaResultad = this.findViewById(R.id.txtVisaResultado);
        txtVisaResultad.setTypeface(tf);
        txtVisaResultad.setText("La operación ha sido cancelada.");

        btnRegresarPrincipal = this.findViewById(R.id.btnRegresarPrincipal);
        btnRegresarPrincipal.setTypeface(tf);
        btnRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The loading dialog stays up until the origins call answers. onResponse dismisses
                // it after starting the next screen, and onFailure hands it to
                // mostrarTastyErrorOnFailure.
                MaterialDialog mMaterialDialog = new MaterialDialog(v.getContext());
                LoadingComponente loading = new LoadingComponente(v.getContext());
                mMaterialDialog.setView(loading);
                mMaterialDialog.show();

                DestinosService acuariosService = RetrofitTerraMovil.getServicio(DestinosService.class);
                Call<List<DestinoBean>> call = acuariosService.getOrigenes();
                call.enqueue(new Callback<List<DestinoBean>>() {
                    @Override
                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                        // The origins replace the ones a former answer added to the field.
                        if (response.body() == null) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(RespuestaCancelada.this, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        lstOrigenes.clear();
                        lstOrigenes.addAll(response.body());
                        Intent intentMainActivity = new Intent().setClass(
                                RespuestaCancelada.this, MainTerramovil.class);

                        Gson gson = new Gson();
                        intentMainActivity.putExtra("lstOrigenes", gson.toJson(lstOrigenes));
                        // Nothing in this class adds to lstDocumentos, so unless it is filled from
                        // outside, this extra carries an empty JSON list.
                        intentMainActivity.putExtra("lstTipoDocumento", gson.toJson(lstDocumentos));

                        // Se llama a la siguiente actividad.
                        startActivity(intentMainActivity);
                        mMaterialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<DestinoBean>> call, Throwable e) {
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(e, v.getContext(), mMaterialDialog);
                    }
                });
            }
        });
    }

    /**
     * Back is overridden without calling super, so the back button does not leave this screen.
     */
    @Override
    public void onBackPressed() {
        RespuestaCancelada activity = new RespuestaCancelada();

    }

}
