/*
 * Lets a user ask for an account recovery by email: the fragment reads the typed address and calls
 * UsuarioService.recuperacuenta through Retrofit while a loading dialog is shown. On an ok reply
 * it shows the server's message and swaps a new login fragment into R.id.contenedor. When the
 * application object reports a sale in progress, a second call, BoletajeService.actualizaTiempo
 * with the sale's token, runs before leaving, and an ERROR from it opens
 * MensajeErroresVentaActivity instead. Both callbacks share the one dialog, which each exit path
 * dismisses, and each callback returns early once the fragment has no activity.
 */
package pe.com.gallevel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted in an activity whose layout has the R.id.contenedor container, because both the
 * back button and a successful recovery replace this fragment there.
 */
public class OlvideClaveActivity extends Fragment {
    private Button btnRecupera, btnRecuperaAtras;
    /**
     * Validation rules for the email field; Restablecer itself checks only that the text is not
     * empty and does not run a form validator over these annotations.
     */
    @NotEmpty(messageId = R.string.err_campo_vacio)
    @RegExp(value = "^[\\p{L}\\p{N}\\._%+-]+@[\\p{L}\\p{N}\\.\\-]+\\.[\\p{L}]{2,}$", messageId = R.string.err_email)
    private EditText txtUsuarioRecupera;
    private TextView txtTextoCorreo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The font is loaded from assets each time the view is created, then applied to the field,
        // the caption and both buttons.
        Typeface tipografia = Typeface.createFromAsset(getContext().getAssets(), "fonts/MyriadPro-Semibold1.otf");
        View rootView = inflater.inflate(R.layout.activity_olvide_clave, container, false);
        txtUsuarioRecupera = (EditText) rootView.findViewById(R.id.txtUsuarioRecupera);
        txtUsuarioRecupera.setTypeface(tipografia);
        btnRecupera = (Button) rootView.findViewById(R.id.btnRecuperaClave);
        btnRecupera.setTypeface(tipografia);
        txtTextoCorreo = (TextView) rootView.findViewById(R.id.txtTextoCorreo);
        txtTextoCorreo.setTypeface(tipografia);
        btnRecuperaAtras = (Button) rootView.findViewById(R.id.btnRecuperaClaveAtras);
        btnRecuperaAtras.setTypeface(tipografia);

        btnRecupera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Restablecer();
            }
        });
        // Back swaps in a fresh login fragment; the replace is not added to the back stack, so the
        // system back button does not return to this screen.
        btnRecuperaAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity logi=new LoginActivity();
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contenedor,logi);
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }
    /**
     * Started by the recover button. Empty text shows an error toast and sends nothing; any other
     * text, even only spaces, is sent exactly as typed.
     */
    public void Restablecer(){
        if(txtUsuarioRecupera.getText().toString().isEmpty()){
            TastyToast.makeText(getActivity().getApplicationContext(), "Por favor, ingrese su correo.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }else{
            // Final so both nested callbacks can dismiss it; it shows a loading view until a reply
            // or a failure arrives.
            final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
            mMaterialDialog.setView(new LoadingComponente(getContext()));
            mMaterialDialog.show();
            UsuarioService service = RetrofitTerraMovil.getServicio(UsuarioService.class);
            Call<Map<String, Object>> respuesta = service.recuperacuenta(txtUsuarioRecupera.getText().toString());
            // enqueue runs the request off the main thread and delivers the callback later, by
            // which time the fragment may already be detached.
            respuesta.enqueue(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    // Without an activity, the getActivity calls below would have nothing to work
                    // on, so a late reply is dropped.
                    if (getActivity() == null) return;
                    // Retrofit gives a null body for a non-success HTTP status or an empty reply;
                    // that case falls to the generic service error at the end.
                    Map<String, Object> datos = response.body();
                    if (datos != null) {
                        // estado is compared ignoring case, so OK and ok both count as success;
                        // the key is read without a null check, so the reply needs it.
                        if (datos.get("estado").toString().equalsIgnoreCase("ok")){
                            // Captured as final so the nested sale callback can still show this
                            // message after its own reply arrives.
                            final String mensajeServer = datos.get("mensajeServer").toString();
                            ApplicationTerraMovil appterra =  ((ApplicationTerraMovil)getActivity().getApplication());
                            // Shared application state picks the path: with a sale flagged,
                            // leaving waits for the time refresh; without one, login is shown at
                            // once.
                            if(appterra.getTieneVentas()){
                                // Hay una venta en curso: se renueva su tiempo antes de volver al login
                                String TokenMovilVenta = appterra.getBoletoGeneral().getTokenMovilVenta();
                                BoletajeService service = RetrofitTerraMovil.getServicio(BoletajeService.class);
                                Call<Map<String, Object>> respuesta = service.actualizaTiempo(TokenMovilVenta);
                                respuesta.enqueue(new Callback<Map<String, Object>>() {
                                    @Override
                                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                        if (getActivity() == null) return;
                                        Map<String, Object> datos = response.body();
                                        if(datos != null){

                                            // Only an ERROR estado counts as failure here; any
                                            // other value, not only ok, takes the success path to
                                            // login.
                                            if(datos.get("estado").toString().equalsIgnoreCase("ERROR")){
                                                ErroresBean error = new ErroresBean();
                                                error.setCodigoError(datos.get("codigoerror").toString());
                                                error.setDescripcion(datos.get("descripcion").toString());
                                                // ticket is optional in the reply; a missing key
                                                // leaves null in the bean rather than the text null.
                                                String ticket = (datos.get("ticket") == null)? null : datos.get("ticket").toString();
                                                error.setTicket(ticket);

                                                Intent TramsferMensajeIntent =  new Intent().setClass(getActivity(), MensajeErroresVentaActivity.class);
                                                // The error bean reaches the next activity as JSON
                                                // in the error extra.
                                                TramsferMensajeIntent.putExtra("error", new Gson().toJson(error));
                                                mMaterialDialog.dismiss();
                                                startActivity(TramsferMensajeIntent);
                                            }else{
                                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                mMaterialDialog.dismiss();
                                                TastyToast.makeText(getActivity().getApplicationContext(), mensajeServer, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                                // Clearing the field before the swap leaves no typed
                                                // address behind in this view.
                                                txtUsuarioRecupera.setText("");
                                                fragmentTransaction.replace(R.id.contenedor, new LoginActivity());
                                                fragmentTransaction.commit();
                                                mMaterialDialog.dismiss();
                                            }
                                        } else {
                                            mMaterialDialog.dismiss();
                                            TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                        // Transport failures, as opposed to HTTP error replies,
                                        // arrive here and are passed with the activity and dialog
                                        // to the shared helper.
                                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                                    }
                                });
                            }
                            else{
                                // No sale in progress: the same success steps as the sale path,
                                // without a second request.
                                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                                mMaterialDialog.dismiss();
                                TastyToast.makeText(getActivity().getApplicationContext(), mensajeServer, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                txtUsuarioRecupera.setText("");
                                fragmentTransaction.replace(R.id.contenedor,new LoginActivity());
                                fragmentTransaction.commit();
                                mMaterialDialog.dismiss();
                            }
                        }
                        else{
                            mMaterialDialog.dismiss();
                            // A non-ok estado shows the server's own mensajeServer as an error
                            // toast and keeps the user on this screen to try again.
                            TastyToast.makeText(getActivity().getApplicationContext(), datos.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        }
                    }
                    else{
                        mMaterialDialog.dismiss();
                        // Reached when the body is null; the field keeps its text so the user can
                        // retry.
                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                }
            });
        }

    }
}
