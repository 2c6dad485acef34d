/*
 * Runs the payment-method step of a ticket purchase. The user picks card or cash-voucher payment,
 * ticks the terms checkbox and taps the pay button. The server is then asked whether the stored
 * session token is still active; if it is not, the token is cleared, the origins are reloaded and
 * MainTerramovil is opened. Otherwise a confirmation dialog leads to irAVisa, which fetches
 * Base64-encoded merchant data and starts the VisaNet card authorization, or to irAPagoEfectivo,
 * which requests a payment code and opens the cash-payment screen. Both paths read the
 * BoletoGeneral passed to setBoletoGeneral and sale data held in ApplicationTerraMovil, so these
 * must be filled before the pay button is used.
 */
package pe.com.gallevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ConfirmacionPagoBean;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.InfoVisaBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.pagos.PagoEfectivoActivity;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.shooping.Carrito;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Used as a Fragment whose host application must be an ApplicationTerraMovil, because onCreateView
 * and both payment paths cast getApplication() to it. It reads the sale total, card data and timer
 * from that application object.
 */
public class TipoPagoActivity extends Fragment {

    /**
     * Must be checked before the pay button makes any server call.
     */
    private CheckBox chkTerminos;
    private TextView txtTerminosCondiciones;
    /**
     * Only gets the custom font here; no listener is attached to it.
     */
    private TextView txtTextoTerminos;

    /**
     * Refilled from the origins service only in the session-conflict path, then sent to
     * MainTerramovil as JSON.
     */
    public List<DestinoBean> lstOrigenes = new ArrayList<>();
    /**
     * Nothing in this class adds to it, so MainTerramovil receives whatever the list holds when
     * the conflict path runs, which is empty by default.
     */
    public List<TiposDocumentoBean> lstDocumentos = new ArrayList<>();

    /**
     * chkVisaNet and chkPagoEfectivo are kept mutually exclusive by the change listeners set in
     * onCreateView.
     */
    private RadioButton chkVisaNet;
    private RadioButton chkPagoEfectivo;
    private TextView txtVisa;
    private ImageView imagenVisa;
    /**
     * Log tag used when the card authorization fails to start.
     */
    private static final String TAG = "VISANET";

    private Button btnPagar;
    /**
     * Ticket being paid. It supplies the origin and destination names for the card data and the
     * sale token for the cash-code request, so both payment paths dereference it.
     */
    private BoletoGeneral boletoGeneral;

    /**
     * Inflates the layout, applies one semibold font from assets to the labels and pay button, and
     * wires all listeners. No server call happens until the pay button is pressed.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_tipo_pago, container, false);
        ApplicationTerraMovil application = (ApplicationTerraMovil) getActivity().getApplication();
        Typeface tf = Typeface.createFromAsset(application.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        chkTerminos = (CheckBox) view.findViewById(R.id.chkTerminos);
        txtTerminosCondiciones = (TextView) view.findViewById(R.id.txtTerminosCondiciones);
        txtTerminosCondiciones.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtTerminosCondiciones.setTypeface(tf);
        txtTextoTerminos = (TextView) view.findViewById(R.id.txtTextoTerminos);
        txtTextoTerminos.setTypeface(tf);

        chkVisaNet = (RadioButton) view.findViewById(R.id.chkVisaNet);
        // Checking card unchecks cash, and unchecking card checks cash. After any change, exactly
        // one of the two is selected. chkPagoEfectivo is read when the event fires, by which time
        // it has been assigned below.
        chkVisaNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chkPagoEfectivo.setChecked(false);
                } else {
                    chkPagoEfectivo.setChecked(true);
                }
            }
        });
        chkPagoEfectivo = (RadioButton) view.findViewById(R.id.chkPagoEfectivo);
        // Mirror of the card listener. Trace: checking card calls setChecked(false) here, so this
        // runs with false and sets card to true. Card is already true, so CompoundButton fires no
        // further event and the pair does not loop.
        chkPagoEfectivo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chkVisaNet.setChecked(false);
                } else {
                    chkVisaNet.setChecked(true);
                }
            }
        });

        // Opens the terms screen as a separate activity; returning does not tick the checkbox.
        txtTerminosCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TipoPagoActivity.this.getActivity(), TerminosCondicionesActivity.class);
                startActivity(i);
            }
        });

        btnPagar = (Button) view.findViewById(R.id.btnPagar);
        btnPagar.setTypeface(tf);
        btnPagar.setOnClickListener(btnPagarClick());

        // Tapping the card logo or its label selects card payment, just as the card button does,
        // and clears cash.
        imagenVisa = (ImageView) view.findViewById(R.id.imagenVisa);
        imagenVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkVisaNet.setChecked(true);
                chkPagoEfectivo.setChecked(false);
            }
        });

        txtVisa = (TextView) view.findViewById(R.id.txtVisa);
        txtVisa.setTypeface(tf);
        txtVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkVisaNet.setChecked(true);
                chkPagoEfectivo.setChecked(false);
            }
        });

        return view;
    }

    /**
     * Checks run in a fixed order: a payment type, then the terms, then the server session check,
     * then a confirmation dialog. Each failed check stops the flow, with an error toast or the
     * session-conflict dialog.
     */
    private View.OnClickListener btnPagarClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkPagoEfectivo.isChecked() || chkVisaNet.isChecked()) {

                    if (chkTerminos.isChecked()) {

                        // Email and mobile user token come from the same preferences file that the
                        // conflict path edits. Missing keys fall back to empty strings, which are
                        // sent as they are.
                        SharedPreferences settings = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                        String email = settings.getString("email", "");
                        String tokenMovilUsuario = settings.getString("token_movil_usuario", "");

                        UsuarioService destinosService = RetrofitTerraMovil.getServicio(UsuarioService.class);
                        System.out.println("Datos - Verificamos Venta Usuario");
                        System.out.println("email" + email);
                        // Asks the server whether this email and token pair is still the active
                        // session before any payment starts.
                        Call<Map<String, Object>> respuestaCall = destinosService.VerificaVentaUsuario(email, tokenMovilUsuario);
                        respuestaCall.enqueue(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                Map<String, Object> json = response.body();
                                // Retrofit gives a null body for non-2xx responses; that case gets
                                // the generic error toast in the else branch.
                                if (json != null) {

                                    // Any value of respuesta other than Boolean true, including
                                    // false, is treated as the account being in use elsewhere. The
                                    // dialog cannot be cancelled, so the only way out is the
                                    // sign-out button.
                                    if (!json.get("respuesta").equals(true)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setCancelable(false);
                                        builder.setTitle("Mensaje de Advertencia");
                                        builder.setMessage("Su cuenta está siendo usada en otro dispositivo, podría presentarse inconvenientes en su compra, por favor vuelva a iniciar sesión.");
                                        builder.setPositiveButton("Cerrar Sesión", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // commit writes synchronously, so the token is gone
                                                // before the origins reload and MainTerramovil
                                                // starts.
                                                SharedPreferences settings = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.remove("token_movil_usuario");
                                                editor.commit();

                                                // Loading dialog shown while the origins request
                                                // runs; it is dismissed on a null body, on success
                                                // and on failure.
                                                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                                                mMaterialDialog.setView(new LoadingComponente(getContext()));
                                                mMaterialDialog.show();

                                                DestinosService destinosService = RetrofitTerraMovil.getServicio(DestinosService.class);
                                                Call<List<DestinoBean>> respuestaCall = destinosService.getOrigenes();
                                                respuestaCall.enqueue(new Callback<List<DestinoBean>>() {
                                                    @Override
                                                    public void onResponse(Call<List<DestinoBean>> call, Response<List<DestinoBean>> response) {
                                                        // With no origins returned the user stays here with
                                                        // a toast, even though the token has already been
                                                        // removed.
                                                        if (response.body() == null) {
                                                            mMaterialDialog.dismiss();
                                                            TastyToast.makeText(getContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                            return;
                                                        }
                                                        // Clearing before addAll makes repeated runs replace
                                                        // the origins rather than append to them.
                                                        lstOrigenes.clear();
                                                        lstOrigenes.addAll(response.body());
                                                        Intent i = new Intent().setClass(getContext(), MainTerramovil.class);
                                                        Gson gson = new Gson();
                                                        i.putExtra("lstOrigenes", gson.toJson(lstOrigenes));
                                                        i.putExtra("lstTipoDocumento", gson.toJson(lstDocumentos));
                                                        startActivity(i);
                                                        mMaterialDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<DestinoBean>> call, Throwable t) {
                                                        Log.e("Error", t.toString());
                                                        mMaterialDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        // Returning here keeps the payment dialogs below from
                                        // opening while the session is in conflict.
                                        return;
                                    }
                                    // Only one branch runs. CANCELAR only closes the dialog and
                                    // leaves the chosen method as it is, so the user can tap pay
                                    // again.
                                    if (chkVisaNet.isChecked()) {
                                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
                                        dialogBuilder
                                                .isCancelable(false)
                                                .isCancelableOnTouchOutside(false)
                                                .withDialogColor(Color.WHITE)
                                                .withMessageColor(Color.BLACK)
                                                .withDividerColor(Color.BLUE)
                                                .withTitle("INFORMACION")
                                                .withButtonDrawable(R.drawable.background_border_rojo_degrade)
                                                .withTitleColor(Color.rgb(0, 153, 0))
                                                .withMessage("Ha seleccionado como método de pago Tarjeta ¿Desea continuar?")
                                                .withButton1Text("CANCELAR")
                                                .setButton1Click(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogBuilder.dismiss();
                                                    }
                                                })
                                                .withButton2Text("CONTINUAR")
                                                .setButton2Click(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogBuilder.dismiss();
                                                        // The confirmation dialog is closed before irAVisa
                                                        // shows its own loading dialog.
                                                        irAVisa();
                                                    }
                                                })
                                                .show();
                                    } else if (chkPagoEfectivo.isChecked()) {
                                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
                                        dialogBuilder
                                                .isCancelable(false)
                                                .isCancelableOnTouchOutside(false)
                                                .withDialogColor(Color.WHITE)
                                                .withMessageColor(Color.BLACK)
                                                .withDividerColor(Color.BLUE)
                                                .withTitle("INFORMACION")
                                                .withButtonDrawable(R.drawable.background_border_rojo_degrade)
                                                .withTitleColor(Color.rgb(0, 153, 0))
                                                .withMessage("Ha seleccionado como método de pago PAGOEFECTIVO, ¿Desea continuar?")
                                                .withButton1Text("CANCELAR")
                                                .setButton1Click(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogBuilder.dismiss();
                                                    }
                                                })
                                                .withButton2Text("CONTINUAR")
                                                .setButton2Click(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogBuilder.dismiss();
                                                        // The confirmation dialog is closed before
                                                        // irAPagoEfectivo shows its loading dialog and
                                                        // requests the code.
                                                        irAPagoEfectivo();
                                                    }
                                                })
                                                .show();
                                    }
                                } else {
                                    // Reached when the session check returns no body; nothing is
                                    // cleared and the user can retry.
                                    TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor vuelva a intentarlo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }

                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                // No loading dialog is open at this stage, so null is passed in
                                // its place.
                                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), null);
                            }
                        });

                    } else {
                        TastyToast.makeText(getActivity().getApplicationContext(), "Para continuar debe aceptar los términos y condiciones.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                } else {
                    TastyToast.makeText(getActivity().getApplicationContext(), "Por favor, seleccione un tipo de pago para continuar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        };
    }

    /**
     * Must be called before the pay flow runs, because irAVisa reads the origin and destination
     * names and irAPagoEfectivo reads the sale token from this ticket.
     */
    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    /**
     * Takes the current epoch time in milliseconds modulo 10^12 and keeps its last twelve digits,
     * so 1234567890123 gives 234567890123. Leading zeros are dropped: a remainder of 000004567890
     * becomes 4567890. Two calls in the same millisecond return the same number.
     */
    public String generatePurchaseNumber() {
        Date date = new Date();
        Long purchaseNumber = date.getTime() % 1000000000000L;
        return purchaseNumber.toString();
    }

    /**
     * Shows a loading dialog, fetches merchant data from the server, builds the VisaNet
     * configuration and starts the library's card authorization from the host activity. The dialog
     * is dismissed on a null body, on a network failure, and once authorization has started or
     * failed to start.
     */
    private void irAVisa() {

        // On API levels above 9, the calling thread's policy is replaced with one that permits
        // every operation, including disk and network access on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();
        // getVentaTotoal must hold a decimal string; for example "45.50" becomes 45.5. It is
        // parsed before the try block, so a parse error is not caught there.
        Double amount = Double.parseDouble(session.getVentaTotoal());

        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();
        // The try covers only building and enqueuing the request. onResponse runs later on the
        // main thread, outside this try.
        try {
            BoletajeService boletajeService = RetrofitTerraMovil.getServicio(BoletajeService.class);
            Calendar rightNow = Calendar.getInstance();
            final Date currentTime = new Date();
            rightNow.setTime(currentTime);
            String recurrentMerId = UUID.randomUUID().toString() + rightNow.getTimeInMillis();
            Call<Map<String, Object>> respuestaKey = boletajeService.obtieneDatos();
            System.out.println("respuestaKey -> " + respuestaKey);

            respuestaKey.enqueue(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    Map<String, Object> dataResponse = response.body();
                    if (dataResponse == null) {
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        return;
                    }
                    // All three keys must be present, since toString is called on each value.
                    final String data1 = dataResponse.get("data1").toString();
                    final String data2 = dataResponse.get("data2").toString();
                    final String data3 = dataResponse.get("data3").toString();

                    // Each value is Base64-decoded and turned into a String using the platform
                    // default charset.
                    final String username = new String(Base64.decode(data1, Base64.DEFAULT));
                    final String password = new String(Base64.decode(data2, Base64.DEFAULT));
                    final String merchant = new String(Base64.decode(data3, Base64.DEFAULT));

                    // configuration of purchase data
                    final Map<String, Object> configuration = new HashMap<>();
                    // Configuration handed to VisaNet.authorization. purchaseNumber comes from
                    // generatePurchaseNumber, and amount is the session total parsed before the
                    // request.
                    configuration.put("channel", VisaNet.Channel.MOBILE);
                    configuration.put("countable", true);
                    configuration.put("username", username);
                    configuration.put("password", password);
                    configuration.put("merchant", merchant);
                    configuration.put("purchaseNumber", generatePurchaseNumber());
                    configuration.put("amount", amount);
                    configuration.put("endPointURL", "https://apiprod.vnforapps.com/");
                    // getInfoVisa must return a filled bean, because its document number, document
                    // type and order number go into mdd.
                    InfoVisaBean infoVisa = session.getInfoVisa();
                    String numeroDocumento = infoVisa.getNumeroDocumentoIdentidad();
                    // Extra fields keyed by numeric strings. Keys 4, 6 and 75 carry the decoded
                    // username, the constant 0 and the label Invitado.
                    final HashMap<String, String> mdd = new HashMap<>();
                    mdd.put("4", username);
                    mdd.put("6", "0");

                    // Uses the first three characters of each place name; for example LIMA and
                    // AREQUIPA give LIM-ARE. A name shorter than three characters makes substring
                    // throw.
                    String punto1 = boletoGeneral.getOrigenDescripcion().substring(0, 3);
                    String punto2 = boletoGeneral.getDestinoDescripcion().substring(0, 3);
                    mdd.put("18", punto1 + "-" + punto2); // punto de partida-llegada
                    mdd.put("19", punto1); // partida
                    mdd.put("20", punto2); // destino
                    mdd.put("30", numeroDocumento); //documento siempre
                    mdd.put("32", numeroDocumento); //numero de documento
                    mdd.put("63", infoVisa.getComboIdentidad()); //Tipo de documento
                    mdd.put("65", infoVisa.getNumeroOrden()); //Numero de orden
                    mdd.put("75", "Invitado");
                    configuration.put("mdd", mdd);
                    // Styles the library's payment form with this app's color and drawable
                    // resource ids and a merchant text size of 20.
                    VisaNetViewAuthorizationCustom visaNetViewAuthorizationCustom = new VisaNetViewAuthorizationCustom();
                    visaNetViewAuthorizationCustom.setLogoTextMerchantTextColor(R.color.visanet_black);
                    visaNetViewAuthorizationCustom.setLogoTextMerchantTextSize(20);
                    visaNetViewAuthorizationCustom.setLogoImage(R.drawable.logo_foto);
                    visaNetViewAuthorizationCustom.setButtonColorMerchant(R.color.visanet_red);
                    visaNetViewAuthorizationCustom.setInputCustom(true);
                    try {
                        // The library starts its authorization screen from the host activity. Any
                        // exception while starting it is logged and shown as a toast, and the
                        // loading dialog is dismissed afterward either way.
                        VisaNet.authorization(getActivity(), configuration, visaNetViewAuthorizationCustom);
                    } catch (Exception e) {
                        Log.i(TAG, "onClick: " + e.getMessage());
                        TastyToast.makeText(getContext(), "No se pudo iniciar el pago con tarjeta, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                    mMaterialDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    // The loading dialog is passed to the shared failure helper along with the
                    // error.
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                }
            });
        } catch (Exception e) {
            // Only failures raised before the request is enqueued reach here, such as creating the
            // service. The dialog is closed so it does not stay on screen.
            mMaterialDialog.dismiss();
        }
    }

    /**
     * Requests a payment code (CIP) for the current sale. On success it stops the session timer
     * and opens PagoEfectivoActivity with the code and its payment URL; on an error status it
     * opens MensajeErroresVentaActivity with the server's code and description.
     */
    private void irAPagoEfectivo() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();

        final Carrito carrito = new Carrito();
        final ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();

        // Builds its own Retrofit client on Util.URL with a Gson converter, instead of getting the
        // service through RetrofitTerraMovil.
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(Util.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        SharedPreferences settings = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
        String email = settings.getString("email", "");

        BoletajeService servicioVisaNet = adapter.create(BoletajeService.class);
        // Sends the stored email, or an empty string if none is stored, together with the ticket's
        // sale token. boletoGeneral must already be set or this line throws.
        retrofit2.Call<Map<String, Object>> procesoVisaNet = servicioVisaNet.generarCip(email, boletoGeneral.getTokenMovilVenta());
        procesoVisaNet.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> data = response.body();
                if (data != null) {
                    // estado must be present. Only OK, in any letter case, counts as success;
                    // every other value takes the error branch.
                    if (data.get("estado").toString().equalsIgnoreCase("OK")) {
                        carrito.setCip(data.get("Token").toString());
                        // The payment URL is the server's prefix followed by the code; for
                        // example, prefix abc/ and token 123 give abc/123.
                        String endPoint = data.get("UrlPagoEfectivo") +carrito.getCip();
                        carrito.setUrlEndPoint(endPoint);
                        PagoEfectivoActivity pef = new PagoEfectivoActivity();
                        pef.setCarrito(carrito);
                        // The session timer is cancelled before the cash-payment screen opens.
                        session.getTimerComponente().cancel();
                        mMaterialDialog.dismiss();
                        Intent i = new Intent().setClass(getActivity(), PagoEfectivoActivity.class);
                        Gson gson = new Gson();
                        // The started activity receives the cart as Gson JSON under the key
                        // carrito.
                        i.putExtra("carrito", gson.toJson(carrito));
                        startActivity(i);
                    } else {
                        // Error branch: codigoerror and descripcion must both be present. They are
                        // passed on as a JSON ErroresBean under the key error.
                        Intent i = new Intent().setClass(getActivity(), MensajeErroresVentaActivity.class);
                        ErroresBean errores = new ErroresBean();
                        errores.setCodigoError(data.get("codigoerror").toString());
                        errores.setDescripcion(data.get("descripcion").toString());
                        Gson gson = new Gson();
                        i.putExtra("error", gson.toJson(errores));
                        startActivity(i);
                        mMaterialDialog.dismiss();
                    }
                } else {
                    // A null body keeps the user on this screen with an error toast, so they can
                    // try again.
                    mMaterialDialog.dismiss();
                    TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
            }
        });
    }

    /**
     * Copies its fourteen arguments one-to-one into a new ConfirmacionPagoBean. Every argument is
     * a String, so swapping two at a call site would still compile; callers must follow the
     * parameter order.
     */
    private ConfirmacionPagoBean crearConfirmacionPago(String tokenMovilVenta, String tokenMovilUsuario, String numOrden, String respuesta,
                                                       String dscCodAccion, String pan, String impAutorizado, String codAutoriza,
                                                       String codTienda, String codAccion, String fechayhora_tx, String nomEmisor,
                                                       String oriTarjeta, String idUnico) {
        ConfirmacionPagoBean confirmacionPago = new ConfirmacionPagoBean();
        confirmacionPago.setTokenMovilVenta(tokenMovilVenta);
        confirmacionPago.setTokenMovilUsuario(tokenMovilUsuario);
        confirmacionPago.setNumOrden(numOrden);
        confirmacionPago.setRespuesta(respuesta);
        confirmacionPago.setDscCodAccion(dscCodAccion);
        confirmacionPago.setPan(pan);
        confirmacionPago.setImpAutorizado(impAutorizado);
        confirmacionPago.setCodAutoriza(codAutoriza);
        confirmacionPago.setCodTienda(codTienda);
        confirmacionPago.setCodAccion(codAccion);
        confirmacionPago.setFechayhora_tx(fechayhora_tx);
        confirmacionPago.setNomEmisor(nomEmisor);
        confirmacionPago.setOriTarjeta(oriTarjeta);
        confirmacionPago.setIdUnico(idUnico);
        return confirmacionPago;
    }
}
