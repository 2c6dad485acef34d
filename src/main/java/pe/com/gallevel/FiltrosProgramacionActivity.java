/*
 * Builds the trip search form. Each time its view is created, it empties the cart held in the
 * shared application object, asks the server to free seats held under any pending sale token,
 * clears the stored user preferences and marks the user logged out. The origin and destination
 * fields only show what the search activities stored in the application object, and the two date
 * fields change only through date pickers. The search button validates the form and queries
 * outbound schedules, plus return schedules when a return date is set. It then swaps in the
 * listing fragment with a filled ticket.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sdsmdg.tastytoast.TastyToast;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.angmarch.views.NiceSpinner;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A successful search replaces this fragment inside R.id.contenedor and puts it on the back stack
 * under "filtroProgramacion", so Back shows it again with a freshly created view.
 */
public class FiltrosProgramacionActivity extends Fragment {

    private Button btnBuscarProgramaciones;
    /**
     * Origin and destination are EditTexts made non-focusable, so a tap fires their click
     * listeners instead of opening a keyboard; the date fields lose their key listener for the
     * same reason.
     */
    private EditText txtFechaIda, txtFechaVuelta,cboOrigen, cboDestino;
    private NiceSpinner cboCantidadPasajeros;
    private ArrayAdapter<Integer> cantidadPasajerosAdapter;
    private List<DestinoBean> lstOrigen;
    /**
     * origen and destino are copied from the application object when a search runs and are read
     * again inside the response callback to fill the ticket's display names.
     */
    private DestinoBean origenSeleccionado, destino, origen;
    private ArrayAdapter<DestinoBean> destinosAdapter, origenAdapter;

    /**
     * sdf is the day-month-year format shown in and parsed back from the date fields; sdf2 is the
     * year-first format sent to the schedule service and stored on the ticket, so day 5 of month 3
     * is shown as 05-03-year and sent as year-03-05.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Layout that takes focus in remueveFoco so neither date field starts focused.
     */
    private LinearLayout capturaFoco;

    /**
     * lstOrigenes is the list written in onViewStateRestored's log line.
     */
    public List<DestinoBean> lstOrigenes = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application object is the shared store for the cart, the chosen origin and
        // destination, the passenger count and the pending ticket.
        final ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();


        // These reset steps run on every view creation, including when Back returns here from the
        // listing, so any ticket in progress is discarded each time the form reappears.
        session.limpiaCarrito();

        // The release request is asynchronous, so the rest of the view is built while it is still
        // running.
        liberarAsientos(session);

        // Every key in this preferences file is removed, not only the user token that
        // HistorialPagosActivity removes on logout.
        SharedPreferences settings = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

        // The static flag is set false together with the cleared preferences, so the app treats
        // the user as logged out.
        ApplicationTerraMovil.setLogueado(false);

        // A retained instance keeps field values such as origen and destino across configuration
        // changes, but the views are still inflated again.
        setRetainInstance(true);

        View vista = inflater.inflate(R.layout.activity_filtros_programacion, container, false);


        //Fuentes
        Typeface myriadPro = Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");

        cboOrigen = (EditText) vista.findViewById(R.id.cboOrigen);
        cboOrigen.setTypeface(myriadPro);
        // Not focusable, so a tap reaches the click listener below that opens
        // SearchOrigenActivity.
        cboOrigen.setFocusable(false);

        cboDestino = (EditText) vista.findViewById(R.id.cboDestino);
        cboDestino.setTypeface(myriadPro);
        cboDestino.setFocusable(false);

        //Combobox de cantidad de pasajeros
        cboCantidadPasajeros = (NiceSpinner) vista.findViewById(R.id.cboCantidadPasajeros);
        cboCantidadPasajeros.setBackgroundResource(R.drawable.background_destinos);
        cboCantidadPasajeros.setTypeface(myriadPro);

        // Today's date is built by hand. Day and month are padded to two digits with %02d, and
        // MONTH is zero-based, hence the +1. For example, day 7 of the fourth month gives
        // 07-04-year, which matches sdf.
        Calendar c = Calendar.getInstance();
        Formatter fmt = new Formatter();
        Formatter fmt2 = new Formatter();
        final int dia = c.get(Calendar.DATE);
        final int mes = c.get(Calendar.MONTH) + 1;
        final int annio = c.get(Calendar.YEAR);

        // Each Formatter is used once; string concatenation calls its toString, which yields the
        // padded digits.
        Formatter s  = fmt.format("%02d", dia);
        Formatter s2 = fmt2.format("%02d", mes);


        //Cargo fechas en el Cuadro de fechas
        txtFechaIda = (EditText) vista.findViewById(R.id.txtFechaIda);
        txtFechaIda.setTypeface(myriadPro);
        // With no key listener the field is read-only, and its text changes only through the
        // picker callback.
        txtFechaIda.setKeyListener(null);
        txtFechaIda.setBackgroundResource(R.drawable.background_fecha_ida);
        // The outbound date defaults to today so a search can run without opening the picker; the
        // return field starts empty, which means a one-way trip.
        txtFechaIda.setText(s + "-" + s2 + "-" + annio);

        //Si se selecciona desde SearchOrigenActivity
        if(session.getOrigenSeleccionado() != null){
            DestinoBean origenTemp = session.getOrigenSeleccionado();
            cboOrigen.setText(origenTemp.getOrigenD());
        }

        //Si se selecciona desde SearchDestinoActivity
        if(session.getDestinoSeleccionado() != null){
            DestinoBean destinoTemp = session.getDestinoSeleccionado();
            cboDestino.setText(destinoTemp.getDestinoD());
        }

        // A touch listener is used because the field is not editable. Only ACTION_UP opens a
        // picker, so a single tap yields a single dialog.
        txtFechaIda.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                if(e.getAction() == MotionEvent.ACTION_UP)
                {

                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                    Calendar cfecha = Calendar.getInstance();
                                    // The picker supplies a zero-based month, which is what
                                    // Calendar.set expects, so no adjustment is needed before
                                    // formatting with sdf.
                                    cfecha.set(year, monthOfYear, dayOfMonth);
                                    txtFechaIda.setText(sdf.format(cfecha.getTime()));
                                }
                            },
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    // The minimum is the current moment, so past outbound dates cannot be picked.
                    dpd.setMinDate(Calendar.getInstance());
                    dpd.setAccentColor(Color.rgb(0, 169, 90));
                    dpd.show(getActivity().getFragmentManager(), "calendarioIDA");
                    //Si se cambia la fecha, se debe de borrar la fecha de vuelta
                    txtFechaVuelta.setText("");
                }
                // Returning false leaves the event to the view's default handling.
                return false;
            }
        });


        txtFechaVuelta = (EditText) vista.findViewById(R.id.txtFechaVuelta);
        txtFechaVuelta.setTypeface(myriadPro);
        txtFechaVuelta.setKeyListener(null);
        txtFechaVuelta.setBackgroundResource(R.drawable.background_fecha_vuelta);

        txtFechaVuelta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                // This check comes before the action test. Any touch on the return field while the
                // outbound date is empty shows the toast and opens no picker.
                if(txtFechaIda.getText() != null && txtFechaIda.getText().toString().isEmpty())
                {

                    TastyToast.makeText(getActivity().getApplicationContext(),"Por favor, seleccione una fecha de ida primero", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return false;
                }

                if(e.getAction() == MotionEvent.ACTION_UP)
                {

                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                    Calendar cfecha = Calendar.getInstance();
                                    cfecha.set(year, monthOfYear, dayOfMonth);
                                    txtFechaVuelta.setText(sdf.format(cfecha.getTime()));
                                }
                            },
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                    // The outbound text is split on '-' in sdf order: day, month, year. The month
                    // is reduced by one for Calendar, so an outbound value of 15-08-year sets the
                    // return picker's minimum to that same day.
                    String fechaIda = txtFechaIda.getText().toString();
                    final int dia = Integer.parseInt(fechaIda.split
                            ("-")[0]);

                    final int mes = Integer.parseInt(fechaIda.split
                            ("-")[1]) - 1;

                    final int annio = Integer.parseInt(fechaIda.split
                            ("-")[2]);

                    Calendar c = Calendar.getInstance();
                    c.set(annio, mes, dia);
                    // The return date may equal the outbound day but cannot come before it.
                    dpd.setMinDate(c);
                    dpd.setAccentColor(Color.rgb(0, 169, 90));
                    dpd.show(getActivity().getFragmentManager(), "calendarioVUELTA");

                }
                return false;
            }
        });

        //Cargo handlers del Boton de envio del formulario
        btnBuscarProgramaciones = (Button) vista.findViewById(R.id.btnBuscarProgramaciones);
        btnBuscarProgramaciones.setTypeface(myriadPro);
        btnBuscarProgramaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All validation and both network requests happen in obtieneProgramaciones.
                obtieneProgramaciones();

            }
        });


        //Abre la busqueda del ORIGEN
        cboOrigen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The chosen origin comes back through the application object, not as an activity
                // result; it is read when this view is created again.
                Intent i = new Intent().setClass(getActivity(), SearchOrigenActivity.class);
                FiltrosProgramacionActivity.this.startActivity(i);
            }
        });

        //Abre la busqueda del DESTINO
        cboDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent().setClass(getActivity(), SearchDestinoActivity.class);
                FiltrosProgramacionActivity.this.startActivity(i);
            }
        });


        capturaFoco = (LinearLayout) vista.findViewById(R.id.capturaFoco);
        // Must run after capturaFoco is looked up, because remueveFoco requests focus on it.
        remueveFoco();

        // Needs cboCantidadPasajeros, which is assigned above.
        obtieneCantidadMaximaPasajeros(session);

        return vista;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("Click","EVENTO ==> "+lstOrigenes);

        DestinoBean destino = this.destino;
    }




    /**
     * Takes focus away from both date fields so they are not active when the screen opens.
     */
    private void remueveFoco(){
        txtFechaIda.clearFocus();
        txtFechaVuelta.clearFocus();
        capturaFoco.requestFocus();
    }


    /**
     * Fills the passenger spinner from the session's list. On each selection, the chosen number is
     * written back to the session.
     */
    private void obtieneCantidadMaximaPasajeros(final ApplicationTerraMovil session)
    {

        cantidadPasajerosAdapter = new ArrayAdapter<Integer>(getActivity(),
                android.R.layout.simple_spinner_item, session.getLstCantidadPasajeros());
        cantidadPasajerosAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboCantidadPasajeros.setAdapter(cantidadPasajerosAdapter);
        cboCantidadPasajeros.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                           @Override
                                                           public void onItemSelected(AdapterView<?> arg0, View view,
                                                                                      int pos, long id) {
                                                               // An ArrayAdapter's item id equals its position, so
                                                               // this reads the item at the selected position.
                                                               Integer numero = (Integer)arg0.getItemAtPosition(Integer.parseInt(id + ""));
                                                               session.setCantidadMaximaPasajeros(numero);
                                                           }

                                                           @Override
                                                           public void onNothingSelected(AdapterView<?> arg0) {

                                                           }
                                                       }
        );

    }


    private List<DestinoBean> obtieneOrigenes(final ApplicationTerraMovil session){

        return session.getLstOrigen();

    }



    /**
     * Asks the server to free seats held under the pending ticket's sale token. A null token is
     * first mapped to an empty string, so nothing is sent when there is no ticket or the token is
     * null or blank.
     */
    private void liberarAsientos(ApplicationTerraMovil session)
    {

        System.out.println("session -> " + session.getBoletoGeneral() );

        if( session.getBoletoGeneral() != null )
        {

            String token_movil_venta = session.getBoletoGeneral().getTokenMovilVenta() == null ? "" : session.getBoletoGeneral().getTokenMovilVenta();
            System.out.println("token_movil_venta-> " + token_movil_venta);
            if(!(token_movil_venta.trim().equals("")))
            {

                // Builds its own Retrofit instance from Util.URL with a Gson converter, rather
                // than using RetrofitTerraMovil.getServicio as the schedule search does.
                Retrofit termaRetrofit = new Retrofit.Builder()
                        .baseUrl(Util.URL).addConverterFactory(GsonConverterFactory.create())
                        .build();

                BoletajeService boletajeService = termaRetrofit.create(BoletajeService.class);
                boletajeService.liberaAsientos(token_movil_venta).enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                        // The body is a loose map. Only an estado equal to ERROR, in any letter
                        // case, is reported, using mensajeServer as the message; a null body or
                        // any other state is ignored.
                        Map<String, Object> res = response.body();

                        if(res != null){
                            if( res.get("estado").toString().equalsIgnoreCase("ERROR")   )
                            {
                                TastyToast.makeText(getActivity().getApplicationContext(),res.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // Shared failure helper; null is passed because no loading dialog was
                        // opened for this request.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t,getActivity(),null);
                    }
                });

            }

        }

    }

    private void obtieneDestinos(String id_origen){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Util.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final MaterialDialog modal = new MaterialDialog(getContext());
        modal.setView(new LoadingComponente(getContext()));
        modal.show();


        DestinosService destinoService = retrofit.create(DestinosService.class);

    }

    /**
     * Validates the form, requests outbound schedules and, when a return date is set, return
     * schedules. The listing opens only when every requested list is non-empty.
     */
    private void obtieneProgramaciones(){

        // Checks run in the order date, origin, destination; the first empty field shows its toast
        // and stops the search.
        if(txtFechaIda.getText().toString().isEmpty())
        {
            TastyToast.makeText(getActivity().getApplicationContext(),"Por favor, seleccione una fecha de ida a buscar.", TastyToast.LENGTH_LONG,TastyToast.ERROR);
            return;
        }

        if( cboOrigen.getText().toString().isEmpty() ){
            TastyToast.makeText(getActivity().getApplicationContext(),"Por favor, seleccione una ciuda de Origen.", TastyToast.LENGTH_LONG,TastyToast.ERROR);
            return;
        }

        if( cboDestino.getText().toString().isEmpty() ){
            TastyToast.makeText(getActivity().getApplicationContext(),"Por favor, seleccione una ciudad de Destino.", TastyToast.LENGTH_LONG,TastyToast.ERROR);
            return;
        }

        final ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();

        // The text fields were only checked for text, so the beans come from the session. When the
        // session holds none, origen or destino keep the value from an earlier search.
        if(session.getOrigenSeleccionado() != null)
        {
            origen = session.getOrigenSeleccionado();
        }

        if(session.getDestinoSeleccionado() != null)
        {
            destino = session.getDestinoSeleccionado();
        }

        try{

            // Reads the spinner's current index directly, so the session holds the shown count
            // even if no selection event has fired.
            session.setCantidadMaximaPasajeros(cantidadPasajerosAdapter.getItem(cboCantidadPasajeros.getSelectedIndex()));

            // The loader stays up until the outbound response: it is dismissed on each outbound
            // path, or handed to the failure helper.
            final MaterialDialog modal = new MaterialDialog(getContext());
            modal.setView(new LoadingComponente(getContext()));
            modal.show();

            // StringBuilders act as final holders whose content the anonymous callbacks can read.
            final StringBuilder fechaIdaProgramacion = new StringBuilder();
            // Converts the shown day-month-year text to year-first for the service; a parse error
            // jumps to the catch below.
            fechaIdaProgramacion.append( sdf2.format( sdf.parse(txtFechaIda.getText().toString())  ) );

            final StringBuilder fechaVueltaProgramacion = new StringBuilder();
            fechaVueltaProgramacion.setLength(0);


            // A non-empty return date is what makes the search a round trip; the flag is stored in
            // the session before any request is sent.
            if(!txtFechaVuelta.getText().toString().isEmpty()){
                session.setEsIdaVuelta(true);
                fechaVueltaProgramacion.append( sdf2.format( sdf.parse( txtFechaVuelta.getText().toString() ) ) );
            }
            else{
                session.setEsIdaVuelta(false);
            }


            // Final copies the callbacks can capture, taken once the session values above have
            // been applied.
            final DestinoBean destinoData = destino;
            final DestinoBean origenData = origen;


            final StringBuilder idOrigen = new StringBuilder();
            idOrigen.append(origenData.getOrigen());

            final StringBuilder idDestino = new StringBuilder();
            idDestino.append(destinoData.getDestino());

            Log.i("ORIGEN -->",idOrigen.toString());
            Log.i("DESTINO -->",idDestino.toString());


            // Outbound query: origin id, destination id and the year-first outbound date.
            ProgramacionesService programacionesServices = RetrofitTerraMovil.getServicio(ProgramacionesService.class);
            programacionesServices.getProgramacionesApp(idOrigen.toString(), idDestino.toString(), fechaIdaProgramacion.toString())
                    .enqueue(new Callback<List<ProgramacionBean>>() {
                        @Override
                        public void onResponse(Call<List<ProgramacionBean>> call, Response<List<ProgramacionBean>> response) {
                            // The fragment may have been detached while the request ran; with no
                            // host activity no toast or transaction can run, so the response is
                            // dropped.
                            if (getActivity() == null) return;

                            if(!response.isSuccessful())
                            {
                                modal.dismiss();
                                TastyToast.makeText(getActivity(),"Ha ocurrido un error al procesar su pedido. Por favor intentelo más tarde.", TastyToast.LENGTH_LONG,TastyToast.ERROR);
                                return;
                            }

                            Log.i("PROGRAMACIONES 1",String.valueOf(response.body()));

                            final List<ProgramacionBean> lstProgramaciones = response.body();

                            // Only a non-empty outbound list goes on to the listing; an empty one
                            // shows the message dialog in the else branch.
                            if(lstProgramaciones.size() != 0)
                            {
                                modal.dismiss();

                                final ListadoProgramacionActivity listadoProgramacionFragment = new ListadoProgramacionActivity();

                                // The ticket carries the search to the listing fragment:
                                // year-first outbound date, origin and destination ids, and their
                                // display names.
                                final BoletoGeneral boletoGeneral = new BoletoGeneral();
                                boletoGeneral.setIdaVuelta(false);
                                boletoGeneral.setFechaIda(fechaIdaProgramacion.toString());
                                boletoGeneral.setNroOrigen(idOrigen.toString());
                                boletoGeneral.setNroDestino(idDestino.toString());

                                boletoGeneral.setOrigenDescripcion(origen.getOrigenD());
                                boletoGeneral.setDestinoDescripcion(destino.getDestinoD());

                                // The return query is sent only after outbound results exist; the
                                // listing then opens only if the return list is non-empty as well.
                                if(!fechaVueltaProgramacion.toString().trim().isEmpty())
                                {

                                    // Return query with the ends swapped: the destination id as
                                    // origin, and the first three characters of the origin id as
                                    // destination.
                                    Call<List<ProgramacionBean>> programacionesVuelta = programacionesServices.getProgramacionesApp(idDestino.toString(),
                                            idOrigen.toString().substring(0,3),fechaVueltaProgramacion.toString());

                                    programacionesVuelta.enqueue(new Callback<List<ProgramacionBean>>() {
                                        @Override
                                        public void onResponse(Call<List<ProgramacionBean>> call, Response<List<ProgramacionBean>> response) {
                                            if (getActivity() == null) return;

                                            if (response.isSuccessful()) {

                                                if (response.body().size() > 0) {
                                                    // The return date is set on the ticket only here,
                                                    // once return schedules exist; the listing receives
                                                    // only the outbound list.
                                                    boletoGeneral.setFechaVuelta(fechaVueltaProgramacion.toString());
                                                    listadoProgramacionFragment.setBoletoGeneral(boletoGeneral);
                                                    listadoProgramacionFragment.setLstProgramaciones(lstProgramaciones);

                                                    // Replaces this form in R.id.contenedor and adds it
                                                    // to the back stack, so Back returns here and
                                                    // onCreateView runs again.
                                                    FragmentTransaction transaccion = getActivity().getSupportFragmentManager().beginTransaction();
                                                    transaccion.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left );
                                                    transaccion.replace(R.id.contenedor,listadoProgramacionFragment);
                                                    transaccion.addToBackStack("filtroProgramacion");
                                                    transaccion.commit();
                                                }
                                                else {

                                                    TastyToast.makeText(getActivity().getApplicationContext(),"No se encontraron programaciones para la fecha "+txtFechaVuelta.getText().toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                                }

                                            } else {
                                                TastyToast.makeText(getActivity().getApplicationContext(), "Ha ocurrido un error al procesar su pedido. Por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<List<ProgramacionBean>> call, Throwable t) {
                                            RetrofitTerraMovil.mostrarTastyErrorOnFailure(t,getActivity(),modal);
                                        }
                                    });
                                }
                                else {

                                    // One-way path: the same hand-off as above, without a return
                                    // request.
                                    listadoProgramacionFragment.setBoletoGeneral(boletoGeneral);
                                    listadoProgramacionFragment.setLstProgramaciones(lstProgramaciones);

                                    FragmentTransaction transaccion = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaccion.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left );
                                    transaccion.replace(R.id.contenedor,listadoProgramacionFragment);
                                    transaccion.addToBackStack("filtroProgramacion");
                                    transaccion.commit();
                                }

                            }
                            else {
                                // Empty outbound result: the loader is closed and a message dialog
                                // shows, closed by its OK button.
                                modal.dismiss();
                                final MaterialDialog mMaterialDialogTmp = new MaterialDialog(getContext());
                                mMaterialDialogTmp.setTitle("");
                                mMaterialDialogTmp.setMessage("No hay programaciones para esta fecha.");
                                mMaterialDialogTmp.setPositiveButton("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialogTmp.dismiss();
                                    }
                                });
                                mMaterialDialogTmp.show();

                            }


                        }

                        @Override
                        public void onFailure(Call<List<ProgramacionBean>> call, Throwable t) {
                            // The loader is passed so the shared helper can dismiss it.
                            RetrofitTerraMovil.mostrarTastyErrorOnFailure(t,getActivity(),modal);
                        }
                    });

        } catch (Exception e) {

            // Exceptions from date parsing or from setting up the requests are only logged.
            Log.e("Error",e.toString());

        }

    }


    /**
     * Setters let the host hand data to the fragment before it is shown.
     */
    public void setLstOrigen(List<DestinoBean> lstOrigen) {
        this.lstOrigen = lstOrigen;
    }

    public void setOrigenSeleccionado(DestinoBean origenSeleccionado) {
        this.origenSeleccionado = origenSeleccionado;
    }

    public void setLstOrigenes(List<DestinoBean> lstOrigenes) {
        this.lstOrigenes = lstOrigenes;
    }
}
