/*
 * Shows a payment page in a WebView and lets the user return to the main screen. onCreate parses
 * the cart from the "carrito" JSON extra and loads its endpoint URL, and a ring progress bar
 * tracks the load until the page and the return button are shown. Tapping the return button opens
 * a loading dialog and fetches origins through DestinosService. On success it starts
 * MainTerramovil with the origins and document types as JSON extras; an empty body or a failed
 * call shows an error toast.
 */
package pe.com.gallevel.pagos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.MainTerramovil;
import pe.com.gallevel.R;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.shooping.Carrito;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Clase que presenta los métodos para el proceso del pago con Pago Efectivo
 */

public class PagoEfectivoActivity extends AppCompatActivity {
    private RingProgressBar barraPagoEfectivo;
    private WebView webPagoEfectivo;
    private Carrito carrito;
    private Button btnRegresarPrincipal;

    /**
     * Refilled on each successful origin request before it is serialized into the next intent.
     */
    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    public List<TiposDocumentoBean>  lstDocumentos = new ArrayList<>();

    /**
     * Metodo que captura los campos para el pago con Pago Efectivo
     * @param savedInstanceState instancia para el metodo onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_efectivo);

        barraPagoEfectivo = findViewById(R.id.barraPagoEfectivo);

        btnRegresarPrincipal = findViewById(R.id.btnRegresarPrincipal);

        // Requires the launching intent to carry extras with a "carrito" JSON string; if there are
        // no extras, getExtras() returns null and this line throws.
        String carrito = getIntent().getExtras().getString("carrito");
        Gson gson = new Gson();
        // Gson returns null for a null string, which would make the loadUrl call below throw.
        this.carrito = gson.fromJson(carrito, Carrito.class);

        btnRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog covers the screen while the request runs; each path below either
                // dismisses it or passes it to the error helper.
                MaterialDialog mMaterialDialog = new MaterialDialog(view.getContext());
                mMaterialDialog.setView(new LoadingComponente(view.getContext()));
                mMaterialDialog.show();

                // A new Retrofit instance is built on every tap, and the Gson converter turns the
                // reply into List<DestinoBean>.
                Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Util.URL)
                        .addConverterFactory(GsonConverterFactory.create());

                Retrofit retrofit = builder.build();

                DestinosService origenService = retrofit.create(DestinosService.class);


                Call<List<DestinoBean>> call2 = origenService.getOrigenes();

                // enqueue runs the request off the main thread, and on Android the callbacks come
                // back on the main thread, so they can touch views.
                call2.enqueue(new Callback<List<DestinoBean>>() {

                    @Override
                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                        // Retrofit leaves body() null for non-2xx replies, so an HTTP error ends
                        // here and not in onFailure.
                        if (response.body() == null) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(PagoEfectivoActivity.this, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        // Clearing first keeps repeated taps from stacking copies of the list.
                        lstOrigenes.clear();
                        lstOrigenes.addAll(response.body());


                        Intent intent = new Intent().setClass(PagoEfectivoActivity.this,  MainTerramovil.class);

                        Gson gson = new Gson();

                        // The lists travel as JSON strings under these keys, and MainTerramovil
                        // must read them with the same names.
                        intent.putExtra("lstOrigenes", gson.toJson(lstOrigenes));
                        intent.putExtra("lstTipoDocumento", gson.toJson(lstDocumentos));



                        startActivity(intent);
                        mMaterialDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<List<DestinoBean>> call, Throwable t) {

                        // Reached on network errors and conversion failures, not on HTTP error
                        // codes.
                        Log.e("Error", t.toString());
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, PagoEfectivoActivity.this, mMaterialDialog);

                    }
                });
            }
        });

        webPagoEfectivo = (WebView) findViewById(R.id.webPagoEfectivo);
        webPagoEfectivo.loadUrl(this.carrito.getUrlEndPoint());
        // Overview mode with a wide viewport zooms the page out to fit the screen width.
        webPagoEfectivo.getSettings().setLoadWithOverviewMode(true);
        webPagoEfectivo.getSettings().setUseWideViewPort(true);
        // DOM storage and JavaScript are enabled so the payment page's scripts can run.
        webPagoEfectivo.getSettings().setDomStorageEnabled(true);
        webPagoEfectivo.getSettings().setLoadsImagesAutomatically(true);
        webPagoEfectivo.getSettings().setJavaScriptEnabled(true);
        webPagoEfectivo.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100 and the bar mirrors it; at 100 the bar is removed
                // from the layout and the page and return button are made visible.
                barraPagoEfectivo.setProgress(progress);
                if (progress == 100) {
                    barraPagoEfectivo.setVisibility(View.GONE);
                    webPagoEfectivo.setVisibility(View.VISIBLE);
                    btnRegresarPrincipal.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Setter del objeto carrito de tipo Carrito
     * @param carrito de este objeto se configuran los campos y valores para el pago con Pago Efectivo
     */
    public void setCarrito(Carrito carrito) {
        // onCreate overwrites this field from the intent, so a cart set before onCreate is
        // replaced, and a cart set afterward does not reload the page.
        this.carrito = carrito;
    }

    /**
     * Permite capturar un evento del botón atrás
     */

    @Override
    public void onBackPressed() {
        PagoEfectivoActivity pagoEfectivo = new PagoEfectivoActivity();
    }

}
