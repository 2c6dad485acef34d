/*
 * Shows a sale error passed as a JSON ErroresBean in the intent extra "error": its code, its
 * description and, only when present, a ticket. The return button loads the list of origins from
 * the server, then starts MainTerramovil with origins and document types as JSON extras. The error
 * extra is required, since onCreate reads it without any check.
 */
package pe.com.gallevel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MensajeErroresVentaActivity extends AppCompatActivity {

    private TextView txtCodigoError;
    private TextView txtMensajeError;
    private TextView txtTextoMensajeError;
    private TextView txtTicket;
    private TextView txtTextoTicket;
    private TextView txtTextoCodigoError;
    private LinearLayout layoutTicket;
    private Button btnRegresarPrincipal;
    /**
     * Public lists serialized into the main screen's intent; lstOrigenes is refilled on each
     * successful tap, and lstDocumentos is serialized as it stands.
     */
    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    public List<TiposDocumentoBean> lstDocumentos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensaje_error);
        // Extras and the error key are required; with a missing key Gson returns null for a null
        // string, and the getters below then throw.
        String codigoError = getIntent().getExtras().getString("error");
        ErroresBean error = new Gson().fromJson(codigoError, ErroresBean.class);

        Typeface typefac = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold1.otf");
        txtCodigoError = (TextView)findViewById(R.id.txtCodigoError);
        txtCodigoError.setTypeface(typefac);
        txtCodigoError.setText(error.getCodigoError());
        txtTextoCodigoError = (TextView)findViewById(R.id.txtTextoCodigoError);
        txtTextoCodigoError.setTypeface(typefac);
        txtMensajeError = (TextView)findViewById(R.id.txtMensajeError);
        txtMensajeError.setTypeface(typefac);
        txtMensajeError.setText(error.getDescripcion());
        txtTextoMensajeError = (TextView)findViewById(R.id.txtTextoMensajeError);
        txtTextoMensajeError.setTypeface(typefac);
        layoutTicket = (LinearLayout)findViewById(R.id.layoutTicket);
        txtTicket = (TextView)findViewById(R.id.txtTicket);
        txtTextoTicket = (TextView)findViewById(R.id.txtTextoTicket);
        txtTextoTicket.setTypeface(typefac);
        btnRegresarPrincipal = (Button) findViewById(R.id.btnRegresarPrincipal);

        // The ticket row and its typeface are set only for a non-null ticket.
        if(error.getTicket() != null){
            layoutTicket.setVisibility(View.VISIBLE);
            txtTicket.setTypeface(typefac);
            txtTicket.setText(error.getTicket());
        }

        btnRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built from the tapped view's context and closed on success or a
                // null body; on failure it goes to the shared helper.
                final MaterialDialog mMaterialDialog = new MaterialDialog(v.getContext());
                mMaterialDialog.setView(new LoadingComponente(v.getContext()));
                mMaterialDialog.show();



                DestinosService service = RetrofitTerraMovil.getServicio(DestinosService.class);
                Call<List<DestinoBean>> call = service.getOrigenes();

                call.enqueue(new Callback<List<DestinoBean>>() {
                    @Override
                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                        // The origins replace the ones a former tap added to the field.
                        if (response.body() == null) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(MensajeErroresVentaActivity.this, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        // Clearing first means a second successful tap sends only the newest
                        // origins.
                        lstOrigenes.clear();
                        lstOrigenes.addAll(response.body());
                        // Both lists travel to MainTerramovil as JSON strings built by one Gson
                        // instance.
                        Intent intent = new Intent().setClass(MensajeErroresVentaActivity.this,MainTerramovil.class);
                        Gson g = new Gson();
                        intent.putExtra("lstOrigenes",g.toJson(lstOrigenes));
                        intent.putExtra("lstTipoDocumento",g.toJson(lstDocumentos));

                        startActivity(intent);
                        mMaterialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<DestinoBean>> call, Throwable t) {
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, v.getContext(),mMaterialDialog);
                    }
                });
            }
        });

    }
    @Override
    public void onBackPressed() {
        new MensajeErroresVentaActivity();
    }
}
