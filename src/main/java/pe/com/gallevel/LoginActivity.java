/*
 * Provides the sign-in screen as a fragment. It wires the user and password fields and three
 * links, sends the credentials to the user service, and on success stores the returned mobile
 * token in private shared preferences before choosing where to go next. If the application session
 * reports a sale in progress, it refreshes that sale's timer through the ticketing service and
 * then opens either the payment-type fragment or, when the server answers ERROR, the sales-error
 * activity. Otherwise it fetches the user's purchases and shows the payment history. One loading
 * dialog opened at login start is handed down through the nested callbacks and dismissed as each
 * branch finishes.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.CompraBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends Fragment{

    /**
     * These annotations declare rules for a form-validation library: the user field must not be
     * empty, and it must match an email-shaped pattern of 1 to 256 allowed characters, an @, and a
     * host with at least one dot-separated label. Each annotation names the string resource for
     * its failure message.
     */
    @NotEmpty(messageId = R.string.err_campo)
    @RegExp(value = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", messageId = R.string.err_email)
    private EditText txtUsuario;
    /**
     * Only emptiness is checked on the password before it is sent.
     */
    private EditText txtPassword;
    private TextView lblPassword;
    /**
     * Hidden until a login reply carries a non-OK state, then shows the server's message.
     */
    private BootstrapLabel txtMensajeErrorLogin;
    private Button btnInciarSession;
    private TextView txtIrRegistrar;
    private TextView txtIrOlvideClave;
    private TextView lblUsuario;
    /**
     * Ticket state set by the caller before the fragment is shown; in this file it is only handed
     * on to the registration screen.
     */
    private BoletoGeneral boletoGeneral;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_login, container, false);
        // The typeface is loaded from the app's bundled assets once per view creation and reused
        // for the inputs, the error label, the button and both links.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MyriadPro-Semibold1.otf");
        txtUsuario = (EditText)rootView.findViewById(R.id.txtUsuario);
        txtUsuario.setTypeface(typeface);
        txtPassword = (EditText)rootView.findViewById(R.id.txtPassword);
        txtPassword.setTypeface(typeface);
        txtMensajeErrorLogin = (BootstrapLabel)rootView.findViewById(R.id.txtMensajeErrorLogin);
        txtMensajeErrorLogin.setTypeface(typeface);
        btnInciarSession = (Button)rootView.findViewById(R.id.btnInciarSession);btnInciarSession.setTypeface(typeface);
        btnInciarSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All login work happens in iniciarSesion, so the button only forwards the click.
                iniciarSesion();
            }
        });
        txtIrRegistrar = (TextView)rootView.findViewById(R.id.txtIrRegistrar);
        txtIrRegistrar.setTypeface(typeface);
        txtIrRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever fragment occupies the container. No back-stack entry is added,
                // so Back does not return to this login screen.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RegistrarUsuarioActivity rUsuario = new RegistrarUsuarioActivity();
                // Carries the pending ticket state into registration so it survives the screen
                // change.
                rUsuario.setBoletoGeneral(boletoGeneral);
                transaction.replace(R.id.contenedor,rUsuario);
                transaction.commit();
            }
        });

        txtIrOlvideClave = (TextView)rootView.findViewById(R.id.txtIrOlvideClave);
        txtIrOlvideClave.setTypeface(typeface);
        txtIrOlvideClave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Password recovery gets no ticket state, unlike registration.
                OlvideClaveActivity fr = new OlvideClaveActivity();
                transaction.replace(R.id.contenedor,fr);
                transaction.commit();
            }
        });
        return rootView;
    }

    /**
     * Sends nothing unless both fields are non-empty. The check does not trim, so a field holding
     * only spaces passes. A modal loading dialog is shown first, and the request runs
     * asynchronously, with results arriving in the callbacks below.
     */
    private void iniciarSesion(){
        if(!txtUsuario.getText().toString().isEmpty() && !txtPassword.getText().toString().isEmpty()){
            final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
            mMaterialDialog.setView(new LoadingComponente(getContext()));
            mMaterialDialog.show();

            // getServicio supplies the Retrofit-backed implementation of the user service
            // interface.
            UsuarioService usuarioService = RetrofitTerraMovil.getServicio(UsuarioService.class);
            System.out.println("loginCliente-> "+txtUsuario.getText().toString());
            Call<Map<String,Object>> call = usuarioService.
                    loginCliente(txtUsuario.getText().toString(), txtPassword.getText().toString());

            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which is why views can be touched there.
            call.enqueue(new Callback<Map<String,Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    // The fragment may have been detached while the request ran; returning early
                    // keeps the code below from using a null activity.
                    if (getActivity() == null) return;
                    Map<String, Object> respuesta = response.body();
                    System.out.println("respuesta-> "+respuesta);
                    Log.i("ContentValues", "USUARIO RESPUESTA: " + String.valueOf(response.body()));
                    if (respuesta != null) {
                        // The server's "estado" value chooses the branch, compared without regard
                        // to case, so "ok" and "OK" both count as success.
                        if (respuesta.get("estado").toString().equalsIgnoreCase("OK")) {
                            String token_movil_usuario = respuesta.get("token_movil_usuario").toString();
                            // clear() removes any earlier session values in this preferences file
                            // before the email and the new token are written, so only the current
                            // user remains. commit() writes synchronously, so the token is stored
                            // before any navigation below reads it.
                            SharedPreferences shared = getActivity().getSharedPreferences(
                                    "user_america", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.clear();
                            editor.putString("email", txtUsuario.getText().toString());
                            editor.putString("token_movil_usuario", token_movil_usuario);
                            editor.commit();
                            // The Application object holds the cart and sale state shared across
                            // screens; getTieneVentas reports whether a sale is in progress.
                            ApplicationTerraMovil session = (ApplicationTerraMovil)getActivity().getApplication();
                            System.out.println("session.getTieneVentas() ->"+ session.getTieneVentas());
                            if(session.getTieneVentas()){
                                // The sale's own mobile token, not the user's, identifies which
                                // reservation the timer update applies to.
                                String token = session.getBoletoGeneral().getTokenMovilVenta();
                                // A separate Retrofit client is built here against Util.URL with
                                // the Gson converter, instead of going through
                                // RetrofitTerraMovil.getServicio.
                                Retrofit retrofit = new Retrofit.Builder()
                                        .baseUrl(Util.URL)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();
                                BoletajeService service = retrofit.create(BoletajeService.class);
                                Call<Map<String,Object>> callTiempo = service.actualizaTiempo(token);
                                callTiempo.enqueue(new Callback<Map<String, Object>>(){
                                    @Override
                                    public void onResponse(Call<Map<String, Object>> callTiempo, Response<Map<String, Object>> response) {
                                        if (getActivity() == null) return;
                                        Map<String, Object> respuesta = response.body();
                                        if(respuesta!=null) {
                                            // On ERROR, the code, the description and an optional
                                            // ticket are packed into an ErroresBean, serialized
                                            // with Gson and passed as the "error" extra. The
                                            // ticket stays null when the reply has none.
                                            if (respuesta.get("estado").toString().equalsIgnoreCase("ERROR")) {
                                                ErroresBean error = new ErroresBean();
                                                error.setCodigoError(respuesta.get("codigoerror").toString());
                                                error.setDescripcion(respuesta.get("descripcion").toString());
                                                error.setTicket(respuesta.get("ticket") == null ? null: respuesta.get("ticket").toString());
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), MensajeErroresVentaActivity.class);
                                                Gson gson = new Gson();
                                                intent.putExtra("error", gson.toJson(error));
                                                // The dialog is dismissed before the new activity
                                                // starts so it does not stay over this fragment.
                                                mMaterialDialog.dismiss();
                                                startActivity(intent);
                                            } else {
                                                // Any state other than ERROR continues checkout at
                                                // payment-type selection, using the session's
                                                // current ticket state.
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                TipoPagoActivity tPago = new TipoPagoActivity();
                                                tPago.setBoletoGeneral(session.getBoletoGeneral());
                                                transaction.replace(R.id.contenedor, tPago);
                                                transaction.commit();

                                                mMaterialDialog.dismiss();
                                            }
                                        } else {
                                            // Retrofit leaves the body null for non-2xx replies,
                                            // so those end with a generic service-error toast.
                                            mMaterialDialog.dismiss();
                                            TastyToast.makeText(getActivity().getApplicationContext(), "Ocurri\u00f3 un problema en el servicio, por favor intentelo m\u00e1s tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<Map<String, Object>> callTiempo, Throwable t) {
                                        // Network and conversion failures go to the shared helper,
                                        // which receives the dialog as well.
                                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                                    }
                                });
                            } else{
                                // With no sale in progress, login leads to the purchase history
                                // for the token just returned.
                                RetrofitTerraMovil.getServicio(UsuarioService.class)
                                        .listaComprasRealizadas(respuesta.get("token_movil_usuario").toString())
                                        .enqueue(new Callback<List<CompraBean>>() {
                                            @Override
                                            public void onResponse(Call<List<CompraBean>> call, Response<List<CompraBean>> response) {
                                                List<CompraBean> lstCompras = response.body();
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                HistorialPagosActivity fragmentHistorialPagos = new HistorialPagosActivity();
                                                fragmentHistorialPagos.setLstCompras(lstCompras);
                                                transaction.replace(R.id.contenedor, fragmentHistorialPagos);
                                                // Unlike the other switches in this file, this one
                                                // is added to the back stack, so Back restores the
                                                // previous container content.
                                                transaction.addToBackStack(null);
                                                transaction.commit();

                                                mMaterialDialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(Call<List<CompraBean>> call, Throwable t) {
                                                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                                            }
                                        });

                            }
                        } else {
                            // A non-OK login shows the server's "mensajeServer" text in the label;
                            // the fields keep their contents for another try.
                            mMaterialDialog.dismiss();
                            txtMensajeErrorLogin.setVisibility(View.VISIBLE);
                            txtMensajeErrorLogin.setText(respuesta.get("mensajeServer").toString());
                        }
                    }else{
                        // A null login body means the reply was unusable, so only a generic toast
                        // is shown.
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurri\u00f3 un problema en el servicio, por favor intentelo m\u00e1s tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                }
            });

        } else {
            // Reached when either field is empty; no request is made.
            String mensaje = "Por favor, ingrese Ususario y/o Password.";
            TastyToast.makeText(getActivity().getApplicationContext(), mensaje, TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Must be called before the registration link is used, or null is passed on to that screen.
     */
    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }
}
