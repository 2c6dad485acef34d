/*
 * Signs up a new user. The form fields, checked by their annotation rules through FormValidator,
 * are copied into a UsuarioBean that UsuarioService.registrarCliente sends while a loading dialog
 * is shown. On an ok reply the returned token_movil_usuario is saved to private shared preferences
 * and a new login fragment replaces this one in R.id.contenedor; if the application flags a sale
 * in progress, the sale's time is first refreshed through BoletajeService.actualizaTiempo, and an
 * ERROR from that opens MensajeErroresVentaActivity instead. An error reply keeps the user here
 * with focus on the email field, and each callback returns early once the fragment is detached.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.UsuarioBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrarUsuarioActivity extends Fragment{
    private BoletoGeneral boletoGeneral;
    /**
     * One annotation covers all three fields in this declaration, so surname, phone and password
     * must each be non-empty to pass validation.
     */
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private EditText txtApellidos, txtTelefono, txtPassword;
    private TextView txtTextoNombres, txtTextoApellidos, txtTextoTelefono, txtTextoCorreo, txtTextoContraseña;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private EditText txtNombresUsuario;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    @RegExp(value = "^[\\p{L}\\p{N}\\._%+-]+@[\\p{L}\\p{N}\\.\\-]+\\.[\\p{L}]{2,}$", messageId = R.string.err_email)
    private EditText txtEmail;
    private Button btnRegistrar, btnRegresaLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.activity_registrar_usuario, container, false);

        Typeface tipografia = Typeface.createFromAsset(getContext().getAssets(), "fonts/MyriadPro-Semibold1.otf");

        txtTextoNombres = (TextView) rootView.findViewById(R.id.txtTextoNombres);
        txtTextoNombres.setTypeface(tipografia);
        txtTextoApellidos = (TextView) rootView.findViewById(R.id.txtTextoApellidos);
        txtTextoApellidos.setTypeface(tipografia);
        txtTextoTelefono = (TextView) rootView.findViewById(R.id.txtTextoTelefono);
        txtTextoTelefono.setTypeface(tipografia);
        txtTextoCorreo = (TextView) rootView.findViewById(R.id.txtTextoCorreo);
        txtTextoCorreo.setTypeface(tipografia);
        txtTextoContraseña = (TextView) rootView.findViewById(R.id.txtTextoContraseña);
        txtTextoContraseña.setTypeface(tipografia);

        txtNombresUsuario = (EditText) rootView.findViewById(R.id.txtNombresUsuario);
        txtNombresUsuario.setTypeface(tipografia);
        txtApellidos = (EditText) rootView.findViewById(R.id.txtApellidos);
        txtApellidos.setTypeface(tipografia);
        txtTelefono = (EditText) rootView.findViewById(R.id.txtTelefono);
        txtTelefono.setTypeface(tipografia);
        txtPassword = (EditText) rootView.findViewById(R.id.txtPassword);
        txtPassword.setTypeface(tipografia);
        txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
        txtEmail.setTypeface(tipografia);

        btnRegistrar = (Button) rootView.findViewById(R.id.btnRegistrar);
        btnRegistrar.setTypeface(tipografia);
        btnRegresaLogin= (Button) rootView.findViewById(R.id.btnRegresaLogin);
        btnRegresaLogin.setTypeface(tipografia);

        // Focus starts on the first name field so typing can begin as soon as the form appears.
        txtNombresUsuario.setFocusable(true);
        txtNombresUsuario.requestFocus();

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every annotated field passes validation.
                if(validaDatos()){
                    registraUsuario();
                }
            }
        });

        // Returns to a fresh login fragment; the replace is not added to the back stack, so back
        // does not reopen this form.
        btnRegresaLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity Log=new LoginActivity();
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contenedor,Log);
                fragmentTransaction.commit();
            }
        });


        return rootView;
    }

    /**
     * Delegates to the default, so this fragment adds no animation beyond what the transaction
     * itself sets.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);

    }
    /**
     * FormValidator reads the annotations on this fragment's fields and returns true only when all
     * of them pass; the callback shows failures as popups.
     */
    private boolean validaDatos(){
        return FormValidator.validate(this, new SimpleErrorPopupCallback(getContext()));
    }

    /**
     * The request is built and sent only after validaDatos has passed; the dialog stays shown
     * until a reply or failure dismisses it.
     */
    private void registraUsuario(){
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();
        UsuarioBean cliente = new UsuarioBean();
        cliente.setUsername(txtEmail.getText().toString());
        cliente.setEmail(txtEmail.getText().toString());
        cliente.setPassword(txtPassword.getText().toString());
        cliente.setNombres(txtNombresUsuario.getText().toString());
        cliente.setApellidos(txtApellidos.getText().toString());
        cliente.setTelefono(txtTelefono.getText().toString());
        cliente.setNumeroDocumento("");
        cliente.setIdentidad("");


        UsuarioService servicio = RetrofitTerraMovil.getServicio(UsuarioService.class);
        Call<Map<String, Object>> respuesta = servicio.registrarCliente(cliente);
        respuesta.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // Dropped if the fragment was detached while the request was in flight, since the
                // code below needs its activity.
                if (getActivity() == null) return;
                Map<String, Object> datos = response.body();
                if (datos != null) {

                    // estado is compared ignoring case and read without a null check, so the reply
                    // must include it.
                    if (datos.get("estado").toString().equalsIgnoreCase("ok")) {
                        // Captured as final so the nested sale callback can show it after its own
                        // reply.
                        final String mensajeServer = datos.get("mensajeServer").toString();
                        // The token is written under key_america in the user_america file before
                        // any navigation; commit writes synchronously, so the value is stored by
                        // the time the next screen appears.
                        SharedPreferences prefs = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("key_america", datos.get("token_movil_usuario").toString());
                        // Commit the edits!
                        editor.commit();
                        ApplicationTerraMovil appterra =  ((ApplicationTerraMovil)getActivity().getApplication());

                        // With a sale flagged in the shared application object, navigation to
                        // login waits for the sale time refresh.
                        if(appterra.getTieneVentas()){
                            // Hay una venta en curso: se renueva su tiempo antes de volver al login
                            String TokenMovilVenta = appterra.getBoletoGeneral().getTokenMovilVenta();

                            BoletajeService service = RetrofitTerraMovil.getServicio(BoletajeService.class);
                            Call<Map<String, Object>> respuesta2 = service.actualizaTiempo(TokenMovilVenta);
                            respuesta2.enqueue(new Callback<Map<String, Object>>() {
                                @Override
                                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                    if (getActivity() == null) return;
                                    // Shadows the outer datos; from here on it is the sale refresh
                                    // reply, not the registration reply.
                                    Map<String, Object> datos = response.body();
                                    if(datos != null){

                                        // Only ERROR counts as failure; any other estado continues
                                        // to login with the registration message.
                                        if(datos.get("estado").toString().equalsIgnoreCase("ERROR")){
                                            ErroresBean error = new ErroresBean();
                                            error.setCodigoError(datos.get("codigoerror").toString());
                                            error.setDescripcion(datos.get("descripcion").toString());
                                            // A missing ticket stays null rather than becoming the
                                            // text null.
                                            String ticket = (datos.get("ticket") == null)? null : datos.get("ticket").toString();
                                            error.setTicket(ticket);

                                            Intent TramsferMensajeIntent =  new Intent().setClass(getActivity(), MensajeErroresVentaActivity.class);
                                            // The error bean reaches the next activity as JSON in
                                            // the error extra.
                                            TramsferMensajeIntent.putExtra("error", new Gson().toJson(error));
                                            mMaterialDialog.dismiss();
                                            startActivity(TramsferMensajeIntent);
                                        }else{
                                            FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                                            TastyToast.makeText(getActivity().getApplicationContext(), mensajeServer, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                            fragmentTransaction.replace(R.id.contenedor,new LoginActivity());
                                            fragmentTransaction.commit();
                                            mMaterialDialog.dismiss();
                                        }
                                    } else {
                                        mMaterialDialog.dismiss();
                                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrio un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                }
                                @Override
                                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                    // Transport failures of the refresh are passed with the
                                    // activity and dialog to the shared helper.
                                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                                }
                            });

                        }else{
                            FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                            // No sale in progress: the registration message is read straight from
                            // datos and shown before the login fragment is swapped in.
                            TastyToast.makeText(getActivity().getApplicationContext(), datos.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                            fragmentTransaction.replace(R.id.contenedor,new LoginActivity());
                            fragmentTransaction.commit();
                            mMaterialDialog.dismiss();
                        }

                    }
                    else if (datos.get("estado").toString().equalsIgnoreCase("error")) {
                        // Reached only when estado equals error in any letter case, after the ok
                        // check has failed.
                        mMaterialDialog.dismiss();
                        // Focus moves to the email field so the user can edit the address right
                        // after the toast.
                        txtEmail.setFocusable(true);
                        txtEmail.requestFocus();
                        TastyToast.makeText(getActivity().getApplicationContext(), datos.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                } else {
                    // No body, as on a non-success HTTP status: a generic service error is shown
                    // and the form keeps its values for a retry.
                    mMaterialDialog.dismiss();
                    TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrio un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Transport failures of the registration request go to the shared helper together
                // with the dialog.
                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
            }
        });
    }

    /**
     * Only stores the reference; the sale path above reads the sale from the application object,
     * not from this field.
     */
    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }
}
