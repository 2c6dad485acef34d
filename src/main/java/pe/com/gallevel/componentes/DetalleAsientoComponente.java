/*
 * Fragment that collects one passenger's details for a single bus seat and registers that
 * passenger with the ticketing service. The host must inject the seat, shared ticket data, routes
 * and boarding points through the setters before the view is built, because onCreateView reads
 * them at once. Saving runs local checks first: the annotated form rules, no duplicate document
 * among already reserved seats, a RUC and business name when an invoice is wanted, and matching
 * emails. Only then does it call the service. On success it stores the ticket and its visa info in
 * the application object, fills the shared BoletoGeneral for the first passenger, and pops the
 * back stack. Leaving the document or RUC field triggers a lookup that prefills the passenger or
 * business name.
 */
package pe.com.gallevel.componentes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sdsmdg.tastytoast.TastyToast;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.R;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.AsientoBusBean;
import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.InfoVisaBean;
import pe.com.gallevel.beans.RutaBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance handles one seat; every injected value is read again when the save button builds a
 * ticket, so the setters' objects must stay valid while the view lives.
 */
public class DetalleAsientoComponente extends Fragment {

    private Spinner cboTipoDocumentoPasajero;
    /**
     * Fields marked NotEmpty or RegExp are the only ones checked by validaDatos; the spinners and
     * the RUC and business name fields carry no annotation and get their own checks in the save
     * handler.
     */
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private MaterialEditText txtNumeroDocumentoPasajero;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private MaterialEditText txtNombrePasajero;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private MaterialEditText txtEdadPasajero;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    private MaterialEditText txtTelefonoPasajero;

    @NotEmpty(messageId = R.string.err_campo_vacio)
    @RegExp(messageId = R.string.err_email, value = "^[\\p{L}\\p{N}\\._%+-]+@[\\p{L}\\p{N}\\.\\-]+\\.[\\p{L}]{2,}$")
    private MaterialEditText txtCorreoElectronico;
    @NotEmpty(messageId = R.string.err_campo_vacio)
    @RegExp(messageId = R.string.err_email, value = "^[\\p{L}\\p{N}\\._%+-]+@[\\p{L}\\p{N}\\.\\-]+\\.[\\p{L}]{2,}$")
    private MaterialEditText txtVerificarCorreoElectronico;

    private Spinner cboDestinoPasajero;
    private Spinner cboEmbarquePasajero;

    private BootstrapLabel txtMensajeError;

    /**
     * Shared sale data from the host; it supplies the trip numbers and mobile token for each
     * ticket and receives the first passenger's contact data after a successful save.
     */
    private BoletoGeneral boletoGeneral;
    private Button btnGuardarAsiento;
    private TextView txtAsiento;



    /**
     * Passed unchanged into each ticket's minimum value by crearBoleto.
     */
    private int tTop;
    /**
     * Seat being filled; supplies the seat number for the header and the bus and price for the
     * ticket.
     */
    private AsientoBusBean asientoBusBean;
    private MaterialEditText txtRuc;
    private MaterialEditText txtRazon;

    /**
     * Backing lists for the destination and boarding spinners; the spinners show them in list
     * order and crearBoleto reads the selected item.
     */
    private List<RutaBean> lstRutas;
    private List<EmbarqueBean> lstEmbarques;
    /**
     * Drives whether the RUC and business name fields are shown, enabled and required on save.
     */
    private CheckBox chkFactura;

    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.componente_asiento_detalle, container, false);


        // The application object holds the session-wide state this screen reads and updates:
        // document types, reserved seats, the passenger limit, and the sold tickets.
        final ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();
        //recuperar fuente
        final Typeface typeFaceFuente = Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");

        chkFactura = (CheckBox) rootView.findViewById(R.id.chkFactura);
        chkFactura.setTypeface(typeFaceFuente);
        // The listener reads txtRuc and txtRazon, which are assigned further down in this method;
        // that works because clicks only arrive after onCreateView has returned.
        chkFactura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (chkFactura.isChecked()){
                        Log.e("ACTIVO..", "SELECCIONADO");
                        txtRuc.setVisibility(View.VISIBLE);
                        txtRazon.setVisibility(View.VISIBLE);
                        txtRuc.setEnabled(true);
                        txtRuc.setFocusable(true);
                        txtRazon.setEnabled(true);
                    }
                    else{
                        // Unchecking also clears the texts so that crearBoleto sends empty RUC and
                        // business name values instead of stale ones.
                        Log.e("DESACTIVADO..", "DESSELECCIONADO");
                        txtRuc.setVisibility(View.GONE);
                        txtRazon.setVisibility(View.GONE);
                        txtRuc.setEnabled(false);
                        txtRuc.setText("");
                        txtRazon.setEnabled(false);
                        txtRazon.setText("");
                    }
            }
        });

        final Calendar c = Calendar.getInstance();
        Formatter fmt = new Formatter();
        Formatter fmt2 = new Formatter();
        final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        final int mMonth = c.get(Calendar.MONTH); // current month
        final int mYear = c.get(Calendar.YEAR); // current year

        txtNombrePasajero = (MaterialEditText) rootView
                .findViewById(R.id.txtNombrePasajero);
        txtNombrePasajero.setTypeface(typeFaceFuente);

        txtNumeroDocumentoPasajero = (MaterialEditText) rootView
                .findViewById(R.id.txtNumeroDocumentoPasajero);
        txtNumeroDocumentoPasajero.setTypeface(typeFaceFuente);

        txtEdadPasajero = (MaterialEditText) rootView
                .findViewById(R.id.txtEdadPasajero);
        txtEdadPasajero.setTypeface(typeFaceFuente);

        txtTelefonoPasajero = (MaterialEditText) rootView
                .findViewById(R.id.txtTelefonoPasajero);
        txtTelefonoPasajero.setTypeface(typeFaceFuente);


        txtCorreoElectronico = (MaterialEditText) rootView.findViewById(R.id.txtCorreoElectronico);
        txtCorreoElectronico.setTypeface(typeFaceFuente);

        txtVerificarCorreoElectronico = (MaterialEditText) rootView.findViewById(R.id.txtVerificarCorreoElectronico);
        txtVerificarCorreoElectronico.setTypeface(typeFaceFuente);

        // A known account email hides both email fields, and crearBoleto then takes the email from
        // BoletoGeneral. With a null email the passenger must type it twice.
        if (boletoGeneral.getUsuarioEmail() == null) {
            txtCorreoElectronico.setVisibility(View.VISIBLE);
            txtVerificarCorreoElectronico.setVisibility(View.VISIBLE);
        } else {
            txtCorreoElectronico.setVisibility(View.GONE);
            txtVerificarCorreoElectronico.setVisibility(View.GONE);
        }

        // The warning appears only when the session allows more than one passenger and the email
        // is being entered here, because this single address receives every ticket of the sale.
        if (session.getCantidadMaximaPasajeros() > 1 && txtCorreoElectronico.getVisibility() == View.VISIBLE) {

            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());

            dialogBuilder.isCancelable(false)
                    .isCancelableOnTouchOutside(false)
                    .withDialogColor(Color.WHITE)
                    .withMessageColor(Color.BLACK)
                    .withDividerColor(Color.BLUE)
                    .withTitle("ATENCION")
                    .withButtonDrawable(R.drawable.background_border_rojo_degrade)
                    .withTitleColor(Color.rgb(0, 153, 0))
                    .withMessage("EL CORREO INGRESADO AQUÍ, SERA USADO PARA EL ENVÍO DE TODOS SUS BOLETOS")
                    .withButton2Text("ENTENDIDO")
                    .setButton2Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    }).show();
        }

        btnGuardarAsiento = (Button) rootView.findViewById(R.id.btnGuardarAsiento);
        btnGuardarAsiento.setTypeface(typeFaceFuente);
        // Save flow: form validation, duplicate check, invoice check, email match, remote call.
        // Each failed check shows a toast and returns before the loading dialog opens, except the
        // email mismatch, which closes the dialog it just opened.
        btnGuardarAsiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                //validar si puede agregar a pasajero o este ya existe en asientos reservados
                if (validaDatos()) {

                    // The duplicate check compares the type's description, the same value
                    // crearBoleto stores in the ticket's identity combo, so new and reserved
                    // tickets are compared on the same field.
                    TiposDocumentoBean tipoDocumentoBean = (TiposDocumentoBean) cboTipoDocumentoPasajero.getSelectedItem();
                    String tipoDocumento = tipoDocumentoBean.getDescripcion();
                    String numDoumento = txtNumeroDocumentoPasajero.getText().toString();
                    for (BoletoBean b : session.getAsientosReservados()) {
                        // Both comparisons ignore case: a reserved ticket with number ab123 and
                        // the same type blocks a new AB123, but the same number with a different
                        // document type is allowed.
                        if (b.getNumeroDocumentoIdentidad().equalsIgnoreCase(numDoumento) && b.getComboIdentidad().equalsIgnoreCase(tipoDocumento)) {
                            TastyToast.makeText(getContext(), "No puede agregar a dos pasajeros con el mismo número de documento.", TastyToast.LENGTH_LONG, TastyToast.ERROR);


                            return;
                        }

                    }

                    if (chkFactura.isChecked()){
                        // Either field being empty is enough to refuse; the RUC length is not
                        // checked here, only by the lookup on focus change.
                        if (txtRuc.getText().toString().equals("") || (txtRazon.getText().toString().equals(""))){
                            TastyToast.makeText(getContext(), "Debe ingresar un número de Ruc y/ó Razon social.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }

                    }



                    // This loading dialog stays open until the callback or the mismatch branch
                    // dismisses it, and it blocks the screen during the request.
                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    LoadingComponente loadingComponente = new LoadingComponente(getContext());
                    mMaterialDialog.setView(loadingComponente);
                    mMaterialDialog.show();

                    BoletajeService servicio = RetrofitTerraMovil.getServicio(BoletajeService.class);

                    // The raw texts are compared without trimming, so a trailing space in one
                    // field counts as a mismatch. When both fields are hidden, they compare equal
                    // as long as the lookup has filled them the same way.
                    if (txtVerificarCorreoElectronico.getText().toString().equals(txtCorreoElectronico.getText().toString())) {
                        // The request ticket is built without a sale number; the number only
                        // exists after the service answers.
                        servicio.agregarPasajero(crearBoleto(null))
                                .enqueue(new Callback<Map<String, Object>>() {
                                    @Override
                                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                        Map<String, Object> resultado = response.body();

                                        // A null body covers an empty or non-parsable response; it
                                        // gets the generic service error instead of a server
                                        // message.
                                        if (resultado != null) {

                                            // Any estado other than OK, compared ignoring case, is
                                            // treated as a business rejection and shows the
                                            // server's mensajeServer text.
                                            if (resultado.get("estado").toString().equalsIgnoreCase("OK")) {

                                                // The number is parsed as a double and truncated
                                                // because the generic map may hold it as a decimal;
                                                // for example, a value of 1234.0 gives sale number
                                                // 1234.
                                                Integer nroVenta = Double.valueOf(response.body().get("Nro").toString()).intValue();
                                                ApplicationTerraMovil applicationTerraMovil = (ApplicationTerraMovil) getActivity().getApplication();
                                                applicationTerraMovil.setTieneVentas(true);
                                                // The stored ticket is rebuilt from the current
                                                // fields so that it carries the sale number; it
                                                // matches the request as long as the fields have not
                                                // changed during the call.
                                                BoletoBean boletoBean = crearBoleto(nroVenta);
                                                applicationTerraMovil.addBoleto(boletoBean);

                                                // Only the document number, paternal surname and
                                                // identity type are copied into the visa record kept
                                                // by the application.
                                                InfoVisaBean boletoVisa = new InfoVisaBean();
                                                boletoVisa.setNumeroDocumentoIdentidad(boletoBean.getNumeroDocumentoIdentidad());
                                                boletoVisa.setApePaterno(boletoBean.getApePaterno());
                                                boletoVisa.setComboIdentidad(boletoBean.getComboIdentidad());

                                                applicationTerraMovil.addInfoVisaBean(boletoVisa);

                                                // Only the first successful passenger in a session
                                                // fills BoletoGeneral and sets the logged-in flag. A
                                                // later seat fragment given the same BoletoGeneral
                                                // then sees a non-null email and hides the email
                                                // fields.
                                                if (!ApplicationTerraMovil.isLogueado()) {
                                                    //llenar informacion boletoGeneral
                                                    boletoGeneral.setUsuarioEmail(txtCorreoElectronico.getText().toString());
                                                    boletoGeneral.setVerificarUsuarioEmail(txtCorreoElectronico.getText().toString());
                                                    boletoGeneral.setNombres(txtNombrePasajero.getText().toString());
                                                    boletoGeneral.setTelefono(txtTelefonoPasajero.getText().toString());
                                                    boletoGeneral.setEdad(txtEdadPasajero.getText().toString());
                                                    boletoGeneral.setNumDocumento(txtNumeroDocumentoPasajero.getText().toString());
                                                    ApplicationTerraMovil.setLogueado(true);
                                                }

                                                // Popping the back stack returns to the previous
                                                // screen; the transaction committed around it holds
                                                // no operations of its own.
                                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                getActivity().getSupportFragmentManager().popBackStack();
                                                ft.commit();

                                                mMaterialDialog.dismiss();
                                            } else {
                                                // On rejection the screen stays open with the data
                                                // entered, so the passenger can correct it and save
                                                // again.
                                                mMaterialDialog.dismiss();
                                                TastyToast.makeText(getActivity().getApplicationContext(), resultado.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                            }
                                        } else {
                                            mMaterialDialog.dismiss();
                                            TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                        // Network or parsing failures are passed to the shared
                                        // helper together with the dialog, which it receives to
                                        // close.
                                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                                    }
                                });
                    } else {
                        // The dialog was opened before the email comparison, so this branch must
                        // close it itself.
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getContext(), "Correos no coinciden, verificar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

            }
        });

        txtMensajeError = (BootstrapLabel) rootView
                .findViewById(R.id.txtMensajeError);
        txtMensajeError.setTypeface(typeFaceFuente);

        txtAsiento = (TextView) rootView
                .findViewById(R.id.txtAsiento);
        txtAsiento.setTypeface(typeFaceFuente);

        // asientoBusBean must be set before the view is created; the header shows its seat number.
        txtAsiento.setText("DATOS DEL PASAJERO  -  ASIENTO N° " + asientoBusBean.getAsiento().toString());

        txtRuc = (MaterialEditText) rootView.findViewById(R.id.txtRuc);
        txtRuc.setTypeface(typeFaceFuente);


        txtRazon = (MaterialEditText) rootView.findViewById(R.id.txtRazon);
        txtRazon.setTypeface(typeFaceFuente);
        //Verificar si se encuentra registrado, al dejar el campo.
        txtNumeroDocumentoPasajero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when the field loses focus, not when it gains it.
                if (hasFocus) return;
                // Blank input after trimming skips the request and clears the prefilled name,
                // phone and age below.
                String aux = txtNumeroDocumentoPasajero.getText().toString().trim();

                if (!aux.equals("")) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    LoadingComponente loadingComponente = new LoadingComponente(getContext());
                    mMaterialDialog.setView(loadingComponente);
                    mMaterialDialog.show();
                    String tipoIdentidad = "";
                    // The code is chosen by spinner position (the ArrayAdapter item id is the
                    // position): 0 gives D, 1 gives P, 2 gives M, and any other position sends an
                    // empty code.
                    if (cboTipoDocumentoPasajero.getSelectedItemId() == 0) {
                        tipoIdentidad = "D";
                    } else if (cboTipoDocumentoPasajero.getSelectedItemId() == 1) {
                        tipoIdentidad = "P";
                    } else if (cboTipoDocumentoPasajero.getSelectedItemId() == 2) {
                        tipoIdentidad = "M";
                    }

                    BoletajeService servicio = RetrofitTerraMovil.getServicio(BoletajeService.class);
                    servicio.obtenerPasajero(txtNumeroDocumentoPasajero.getText().toString().trim(), tipoIdentidad).enqueue(new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                            Map<String, Object> resultado = response.body();

                            if (resultado != null) {

                                if (resultado.get("estado").toString().equalsIgnoreCase("OK")) {
                                    // A found passenger overwrites name, phone, age and email.
                                    // These reads assume the OK response carries the nombre,
                                    // telefono and edad keys, while email may be missing and then
                                    // becomes an empty string.
                                    txtNombrePasajero.setText(resultado.get("nombre").toString().trim());
                                    txtTelefonoPasajero.setText(resultado.get("telefono").toString().trim());
                                    txtEdadPasajero.setText(resultado.get("edad").toString().trim());
                                    txtCorreoElectronico.setText((resultado.get("email") != null) ? resultado.get("email").toString().trim() : "");
                                    // When the email fields are hidden, the confirmation copy gets
                                    // the same value so that the equality check on save still
                                    // passes.
                                    if (txtCorreoElectronico.getVisibility() != View.VISIBLE)
                                        txtVerificarCorreoElectronico.setText((resultado.get("email") != null) ? resultado.get("email").toString().trim() : "");

                                    mMaterialDialog.dismiss();
                                } else {
                                    // A not-found or rejected lookup clears name, phone and age
                                    // but leaves both email fields as they were.
                                    txtNombrePasajero.setText("");
                                    txtTelefonoPasajero.setText("");
                                    txtEdadPasajero.setText("");
                                    mMaterialDialog.dismiss();
                                }

                            } else {
                                txtNombrePasajero.setText("");
                                txtTelefonoPasajero.setText("");
                                txtEdadPasajero.setText("");
                                mMaterialDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            // The helper receives the dialog, and it is dismissed again here so
                            // that it is closed after a failure in any case.
                            RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);

                            mMaterialDialog.dismiss();

                        }
                    });
                } else {
                    txtNombrePasajero.setText("");
                    txtTelefonoPasajero.setText("");
                    txtEdadPasajero.setText("");
                }

            }
        });


        txtRuc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // This listener runs on both gaining and losing focus, so focusing a complete RUC
                // also starts a lookup.
                String aux = txtRuc.getText().toString().trim();

                // Only an 11-character value starts the lookup. For example, 20123456789 triggers
                // it, while 2012345 and an empty field just clear the business name.
                if (!aux.equals("") && txtRuc.getText().length() == 11) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    LoadingComponente loadingComponente = new LoadingComponente(getContext());
                    mMaterialDialog.setView(loadingComponente);
                    mMaterialDialog.show();

                    BoletajeService servicio = RetrofitTerraMovil.getServicio(BoletajeService.class);
                    servicio.obtenerCliente(txtRuc.getText().toString().trim()).enqueue(new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                            Map<String, Object> resultado = response.body();

                            if (resultado != null) {

                                // OK fills the business name from razon; any other outcome leaves
                                // it empty, so save will refuse an invoice until it is typed.
                                if (resultado.get("estado").toString().equalsIgnoreCase("OK")) {
                                    txtRazon.setText(resultado.get("razon").toString().trim());
                                    mMaterialDialog.dismiss();
                                } else {
                                    txtRazon.setText("");
                                    mMaterialDialog.dismiss();
                                }

                            } else {
                                txtRazon.setText("");
                                mMaterialDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);

                            mMaterialDialog.dismiss();

                        }
                    });
                } else {
                    txtRazon.setText("");

                }

            }
        });

        // Assigned after the listeners that read it; they only fire on user interaction, after
        // this method has finished.
        cboTipoDocumentoPasajero = (Spinner) rootView
                .findViewById(R.id.cboTipoDocumentoPasajero);
        // Items are shown using their toString; the order of the session list fixes the positions
        // used by the D, P and M mapping.
        ArrayAdapter<TiposDocumentoBean> adaptadorTiposDoc = new ArrayAdapter<TiposDocumentoBean>(
                getContext(), android.R.layout.simple_spinner_item,
                session.getLstTipoDocumento());

        adaptadorTiposDoc
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboTipoDocumentoPasajero.setAdapter(adaptadorTiposDoc);

        cboDestinoPasajero = (Spinner) rootView
                .findViewById(R.id.cboDestinoPasajero);
        // lstRutas must be set before the view is created; the adapter shows it directly.
        ArrayAdapter<RutaBean> adaptadorDestino = new ArrayAdapter<RutaBean>(
                getContext(), android.R.layout.simple_spinner_item,
                lstRutas);
        cboDestinoPasajero.setAdapter(adaptadorDestino);


        cboEmbarquePasajero = (Spinner) rootView.findViewById(R.id.cboEmbarquePasajero);
        // lstEmbarques must be set before the view is created; its selection becomes the ticket's
        // boarding combo.
        ArrayAdapter<EmbarqueBean> adaptadorOrigen = new ArrayAdapter<EmbarqueBean>(
                getContext(), android.R.layout.simple_spinner_item,
                lstEmbarques);
        cboEmbarquePasajero.setAdapter(adaptadorOrigen);



        return rootView;
    }


    /**
     * Builds a ticket from the current fields, spinners, seat and shared sale data. It is used
     * once for the request with null and once after success with the server's sale number. A
     * one-way flag is always set.
     */
    private BoletoBean crearBoleto(Integer nroVenta) {
        //combos viaje ida

        EmbarqueBean embarque = (EmbarqueBean) cboEmbarquePasajero.getSelectedItem();
        // Boarding combo is code, dash, agency; for example, code 5 and agency LIMA give 5-LIMA.
        String comboEmbIda = embarque.getCodigo() + "-" + embarque.getAgencia();

        RutaBean destino_pick = (RutaBean) cboDestinoPasajero.getSelectedItem();

        Log.i("ContentValues", "DATA DE BEAN : " + destino_pick.getCiudad() + "," + destino_pick.getCiudadD());
        // Drop-off combo is the two city values joined by a comma, with no space.
        String destinoBajada = destino_pick.getCiudad() + "," + destino_pick.getCiudadD();

        BoletoBean boletoBean = new BoletoBean();
        boletoBean.setIdaVuelta(false);

        boletoBean.setNumeroAsiento(this.asientoBusBean.getAsiento());
        boletoBean.setEdad(txtEdadPasajero.getText().toString());
        boletoBean.setNombre(txtNombrePasajero.getText().toString().toUpperCase());
        // The email comes from the visible field when it is shown, otherwise from the account
        // email in BoletoGeneral.
        boletoBean.setEmail(txtCorreoElectronico.getVisibility() == View.VISIBLE ? txtCorreoElectronico.getText().toString().trim() : boletoGeneral.getUsuarioEmail());
        // The ticket carries tTop as its minimum value, exactly as the host set it through
        // settTop.
        boletoBean.setMinValor(tTop);
        boletoBean.setBus(this.asientoBusBean.getBus());
        boletoBean.setPrecio(this.asientoBusBean.getPrecio().toString());
        boletoBean.setComboIdentidad(((TiposDocumentoBean) cboTipoDocumentoPasajero.getSelectedItem()).getDescripcion());
        boletoBean.setNumeroDocumentoIdentidad(txtNumeroDocumentoPasajero.getText().toString());
        boletoBean.setTelefono(txtTelefonoPasajero.getText().toString());
        // Programming and service numbers are always the outbound ones, matching the one-way flag
        // set above.
        boletoBean.setNroProgramacion(boletoGeneral.getNroProgramacionIda());
        boletoBean.setNroServicio(boletoGeneral.getNroServicioIda());
        boletoBean.setNroDestinoIda(boletoGeneral.getDestinoID());

        // When the invoice is unchecked these fields were cleared, so empty strings are sent.
        boletoBean.setRazonSocial(txtRazon.getText().toString());
        boletoBean.setRuc(txtRuc.getText().toString().trim());

        boletoBean.setComboDestinoBajada(destinoBajada);
        boletoBean.setComboEmbarque(comboEmbIda);
        boletoBean.setTokenmovil(boletoGeneral.getTokenMovilVenta());
        boletoBean.setNroDestinoIda(boletoGeneral.getDestinoID());


        System.out.println("boletoBean-> " + boletoBean);
        // Only the post-success call attaches a sale number; with null, the bean keeps whatever
        // default it has.
        if (nroVenta != null) {
            boletoBean.setNroVenta(nroVenta);
        }
        return boletoBean;
    }

    /**
     * Must be called before saving; the value is copied into each ticket's minimum value.
     */
    public void settTop(int tTop) {
        this.tTop = tTop;
    }

    /**
     * Must be called before the view is created, since onCreateView reads the seat number.
     */
    public void setAsientoBusBean(AsientoBusBean asientoBusBean) {
        this.asientoBusBean = asientoBusBean;
    }


    /**
     * Must be called before the view is created, since onCreateView reads its email to choose
     * whether the email fields are shown.
     */
    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    /**
     * Must be called before the view is created; the list backs the boarding spinner.
     */
    public void setLstEmbarques(List<EmbarqueBean> lstEmbarques) {
        this.lstEmbarques = lstEmbarques;
    }

    /**
     * Must be called before the view is created; the list backs the destination spinner.
     */
    public void setLstRutas(List<RutaBean> lstRutas) {
        this.lstRutas = lstRutas;
    }


    /**
     * Checks every annotated field of this fragment and shows a popup on a failing one; true means
     * all the NotEmpty and RegExp rules held.
     */
    private boolean validaDatos() {
        return FormValidator.validate(this, new SimpleErrorPopupCallback(getContext()));
    }
}
