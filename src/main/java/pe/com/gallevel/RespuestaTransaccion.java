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

import pe.com.gallevel.beans.ConfirmacionPagoBean;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.InfoVisaBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the outcome of a card payment read from the "confirmacion" extra, and offers a return to
 * the main screen.
 */
public class RespuestaTransaccion extends AppCompatActivity {

    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    public List<TiposDocumentoBean> lstDocumentos = new ArrayList<>();

    private Button btnRegresarPrincipal;
    private TextView txtTextoTarjeta, txtVisaPan, txtMensajeServer, txtTextoImporte, txtVisaImporte,
            txtTextoAccion, txtTextoCodAutorizacion, txtTextoCodtienda, txtTextoNumeroOrden,
            txtTextoCodAccion, txtTextoFechaHora, txtTextoNomEmisor, txtTextoOrigenTarjeta,
            txtTextoIdentificador, txtTextoRespuesta, txtVisaOrden, txtVisaResultado,
            txtVisaAccion, txtVisaCodAutoriza, txtVisaCodTienda, txtVisaCodAccion,
            txtVisaFechayHora, txtVisaNomEmisor, txtVisaOriTarjeta, txtVisaIdUnico;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respuesta_transaccion);


        Gson gson = new Gson();

        // The starting intent must carry extras with a "confirmacion" string. Without any extras,
        // getExtras() returns null and this line throws.
        String dato = this.getIntent().getExtras().getString("confirmacion");
        // If the string is null, Gson returns null here, and every setText below that reads
        // confirmacionPago fails.
        ConfirmacionPagoBean confirmacionPago = gson.fromJson(dato, ConfirmacionPagoBean.class);


        // One font is applied to every label and value on this screen. createFromAsset throws if
        // the asset path does not exist.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold1.otf");
        txtTextoTarjeta = this.findViewById(R.id.txtTextoTarjeta);
        txtTextoTarjeta.setTypeface(tf);
        txtMensajeServer = this.findViewById(R.id.txtMensajeServer);
        txtMensajeServer.setTypeface(tf);

        txtTextoImporte = this.findViewById(R.id.txtTextoImporte);
        txtTextoImporte.setTypeface(tf);
        txtTextoAccion = this.findViewById(R.id.txtTextoAccion);
        txtTextoAccion.setTypeface(tf);
        txtTextoCodAutorizacion = this.findViewById(R.id.txtTextoCodAutorizacion);
        txtTextoCodAutorizacion.setTypeface(tf);
        txtTextoCodtienda = this.findViewById(R.id.txtTextoCodtienda);
        txtTextoCodtienda.setTypeface(tf);
        txtTextoNumeroOrden = this.findViewById(R.id.txtTextoNumeroOrden);
        txtTextoNumeroOrden.setTypeface(tf);
        txtTextoCodAccion = this.findViewById(R.id.txtTextoCodAccion);
        txtTextoCodAccion.setTypeface(tf);
        txtTextoFechaHora = this.findViewById(R.id.txtTextoFechaHora);
        txtTextoFechaHora.setTypeface(tf);
        txtTextoNomEmisor = this.findViewById(R.id.txtTextoNomEmisor);
        txtTextoNomEmisor.setTypeface(tf);
        txtTextoOrigenTarjeta = this.findViewById(R.id.txtTextoOrigenTarjeta);
        txtTextoOrigenTarjeta.setTypeface(tf);
        txtTextoIdentificador = this.findViewById(R.id.txtTextoIdentificador);
        txtTextoIdentificador.setTypeface(tf);
        txtTextoRespuesta = this.findViewById(R.id.txtTextoRespuesta);
        txtTextoRespuesta.setTypeface(tf);

        txtVisaOrden = this.findViewById(R.id.txtVisaOrden);
        txtVisaOrden.setTypeface(tf);
        txtVisaOrden.setText(confirmacionPago.getNumOrden());
        txtVisaResultado = this.findViewById(R.id.txtVisaResultado);
        txtVisaResultado.setTypeface(tf);
        txtVisaResultado.setText(confirmacionPago.getRespuesta());
        txtVisaAccion = this.findViewById(R.id.txtVisaAccion);
        txtVisaAccion.setTypeface(tf);
        txtVisaAccion.setText(confirmacionPago.getDscCodAccion());
        txtVisaCodAutoriza = this.findViewById(R.id.txtVisaCodAutoriza);
        txtVisaCodAutoriza.setTypeface(tf);
        txtVisaCodAutoriza.setText(confirmacionPago.getCodAutoriza());
        txtVisaCodTienda = this.findViewById(R.id.txtVisaCodTienda);
        txtVisaCodTienda.setTypeface(tf);
        txtVisaCodTienda.setText(confirmacionPago.getCodTienda());
        txtVisaCodAccion = this.findViewById(R.id.txtVisaCodAccion);
        txtVisaCodAccion.setTypeface(tf);
        txtVisaCodAccion.setText(confirmacionPago.getCodAccion());
        txtVisaFechayHora = this.findViewById(R.id.txtVisaFechayHora);
        txtVisaFechayHora.setTypeface(tf);
        txtVisaFechayHora.setText(confirmacionPago.getFechayhora_tx());
        txtVisaNomEmisor = this.findViewById(R.id.txtVisaNomEmisor);
        txtVisaNomEmisor.setTypeface(tf);
        txtVisaNomEmisor.setText(confirmacionPago.getNomEmisor());
        txtVisaOriTarjeta = this.findViewById(R.id.txtVisaOriTarjeta);
        txtVisaOriTarjeta.setTypeface(tf);
        txtVisaOriTarjeta.setText(confirmacionPago.getOriTarjeta());
        txtVisaIdUnico = this.findViewById(R.id.txtVisaIdUnico);
        txtVisaIdUnico.setTypeface(tf);
        txtVisaIdUnico.setText(confirmacionPago.getIdUnico());
        // txtMensajeServer was looked up above, so its text can be set here without a second
        // findViewById.
        txtMensajeServer.setText(confirmacionPago.getMensajeServer());
        txtVisaPan = this.findViewById(R.id.txtVisaPan);
        txtVisaPan.setTypeface(tf);
        txtVisaPan.setText(confirmacionPago.getPan());
        txtVisaImporte = this.findViewById(R.id.txtVisaImporte);
        txtVisaImporte.setTypeface(tf);
        // The amount is shown after a fixed currency prefix with two spaces, so 45.00 appears as
        // "S/.  45.00".
        txtVisaImporte.setText("S/.  " + confirmacionPago.getImpAutorizado());

        btnRegresarPrincipal = this.findViewById(R.id.btnRegresarPrincipal);
        btnRegresarPrincipal.setTypeface(tf);
        btnRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same flow as the cancelled screen: the dialog is dismissed on success and passed
                // to the shared error handler on failure.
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
                            TastyToast.makeText(RespuestaTransaccion.this, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        lstOrigenes.clear();
                        lstOrigenes.addAll(response.body());
                        Intent intentMainActivity = new Intent().setClass(
                                RespuestaTransaccion.this, MainTerramovil.class);

                        InfoVisaBean datosCompra = new InfoVisaBean();

                        Gson gson = new Gson();
                        intentMainActivity.putExtra("lstOrigenes", gson.toJson(lstOrigenes));
                        // Nothing in this class fills lstDocumentos, so it is sent as an empty
                        // JSON list unless set from outside.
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
     * Back is overridden without calling super, so the back button does not leave the result
     * screen.
     */
    @Override
    public void onBackPressed() {
        RespuestaTransaccion activity = new RespuestaTransaccion();

    }

}
