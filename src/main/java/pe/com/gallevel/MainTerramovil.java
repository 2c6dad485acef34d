/*
 * Hosts the main screen: a bottom bar whose tabs swap fragments in the container view, plus the
 * handler for the card-payment library's authorization result. On creation it clears the session
 * cart and hands the shared timer component this activity as its host. After a successful
 * authorization it parses the library's JSON into a ConfirmacionPagoBean, cancelling the session
 * timer along the way, and sends it to confirmaVenta. The server's "estado" then picks the
 * transaction-result screen or the sales-error screen. A failed authorization is turned into an
 * ErroresBean for the error screen, and a missing result intent opens the cancellation screen.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import lib.visanet.com.pe.visanetlib.VisaNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ConfirmacionPagoBean;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.InfoVisaBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.irest.VisaService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTerramovil extends AppCompatActivity {

    /**
     * Log tag for payment-flow messages.
     */
    private static final String TAG = "VISANET";
    private BottomBar bottomBar;
    /**
     * Public and created empty, so readers get an empty list rather than null.
     */
    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    public List<TiposDocumentoBean> lstDocumentos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_terramovil);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();
        // The cart is cleared on every creation, so a recreated activity, for example after
        // rotation, also drops any reserved tickets.
        session.limpiaCarrito();
        // The timer component needs a host activity to act on, so this activity is registered as
        // that host.
        session.getTimerComponente().setContenedor(MainTerramovil.this);
        // Reselecting the current tab does nothing, so the fragment on screen is kept.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
            }
        });
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // The schedules tab opens only when no sale is in progress; with a pending sale,
                // selecting it leaves the current fragment in place.
                if (tabId == R.id.programaciones) {
                    if(!session.getTieneVentas()) {
                        // This local shadows the outer final session but refers to the same
                        // Application object.
                        ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();
                        FiltrosProgramacionActivity fragmentProgramaciones = new FiltrosProgramacionActivity();
                        fragmentProgramaciones.setLstOrigen(session.getLstOrigen());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.contenedor, fragmentProgramaciones);
                        transaction.commit();
                    }
                } else if (tabId == R.id.usuario) {
                    // The user tab always opens login, passing the current ticket state so
                    // registration can carry it forward.
                    LoginActivity fragmentLogin = new LoginActivity();
                    fragmentLogin.setBoletoGeneral(session.getBoletoGeneral());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contenedor, fragmentLogin);
                    transaction.commit();
                } else if (tabId == R.id.agencias) {
                    // Leaving for the agencies map with a pending sale needs confirmation, because
                    // continuing empties the cart.
                    if(session.getTieneVentas()) {
                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(MainTerramovil.this);
                        // Touches outside the dialog do not close it, so the user must pick one of
                        // the two buttons.
                        dialogBuilder.isCancelableOnTouchOutside(false);
                        dialogBuilder.withDialogColor(Color.WHITE);
                        dialogBuilder.withMessageColor(Color.BLACK);
                        dialogBuilder.withDividerColor(Color.BLUE);
                        dialogBuilder.withTitle("INFORMACI\u00d3N");
                        dialogBuilder.withButtonDrawable(R.drawable.background_border_rojo_degrade);
                        dialogBuilder.withTitleColor(Color.rgb(0,153,0));
                        dialogBuilder.withMessage("A\u00fan tiene boletos pendientes. Perder\u00e1 todos sus boletos separados.");
                        dialogBuilder.withButton1Text("CANCELAR");
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; the cart and the current fragment
                                // stay as they were.
                                dialogBuilder.dismiss();
                            }
                        });

                        dialogBuilder.withButton2Text("CONTINUAR");
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cart is cleared before the map replaces the current
                                // fragment, matching the warning text.
                                session.limpiaCarrito();
                                dialogBuilder.dismiss();
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                AgenciasMapsActivity mapsActivity = new AgenciasMapsActivity();
                                transaction.replace(R.id.contenedor, mapsActivity);
                                transaction.commit();
                            }
                        });
                        dialogBuilder.show();
                    } else {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        AgenciasMapsActivity mapsActivity = new AgenciasMapsActivity();
                        transaction.replace(R.id.contenedor, mapsActivity);
                        transaction.commit();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the payment library's authorization request are handled; any other
        // request code goes to super alone.
        if (requestCode == VisaNet.VISANET_AUTHORIZATION) {
            ApplicationTerraMovil session = (ApplicationTerraMovil)getApplication();
            Intent intent = new Intent();
            // A null intent means the payment screen closed without a result, which is treated as
            // a cancellation.
            if (data != null) {
                switch (resultCode) {
                    // RESULT_OK carries the authorization JSON under "keySuccess". If parsing
                    // fails, a toast is shown and nothing is sent to the server.
                    case RESULT_OK:
                        String keySuccess = data.getExtras().getString("keySuccess");
                        ConfirmacionPagoBean confirmacionPagoBean = llenarDatosConfirmacionVenta(keySuccess, session);
                        if (confirmacionPagoBean == null) {
                            TastyToast.makeText(this, "No se pudo leer la respuesta del pago, por favor comuníquese con nosotros.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            break;
                        }
                        // The server's answer, not the library's, decides which screen opens next.
                        VisaService service = RetrofitTerraMovil.getServicio(VisaService.class);
                        Call<Map<String, Object>> callConfirmacion = service.confirmaVenta(confirmacionPagoBean);
                        callConfirmacion.enqueue(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                //RESPONSE DE LA VENTA
                                Log.i(TAG, "RESPUESTA SERVER " + response.body());
                                Map<String, Object> mapVentaResponse = response.body();
                                // A null body, as Retrofit gives for non-2xx replies, ends with a
                                // toast and no navigation.
                                if (mapVentaResponse == null) {
                                    TastyToast.makeText(MainTerramovil.this, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    return;
                                }
                                // On OK the server message is blanked and the whole bean goes to
                                // the result screen as the JSON "confirmacion" extra.
                                if(mapVentaResponse.get("estado").toString().equalsIgnoreCase("OK")) {
                                    confirmacionPagoBean.setMensajeServer("");
                                    InfoVisaBean infoVisa = new InfoVisaBean();
                                    infoVisa.setNumeroOrden(confirmacionPagoBean.getNumOrden());
                                    intent.setClass(MainTerramovil.this, RespuestaTransaccion.class);
                                    Gson gson = new Gson();
                                    intent.putExtra("confirmacion", gson.toJson(confirmacionPagoBean));
                                    startActivity(intent);
                                } else if(mapVentaResponse.get("estado").toString().equalsIgnoreCase("ERROR")) {
                                    intent.setClass(MainTerramovil.this, MensajeErroresVentaActivity.class);
                                    ErroresBean error = new ErroresBean();
                                    error.setCodigoError(mapVentaResponse.get("codigoerror").toString());
                                    error.setDescripcion(mapVentaResponse.get("descripcion").toString());
                                    error.setTicket(mapVentaResponse.get("ticket") == null ? null: mapVentaResponse.get("ticket").toString());
                                    Gson gson = new Gson();
                                    intent.putExtra("error", gson.toJson(error));
                                    startActivity(intent);
                                }
                            }

                            //Si ocurre error en la conexion con el servicio se registra en el log y se avisa.
                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                Log.e("Error", t.toString());
                                // No loading dialog exists on this path, so null is passed to the
                                // helper.
                                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, MainTerramovil.this, null);
                            }
                        });
                        break;
                    // Any other result code is treated as a failed authorization.
                    default:
                        String keyError = data.getExtras().getString("keyError");
                        // A missing "keyError" becomes "" so the parser still gets a string. new
                        // JSONObject("") then throws inside llenarDatosErrorVenta's try, which
                        // returns an ErroresBean with no fields set.
                        keyError = keyError == null ? "" : keyError;
                        Gson gson = new Gson();
                        intent.setClass(this, MensajeErroresVentaActivity.class);
                        intent.putExtra("error", gson.toJson(llenarDatosErrorVenta(keyError,session)));
                        startActivity(intent);
                }
            } else {
                intent.setClass(this, RespuestaCancelada.class);
                startActivity(intent);
            }
        }
    }



    public void confirmarVentaInterno(ConfirmacionPagoBean confirmaPagoBean){

    }

    /**
     * Expects the JSON to hold "dataMap", "header" and "order" objects. Any malformed text or
     * missing key throws, and the method returns null, which the caller checks. The session timer
     * is cancelled only when the text parses as a JSON object, because the cancel call follows
     * that parse.
     */
    public ConfirmacionPagoBean llenarDatosConfirmacionVenta(String keySuccess, ApplicationTerraMovil session){
        ConfirmacionPagoBean confirmaPagoBean = new ConfirmacionPagoBean();
        try {
            JSONObject jsonResponse = new JSONObject(keySuccess);
            SharedPreferences shared = getSharedPreferences(
                    "user_america", Context.MODE_PRIVATE);
            session.getTimerComponente().cancel();
            JSONObject dataMap = jsonResponse.getJSONObject("dataMap");
            // The "header" object is read only so that its absence throws and makes the result
            // null.
            jsonResponse.getJSONObject("header");
            JSONObject order = jsonResponse.getJSONObject("order");
            System.out.println("JSONString -> "+ keySuccess);
            String tokenMovilVenta = session.getBoletoGeneral().getTokenMovilVenta();

            // Reads the user token written at login; "" when no login stored one.
            String tokenMovilUsuario = shared.getString("token_movil_usuario", "");
            // An ACTION_CODE of "000" maps to "APROBADA"; any other code, such as "101", maps to
            // "DENEGADA".
            String respuesta = dataMap.getString("ACTION_CODE").equalsIgnoreCase("000") ? "APROBADA" : "DENEGADA";
            String numOrden = order.getString("purchaseNumber");
            String dscCodAccion =  dataMap.getString("ACTION_DESCRIPTION");
            // Fields the payload does not supply are sent as empty strings.
            String pan = "";
            String impAutorizado = order.getString("authorizedAmount");
            String codAutoriza = dataMap.getString("AUTHORIZATION_CODE");
            String codTienda = "";
            String codAccion = dataMap.getString("ACTION_CODE");
            String fechayhora_tx = dataMap.getString("TRANSACTION_DATE");
            String nomEmisor = "";
            String oriTarjeta = "";
            String idUnico = dataMap.getString("ID_UNICO");

            confirmaPagoBean = crearConfirmacionPago(tokenMovilVenta, tokenMovilUsuario
                    , numOrden, respuesta, dscCodAccion
                    , pan, impAutorizado, codAutoriza
                    , codTienda, codAccion
                    , fechayhora_tx, nomEmisor, oriTarjeta, idUnico);

            confirmarVentaInterno(confirmaPagoBean);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return confirmaPagoBean;
    }

    /**
     * Reads the failure payload from its "data" object. Fields set before an exception keep their
     * values, and the exception itself is swallowed, so the caller always gets a bean.
     */
    public ErroresBean llenarDatosErrorVenta(String keyError, ApplicationTerraMovil session){
        ErroresBean error = new ErroresBean();
        try {
            JSONObject jsonErrorResponse = new JSONObject(keyError);
            session.getTimerComponente().cancel();
            JSONObject dataMap = jsonErrorResponse.getJSONObject("data");
            error.setCodigoError(dataMap.getString("ACTION_CODE"));
            error.setDescripcion(dataMap.getString("ACTION_DESCRIPTION"));
            // The ticket is the last 20 characters of the sale token; a 32-character token gives
            // substring(12, 32). A token shorter than 20 throws here, leaving the code and
            // description set but the ticket unset.
            error.setTicket(session.getBoletoGeneral().getTokenMovilVenta()
                    .substring(session.getBoletoGeneral().getTokenMovilVenta().length()- 20,
                            session.getBoletoGeneral().getTokenMovilVenta().length()));
        } catch (Exception e){
            e.getMessage();
        }
        return error;
    }

    /**
     * Copies each argument into its matching setter. Every parameter is a String, so the call site
     * must keep this exact positional order, or values land in the wrong fields without any error.
     */
    private ConfirmacionPagoBean crearConfirmacionPago(String tokenMovilVenta,
                                                       String tokenMovilUsuario, String numOrden,
                                                       String respuesta, String dscCodAccion,
                                                       String pan, String impAutorizado,
                                                       String codAutoriza, String codTienda,
                                                       String codAccion, String fechayhora_tx,
                                                       String nomEmisor, String oriTarjeta, String idUnico) {
        ConfirmacionPagoBean confirmaPagoBean = new ConfirmacionPagoBean();
        confirmaPagoBean.setTokenMovilVenta(tokenMovilVenta);
        confirmaPagoBean.setTokenMovilUsuario(tokenMovilUsuario);
        confirmaPagoBean.setNumOrden(numOrden);
        confirmaPagoBean.setRespuesta(respuesta);
        confirmaPagoBean.setDscCodAccion(dscCodAccion);
        confirmaPagoBean.setPan(pan);
        confirmaPagoBean.setImpAutorizado(impAutorizado);
        confirmaPagoBean.setCodAutoriza(codAutoriza);
        confirmaPagoBean.setCodTienda(codTienda);
        confirmaPagoBean.setCodAccion(codAccion);
        confirmaPagoBean.setFechayhora_tx(fechayhora_tx);
        confirmaPagoBean.setNomEmisor(nomEmisor);
        confirmaPagoBean.setOriTarjeta(oriTarjeta);
        confirmaPagoBean.setIdUnico(idUnico);
        return confirmaPagoBean;
    }
}
