/*
 * Shows the seat map of the return bus for the current ticket, lets the user pick return seats,
 * and then moves on to payment. The fragment needs a BoletoGeneral from setBoletoGeneral before
 * its view is created, because onCreateView and obtieneCroquisBus read it at once. Each time the
 * view is created and on each resume, obtieneCroquisBus fetches the seat layout and llenaAsientos
 * redraws it. A tap on a seat loads boarding points and opens DetalleAsientoVueltaComponente. The
 * pay button compares seat counts kept in the shared ApplicationTerraMovil session, extends the
 * sale time on the server, and then opens login or payment depending on whether a user token is
 * stored.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.AsientoBusBean;
import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.beans.RutaBean;
import pe.com.gallevel.componentes.AsientoComponenteVuelta;
import pe.com.gallevel.componentes.DetalleAsientoVueltaComponente;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.DetalleAsientoService;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment despite its name, hosted in the activity's R.id.contenedor container, which every
 * navigation below replaces.
 */
public class MapaBusVueltaActivity extends Fragment {

    /**
     * Seat layout from the latest getAsientosBus reply, overwritten on each load; it becomes null
     * when the reply body is null.
     */
    private RespuestaCroquisBusBean croquisBusBean;
    private BoletoGeneral boletoGeneral;
    private FrameLayout mapaBus;
    private TextView txtRuta;
    private TextView txtTotalPagar;
    private TextView txtMinutos;
    private BootstrapLabel lblPisoA;
    private BootstrapLabel lblPisoB;
    private Button btnIrTipoPago;
    /**
     * Buffer reused by obtieneAnchoPantalla, refilled on every call.
     */
    private DisplayMetrics displaymetrics = new DisplayMetrics();
    private Button btnVerCarrito;
    private ProgramacionBean programacionBean;
    /**
     * Application-wide state shared with other screens: seat counts, selected return seats, the
     * sale total and the timer component.
     */
    private  ApplicationTerraMovil session;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Marks the session as having a sale in progress before anything is drawn.
        session = (ApplicationTerraMovil)getActivity().getApplication();
        session.setTieneVentas(true);
        Typeface typefac = Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        View view =  inflater.inflate(R.layout.activity_mapa_bus,container,false);
        txtRuta = (TextView)view.findViewById(R.id.txtRuta);
        // The header puts the destination description first and the origin second, then service,
        // hour and formatted return date; boletoGeneral must already be set or this line throws.
        txtRuta.setText(boletoGeneral.getDestinoDescripcion() + " - " + boletoGeneral.getOrigenDescripcion() + " - "+ boletoGeneral.getServicioDescripcion() + " - "+ boletoGeneral.getHora() + "  " +Util.formatoFechaHistorial(boletoGeneral.getFechaVuelta()));
        txtRuta.setTypeface(typefac);
        txtTotalPagar = (TextView)view.findViewById(R.id.txtTotalPagar);
        // The total is read from the session once per view creation; seat taps on this screen do
        // not update it.
        txtTotalPagar.setText("Total a pagar : S/."+session.getVentaTotoal());
        txtTotalPagar.setTypeface(typefac);
        btnIrTipoPago = (Button)view.findViewById(R.id.btnIrTipoPago);
        btnIrTipoPago.setTypeface(typefac);
        btnIrTipoPago.setOnClickListener(btnIrTipoPagoClick());
        btnIrTipoPago.setVisibility(View.VISIBLE);
        btnVerCarrito = (Button)view.findViewById(R.id.btnVerCarrito);
        btnVerCarrito.setTypeface(typefac);
        btnVerCarrito.setOnClickListener(btnVerCarritoClick());
        txtMinutos = (TextView)view.findViewById(R.id.txtMinutos);
        txtMinutos.setTypeface(typefac);
        // Hands this view's minutes label to the shared timer component.
        session.getTimerComponente().setTxtMinutos(txtMinutos);

        //asigna el txtminutos a componente
        mapaBus = view.findViewById(R.id.mapaBus);
        lblPisoA = view.findViewById(R.id.lblPisoA);
        lblPisoB = view.findViewById(R.id.lblPisoB);
        lblPisoA.setTypeface(typefac);
        lblPisoB.setTypeface(typefac);
        // Both floor labels start red; llenaAsientos recolors the ones it shows in green.
        lblPisoA.setBackgroundColor(Color.rgb(187,0,0));
        lblPisoB.setBackgroundColor(Color.rgb(187,0,0));

        // First load; onResume loads again, so a fresh view normally sends two requests, and
        // llenaAsientos removes earlier seats so they are not drawn twice.
        obtieneCroquisBus();
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading here brings back seats chosen on the detail or cart screen when the user
        // returns to the map.
        obtieneCroquisBus();
    }

    private View.OnClickListener btnIrTipoPagoClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Three checks run in order: at least one return seat, exactly the passenger
                // maximum, and as many return seats as outbound ones. Example: with a maximum of 3
                // and 1 return seat, the first check passes and the second stops with 2 missing.
                if(session.obtieneTotalAsientosReservadosVuelta()==0) {
                    TastyToast.makeText(getActivity().getApplicationContext(),"No ha separado ningún asiento, separe un asiento para continuar.",TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }

                if(session.getCantidadMaximaPasajeros() != session.obtieneTotalAsientosReservadosVuelta()){
                    int cantidadAsientosFaltantes = session.getCantidadMaximaPasajeros() - session.obtieneTotalAsientosReservadosVuelta();
                    TastyToast.makeText(getActivity().getApplicationContext(),  "Aún falta(n) " + cantidadAsientosFaltantes + " asiento(s) por registrar." ,TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }

                if(session.obtieneTotalAsientosReservados() != session.obtieneTotalAsientosReservadosVuelta()){
                    TastyToast.makeText(getActivity().getApplicationContext(),"Aún no se han seleccionado a todos los pasajeros, por favor separe un asiento para cada pasajero para continuar.",TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }
                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                mMaterialDialog.setView(new LoadingComponente(getContext()));
                mMaterialDialog.show();

                // The sale token identifies the server-side sale whose time actualizaTiempo
                // extends.
                String tokenMovilVenta = session.getBoletoGeneral().getTokenMovilVenta();

                BoletajeService service = RetrofitTerraMovil.getServicio(BoletajeService.class);
                Call<Map<String,Object>> call = service.actualizaTiempo(tokenMovilVenta);

                call.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> respuesta = response.body();
                        if (respuesta != null) {
                            // A body without estado throws here; any estado other than ERROR,
                            // compared ignoring case, counts as success.
                            String estado = respuesta.get("estado").toString();
                            if (estado.equalsIgnoreCase("ERROR")) {
                                ErroresBean error = new ErroresBean();
                                error.setCodigoError(respuesta.get("codigoerror").toString());
                                error.setDescripcion(respuesta.get("descripcion").toString());
                                // The ticket is optional; null keeps the ticket row hidden in
                                // MensajeErroresVentaActivity.
                                error.setTicket( respuesta.get("ticket") == null  ? null : respuesta.get("ticket").toString());
                                Intent intent = new Intent().setClass(getActivity(), MensajeErroresVentaActivity.class);
                                intent.putExtra("error", new Gson().toJson(error));
                                startActivity(intent);
                                mMaterialDialog.dismiss();
                            } else
                            {
                                SharedPreferences preferences = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                                FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                                // An empty stored token, which includes a missing key because of
                                // the default, means no logged-in user, so login comes before
                                // payment.
                                String valor = preferences.getString("token_movil_usuario", "");

                                if (valor.isEmpty()) {
                                    LoginActivity fragment = new LoginActivity();
                                    fragment.setBoletoGeneral(boletoGeneral);
                                    // Neither branch adds this transaction to the back stack.
                                    fragmentTransaction.replace(R.id.contenedor, fragment);
                                    fragmentTransaction.commit();
                                }
                                else {
                                    TipoPagoActivity fragment = new TipoPagoActivity();
                                    fragment.setBoletoGeneral(boletoGeneral);
                                    fragmentTransaction.replace(R.id.contenedor, fragment);
                                    fragmentTransaction.commit();
                                }

                            }
                        }
                        mMaterialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // The loading dialog is handed to the shared failure helper together with
                        // the error.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                    }
                });



            }
        };
    }

    private View.OnClickListener btnVerCarritoClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                CarritoVueltaActivity fragment = new CarritoVueltaActivity();
                // The back-stack entry lets Back return to the map, whose onResume then reloads
                // the seats.
                fragmentTransaction.addToBackStack("mapa_bus");
                fragmentTransaction.replace(R.id.contenedor,fragment);
                fragmentTransaction.commit();
            }
        };
    }

    private void obtieneCroquisBus() {

        // One loading dialog per load; it is dismissed on an empty reply, on success and in the
        // catch, and handed to the failure helper on network failure.
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();
        try {
            mMaterialDialog.show();
            ProgramacionesService service = RetrofitTerraMovil.getServicio(ProgramacionesService.class);
            // Bus, service number and programming number all come from the return leg; a
            // non-numeric programming number makes Integer.valueOf throw, and the catch below logs
            // that.
            Call<RespuestaCroquisBusBean> call = service.getAsientosBus(boletoGeneral.getBusVuelta(),boletoGeneral.getNroServicioVuelta(),Integer.valueOf(boletoGeneral.getNroProgramacionVuelta()));

            call.enqueue(new Callback<RespuestaCroquisBusBean>() {
                @Override
                public void onResponse(Call<RespuestaCroquisBusBean> call, Response<RespuestaCroquisBusBean> response) {
                    croquisBusBean = response.body();
                    // The map needs a non-null response with at least one seat.
                    if (croquisBusBean == null || croquisBusBean.getListaCroquisBus() == null || croquisBusBean.getListaCroquisBus().isEmpty()) {
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        return;
                    }
                    // Only a non-empty list reaches llenaAsientos, which reads its first element
                    // without a check.
                    llenaAsientos();
                    mMaterialDialog.dismiss();
                }

                @Override
                public void onFailure(Call<RespuestaCroquisBusBean> call, Throwable t) {
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                }
            });

        } catch (Exception e) {
            Log.e("Error",e.toString());
            mMaterialDialog.dismiss();
        }

    }
    /**
     * Chooses a vertical offset and floor labels from the layout, clears the earlier seats, then
     * adds one AsientoComponenteVuelta per seat with its tap behavior.
     */
    private void llenaAsientos(){

        Integer offsetY = 0;

        // The first seat's left coordinate picks the layout. Above 1890, only the first-floor
        // label shows and the offset is 1600. Otherwise both labels show with offset -380, and a
        // minValorIda of zero chooses a fixed position for the second label.
        if(croquisBusBean.getListaCroquisBus().get(0).getLleft() > 1890){
            Log.i("=====================","");
            offsetY = 1600;
            lblPisoA.setText("PRIMER PISO");
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87,176,90));
            // BigDecimal.intValue truncates, so the minimum height is 1939; the other branches
            // give 2042 and 2300.
            mapaBus.setMinimumHeight(new BigDecimal(1939.3939393939395).intValue());
        }else if(croquisBusBean.getMinValorIda() == 0 ){
            offsetY = -380;
            lblPisoA.setText("PRIMER PISO");
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87,176,90));
            BigDecimal topValor = new BigDecimal(596.7741935483871);
            lblPisoB.setY(topValor.floatValue());
            lblPisoB.setText("SEGUNDO PISO");
            lblPisoB.setVisibility(View.VISIBLE);
            lblPisoB.setBackgroundColor(Color.rgb(87,176,90));
            mapaBus.setMinimumHeight(new BigDecimal(2042.4242424242425).intValue());
        }else{
            offsetY = -380;
            lblPisoA.setText("PRIMER PISO");
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87,176,90));
            // (1550 - (-380)) is the int 1930; divided by 3.3 it gives about 584.85 as the
            // second-floor label's Y.
            BigDecimal topValor = new BigDecimal((1550 - offsetY) / 3.3);
            lblPisoB.setY(topValor.floatValue());
            lblPisoB.setText("SEGUNDO PISO");
            lblPisoB.setVisibility(View.VISIBLE);
            lblPisoB.setBackgroundColor(Color.rgb(87,176,90));
            mapaBus.setMinimumHeight(new BigDecimal(2300.0).intValue());
        }


        // Quita los asientos de la carga anterior antes de dibujar los nuevos.
        for (int i = mapaBus.getChildCount() - 1; i >= 0; i--) {
            // Walking from the last index down keeps the indices still to visit valid after each
            // removal; children of other types stay in place.
            if (mapaBus.getChildAt(i) instanceof AsientoComponenteVuelta) mapaBus.removeViewAt(i);
        }
        // Recorre todos los asientos para crear imagenes editables
        for(AsientoBusBean asientoBusBean : croquisBusBean.getListaCroquisBus()){

            // Screen width is read again for each seat and passed, with offsetY, to the seat
            // component's constructor.
            Integer anchoPantalla = obtieneAnchoPantalla();
            final AsientoComponenteVuelta asiento = new AsientoComponenteVuelta(getActivity(), asientoBusBean, anchoPantalla, offsetY);


            // Evalua si el asiento está separado
            if(session.esAsientoSeparadoVuelta(asientoBusBean.getAsiento())) {
                asiento.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_seleccionado));
            }

            // Seats flagged FALSE are added without a click handler and bypass the 7600 limit
            // below.
            if(asientoBusBean.getVisible().equalsIgnoreCase("FALSE")) {
                mapaBus.addView(asiento);
                continue;
            }

            asiento.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Equal outbound and return counts mean every passenger already has a return
                    // seat.
                    if(session.obtieneTotalAsientosReservados() == session.obtieneTotalAsientosReservadosVuelta()) {
                        TastyToast.makeText(getActivity().getApplicationContext(),"Ya adjuntó a todos los pasajeros disponibles.",TastyToast.LENGTH_LONG, TastyToast.INFO);
                        return;
                    }

                    // The seat is marked selected before the network call. If the call fails, the
                    // mark is taken back.
                    final Drawable fondoAnterior = asiento.getBackground();
                    asiento.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_seleccionado));

                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    mMaterialDialog.setView(new LoadingComponente(getContext()));
                    mMaterialDialog.show();

                    // Both ids must be decimal integer strings; otherwise Integer.parseInt throws
                    // NumberFormatException, and nothing here catches it.
                    Integer nroOrigen = Integer.parseInt(boletoGeneral.getDestinoID());
                    Integer nroProgramacion = Integer.parseInt(boletoGeneral.getNroProgramacionVuelta());

                    final DetalleAsientoVueltaComponente detalleAsiento = new DetalleAsientoVueltaComponente();
                    // The detail screen receives the layout's minValorIda and a one-entry route
                    // list built from the trip's origin.
                    detalleAsiento.settTop(croquisBusBean.getMinValorIda());
                    RutaBean r = new RutaBean();
                    r.setCiudad(boletoGeneral.getNroOrigen());
                    r.setCiudadD(boletoGeneral.getOrigenDescripcion());
                    List<RutaBean> lst = new ArrayList<>();
                    lst.add(r);
                    detalleAsiento.setLstRutas(lst);

                    DetalleAsientoService detalleAsientoService = RetrofitTerraMovil.getServicio(DetalleAsientoService.class);
                    // Boarding points are requested for the return programming number and the
                    // trip's destination number.
                    Call<List<EmbarqueBean>> callemb = detalleAsientoService.getLstEmbarqueApp(nroProgramacion, boletoGeneral.getNroDestino());
                    callemb.enqueue(new Callback<List<EmbarqueBean>>() {
                        @Override
                        public void onResponse(Call<List<EmbarqueBean>> call, Response<List<EmbarqueBean>> response) {
                            // onResponse also runs for non-2xx replies; then body() is null, and
                            // that null is what setLstEmbarques receives.
                            Log.i("EMBARQUES -->",String.valueOf(response.isSuccessful()));
                            detalleAsiento.setLstEmbarques(response.body());
                            detalleAsiento.setBoletoGeneral(boletoGeneral);
                            // The for-each variable is effectively final, so each listener keeps
                            // its own seat bean.
                            detalleAsiento.setAsientoBusBean(asientoBusBean);

                            FragmentTransaction fragmentTransaction1 =  getActivity().getSupportFragmentManager().beginTransaction();
                            // The detail screen goes on the back stack, so Back returns here and
                            // onResume reloads the map.
                            fragmentTransaction1.addToBackStack("mapa_bus");
                            fragmentTransaction1.replace(R.id.contenedor,detalleAsiento);
                            fragmentTransaction1.commit();
                            mMaterialDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<List<EmbarqueBean>> call, Throwable t) {
                            asiento.setBackground(fondoAnterior);
                            RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(),mMaterialDialog);
                        }
                    });
                }
            });

            // Visible seats with a ttop of 7600 or more get a listener but are never added to the
            // map.
            if (asientoBusBean.getTtop() < 7600) {
                // Agrega el asiento a la imagen
                mapaBus.addView(asiento);
            }
        }

        // Actualiza el componente del bus
        mapaBus.requestLayout();
    }
    /**
     * Fills the shared displaymetrics from the default display and returns its width in pixels.
     */
    private Integer obtieneAnchoPantalla() {
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);

        return displaymetrics.widthPixels;
    }
    /**
     * Empty public constructor; data arrives only through the setters below, and boletoGeneral
     * must be set before the fragment is shown.
     */
    public MapaBusVueltaActivity() {

    }

    /**
     * A layout set here is replaced by the next obtieneCroquisBus reply.
     */
    public void setCroquisBusBean(RespuestaCroquisBusBean croquisBusBean) {
        this.croquisBusBean = croquisBusBean;
    }

    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    public void setProgramacionBean(ProgramacionBean programacionBean) {
        this.programacionBean = programacionBean;
    }

}
