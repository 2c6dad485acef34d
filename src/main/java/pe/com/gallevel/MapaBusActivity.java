/*
 * A Fragment that shows the seat map of the outbound bus for the ticket in progress and lets the
 * buyer choose seats before moving on. Every time its view is created or resumed it asks
 * ProgramacionesService for the bus layout, and llenaAsientos draws one AsientoComponente per seat
 * in a FrameLayout, shifted by a top offset picked from the layout data. Tapping a free seat loads
 * boarding points and opens DetalleAsientoComponente. Reserved seats, the passenger limit, the
 * sale total and the countdown live in the shared ApplicationTerraMovil session. Callers must set
 * boletoGeneral and programacionBean through the setters before the view is created.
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
import java.util.UUID;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.AsientoBusBean;
import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.ErroresBean;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.beans.RutaBean;
import pe.com.gallevel.beans.UsuarioBean;
import pe.com.gallevel.componentes.AsientoComponente;
import pe.com.gallevel.componentes.DetalleAsientoComponente;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.DetalleAsientoService;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapaBusActivity extends Fragment {

    /**
     * Ticket being built, supplied by the host through setBoletoGeneral; it gives the header text,
     * the bus, service and schedule ids for the layout request, and the buyer data for
     * registration.
     */
    private BoletoGeneral boletoGeneral;
    /**
     * Application object shared with the other screens; it holds the reserved seats, the passenger
     * limit, the sale total and the timer.
     */
    private ApplicationTerraMovil session;
    private FrameLayout mapaBus;
    /**
     * Reused and refilled on every obtieneAnchoPantalla call.
     */
    private DisplayMetrics displaymetrics = new DisplayMetrics();
    private TextView txtRuta, txtMinutos, txtTotalPagar;
    private Button btnVerCarrito, btnIrTipoPago;
    private BootstrapLabel txtMensajeErrorLogin, lblPisoA, lblPisoB;


    /**
     * Replaced by each layout response in obtieneCroquisBus, so a value given through the setter
     * is overwritten on the next load.
     */
    private RespuestaCroquisBusBean croquisBusBean;
    /**
     * Supplies precio1 and precio2 for the floor labels; llenaAsientos reads it without a null
     * check.
     */
    private ProgramacionBean programacionBean;
    // Each buyer registered from here gets a password of their own, which they replace by recovering it.
    private String passwordGeneral = UUID.randomUUID().toString();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("boletoGeneral-> " + boletoGeneral);

        // The cast requires the activity's Application to be ApplicationTerraMovil. Setting
        // tieneVentas to true here is what later sends registraUsuario to the payment screen
        // instead of login.
        session = (ApplicationTerraMovil) getActivity().getApplication();
        session.setTieneVentas(true);

        Typeface customFont = Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        View v = inflater.inflate(R.layout.activity_mapa_bus, container, false);

        //LAYOUT
        txtRuta = (TextView) v.findViewById(R.id.txtRuta);
        // Header built from origin, destination, service, hour and the departure date as formatted
        // by Util.formatoFechaHistorial; any null description shows as "null".
        txtRuta.setText(boletoGeneral.getOrigenDescripcion() + " - " + boletoGeneral.getDestinoDescripcion() + " - " + boletoGeneral.getServicioDescripcion() + " - " + boletoGeneral.getHora() + "  " + Util.formatoFechaHistorial(boletoGeneral.getFechaIda()));
        txtRuta.setTypeface(customFont);

        txtMensajeErrorLogin = (BootstrapLabel) v.findViewById(R.id.txtMensajeErrorLogin);
        txtMensajeErrorLogin.setTypeface(customFont);

        txtTotalPagar = (TextView) v.findViewById(R.id.txtTotalPagar);
        // The session keeps the total as a string, so a total of "12.5" shows "Total: S/. 12.5".
        txtTotalPagar.setText("Total: S/. " + session.getVentaTotoal());
        txtTotalPagar.setTypeface(customFont);

        // Only the exact text "0.0" after trimming counts as no sale and is replaced by the
        // prompt; "0" or "0.00" would still show as a total.
        if (session.getVentaTotoal().trim().equals("0.0")) {
            txtTotalPagar.setText("ELEGIR ASIENTO ");
        }
        System.out.println("total venta : " + session.getVentaTotoal());

        btnIrTipoPago = (Button) v.findViewById(R.id.btnIrTipoPago);
        btnIrTipoPago.setTypeface(customFont);
        // Default action is the one-way payment flow; the round-trip check further down swaps this
        // listener.
        btnIrTipoPago.setOnClickListener(btnIrTipoPagoClick());

        btnVerCarrito = (Button) v.findViewById(R.id.btnVerCarrito);
        btnVerCarrito.setTypeface(customFont);
        btnVerCarrito.setOnClickListener(btnVerCarritoClick());

        txtMinutos = (TextView) v.findViewById(R.id.txtMinutos);
        txtMinutos.setTypeface(customFont);
        // The label is attached on every creation, but the static TIMERACTIVADO flag starts the
        // countdown only once, so coming back to this screen does not restart it.
        session.getTimerComponente().setTxtMinutos(txtMinutos);
        if (!ApplicationTerraMovil.TIMERACTIVADO) {
            session.getTimerComponente().start();
            ApplicationTerraMovil.TIMERACTIVADO = true;
        }
        mapaBus = (FrameLayout) v.findViewById(R.id.mapaBus);

        //capa text:
        lblPisoA = (BootstrapLabel) v.findViewById(R.id.lblPisoA);
        lblPisoB = (BootstrapLabel) v.findViewById(R.id.lblPisoB);
        lblPisoA.setTypeface(customFont);
        lblPisoB.setTypeface(customFont);

        // Floor labels start red and are turned green by llenaAsientos once a layout has loaded.
        lblPisoA.setBackgroundColor(Color.rgb(187, 0, 0));
        lblPisoB.setBackgroundColor(Color.rgb(187, 0, 0));

        // Round trips make the button open the return schedule list. One-way trips show the button
        // only when the total is not "0.0"; otherwise the layout's own visibility is kept.
        if (session.getEsIdaVuelta()) {
            btnIrTipoPago.setOnClickListener(btnIrDatosVueltaClick());
        } else {
            if (!session.getVentaTotoal().trim().equals("0.0")) {
                btnIrTipoPago.setVisibility(View.VISIBLE);
            }
        }

        // The first display runs both onCreateView and onResume, so the layout is requested twice
        // then, and again each time the fragment returns from the back stack.
        obtieneCroquisBus();
        return v;
    }

    //auto reseteo de croquis de asientos
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume redraws the seats, so any seat reserved on the detail screen appears
        // as selected.
        obtieneCroquisBus(); //crea croquis y metodos para los asientos
    }

    /**
     * Opens the cart in place of this fragment and keeps this one on the back stack as "mapa_bus",
     * so Back returns to the map.
     */
    private View.OnClickListener btnVerCarritoClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction FT = getActivity().getSupportFragmentManager().beginTransaction();
                CarritoActivity carritoActivity = new CarritoActivity();
                FT.addToBackStack("mapa_bus");
                FT.replace(R.id.contenedor, carritoActivity);
                FT.commit();
            }
        };
    }

    /**
     * Round-trip continuation: it checks the seat count, refreshes the sale time on the server
     * with the sale token, then loads and shows the return schedules.
     */
    private View.OnClickListener btnIrDatosVueltaClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one seat must be reserved before continuing.
                if (session.obtieneTotalAsientosReservados() == 0) {
                    TastyToast.makeText(getActivity().getApplicationContext(), "No ha separado ningun asiento, separe un asiento para continuar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }

                // The reserved count must match the passenger limit; with a limit of 3 and 1
                // reserved, the toast reads "Aun falta(n) 2 asiento(s)".
                if (session.getCantidadMaximaPasajeros() != session.obtieneTotalAsientosReservados()) {
                    int falta = session.getCantidadMaximaPasajeros() - session.obtieneTotalAsientosReservados();
                    TastyToast.makeText(getActivity().getApplicationContext(), "Aun falta(n) " + falta + " asiento(s) por registrar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }
                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                mMaterialDialog.setView(new LoadingComponente(getContext()));
                mMaterialDialog.show();

                String tokenMovilVenta = session.getBoletoGeneral().getTokenMovilVenta();
                // This call builds its own Retrofit instance with Gson conversion on Util.URL, not
                // the RetrofitTerraMovil helper used elsewhere here.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Util.URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                BoletajeService boletajeService = retrofit.create(BoletajeService.class);


                Call<Map<String, Object>> callInitVenta = boletajeService.actualizaTiempo(tokenMovilVenta);
                callInitVenta.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> mapka = response.body();
                        if (mapka != null) {
                            // An "estado" of ERROR, in any case, opens MensajeErroresVentaActivity
                            // with the error serialised as JSON in the "error" extra; "ticket" is
                            // optional and stays null when missing.
                            if (mapka.get("estado").toString().equalsIgnoreCase("ERROR")) {
                                ErroresBean error = new ErroresBean();
                                error.setCodigoError(mapka.get("codigoerror").toString());
                                error.setDescripcion(mapka.get("descripcion").toString());
                                error.setTicket(mapka.get("ticket") == null ? null : mapka.get("ticket").toString());
                                Intent intent = new Intent().setClass(getActivity(), MensajeErroresVentaActivity.class);
                                intent.putExtra("error", new Gson().toJson(error));
                                startActivity(intent);
                            } else {
                                // Any other state continues to the return leg. The request swaps
                                // the trip: destination number as origin, the first three
                                // characters of the origin number as destination, on the return
                                // date.
                                ProgramacionesService programacionService =
                                        RetrofitTerraMovil.getServicio(ProgramacionesService.class);
                                // substring(0, 3) needs an origin number of at least three
                                // characters.
                                Call<List<ProgramacionBean>> callProgramaciones = programacionService.getProgramacionesApp(
                                        boletoGeneral.getNroDestino(), boletoGeneral.getNroOrigen().substring(0, 3), boletoGeneral.getFechaVuelta());
                                callProgramaciones.enqueue(new Callback<List<ProgramacionBean>>() {
                                    @Override
                                    public void onResponse(Call<List<ProgramacionBean>> callProgramaciones, Response<List<ProgramacionBean>> responseProgramaciones) {
                                        // The body can be null on an empty or failed HTTP
                                        // response, and it is passed to the list screen as it is.
                                        List<ProgramacionBean> programacionList = responseProgramaciones.body();
                                        ListadoProgramacionVueltaActivity listadoActivity = new ListadoProgramacionVueltaActivity();
                                        listadoActivity.setBoletoGeneral(boletoGeneral);
                                        listadoActivity.setLstProgramaciones(programacionList);
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        // The same slide pair is used for entering and popping, so
                                        // Back also slides in from the right.
                                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                                        transaction.replace(R.id.contenedor, listadoActivity);
                                        transaction.addToBackStack("listadoProgramacionVueltaActivityActivity");
                                        transaction.commit();
                                        mMaterialDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(Call<List<ProgramacionBean>> callProgramaciones, Throwable t) {
                                        Log.e("ERROR", t.toString());
                                        mMaterialDialog.dismiss();
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // Network failures go to the shared helper, which is also given the
                        // dialog.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                    }
                });

            }
        };
    }

    /**
     * One-way continuation: the same seat-count checks as the round-trip button, then buyer
     * registration, which opens the payment screen.
     */
    private View.OnClickListener btnIrTipoPagoClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.obtieneTotalAsientosReservados() == 0) {
                    TastyToast.makeText(getActivity().getApplicationContext(), "No ha separado ningun asiento, separe un asiento para continuar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }

                if (session.getCantidadMaximaPasajeros() != session.obtieneTotalAsientosReservados()) {
                    int falta = session.getCantidadMaximaPasajeros() - session.obtieneTotalAsientosReservados();
                    TastyToast.makeText(getActivity().getApplicationContext(), "Aun falta(n) " + falta + " asiento(s) por registrar.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }
                //obtiene token_movil VENTA
                String tokenMovilVenta = session.getBoletoGeneral().getTokenMovilVenta();
                System.out.println("antes de registrar usuario");
                System.out.println("token_movil_venta-> " + tokenMovilVenta);

                registraUsuario();
            }
        };
    }

    //Retrofit
    private void registraUsuario() {

        // Registers the buyer on the server from boletoGeneral data, saves the returned user
        // token, and opens payment or login depending on the session's sales flag; the loading
        // dialog covers the request.
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();


        // Email is used as both username and email; surname and identity go empty. Each trim()
        // requires that field of boletoGeneral to be non-null.
        UsuarioBean usuario = new UsuarioBean();
        usuario.setUsername(boletoGeneral.getUsuarioEmail().trim());
        usuario.setEmail(boletoGeneral.getUsuarioEmail().trim());
        usuario.setPassword(passwordGeneral);
        usuario.setNombres(boletoGeneral.getNombres().trim());
        usuario.setApellidos("");
        usuario.setTelefono(boletoGeneral.getTelefono().trim());
        usuario.setNumeroDocumento(boletoGeneral.getNumDocumento().trim());
        usuario.setIdentidad("");


        // The request is asynchronous; the log line at the end of this method runs before any
        // response arrives.
        Call<Map<String, Object>> respuesta = RetrofitTerraMovil.getServicio(UsuarioService.class).registrarCliente(usuario);
        respuesta.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> mapka = response.body();

                if (mapka != null) {
                    // "ok" is compared ignoring case, like "error" below.
                    if (mapka.get("estado").toString().equalsIgnoreCase("ok"))
                    {
                        // The user token is stored twice in the private "user_america"
                        // preferences, under "key_america" and "token_movil_usuario", together
                        // with the email; commit() writes synchronously before navigation.
                        String key_america = mapka.get("token_movil_usuario").toString();

                        SharedPreferences pref = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("key_america", key_america);
                        editor.putString("email", boletoGeneral.getUsuarioEmail());
                        editor.putString("token_movil_usuario", key_america);
                        editor.commit();

                        // onCreateView always sets this flag to true, so this branch is taken
                        // unless the session flag is cleared afterwards.
                        boolean hayProducto = ((ApplicationTerraMovil) getActivity().getApplication()).getTieneVentas();
                        if (hayProducto) {
                            FragmentTransaction FT = getActivity().getSupportFragmentManager().beginTransaction();
                            TipoPagoActivity mTipoPagoActivity = new TipoPagoActivity();
                            mTipoPagoActivity.setBoletoGeneral(boletoGeneral);
                            // Replaced without a back stack entry, so Back from payment does not
                            // return to the map through this transaction.
                            FT.replace(R.id.contenedor, mTipoPagoActivity);
                            FT.commit(); //Carga la siguiente vista!
                            mMaterialDialog.dismiss();
                        } else {
                            // Without sales the buyer is sent to login, with the server message
                            // shown as a success toast.
                            FragmentTransaction FT = getActivity().getSupportFragmentManager().beginTransaction();
                            TastyToast.makeText(getActivity().getApplicationContext(), mapka.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                            FT.replace(R.id.contenedor, new LoginActivity());
                            FT.commit();
                            mMaterialDialog.dismiss();

                        }


                    } else if (mapka.get("estado").toString().equalsIgnoreCase("error")) // Error al registrar
                    {
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getActivity().getApplicationContext(), mapka.get("mensajeServer").toString(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                } else { // respuesta vacía del servicio
                    // A null body, for example from a non-2xx response, gets a generic error
                    // toast.
                    mMaterialDialog.dismiss();
                    TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrio un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
            }
        });
        System.out.println("se registró");
    }

    /**
     * Requests the layout for the outbound bus, service and schedule, and draws it when it is not
     * empty. A non-numeric schedule id or a null programacionBean throws inside the try and is
     * only logged.
     */
    private void obtieneCroquisBus() {

        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setView(new LoadingComponente(getContext()));
        mMaterialDialog.show();
        try {

            Log.i("ContentValues", "PROGRAMACION MAPA : " + programacionBean.toString());
            mMaterialDialog.show();
            ProgramacionesService carritoService = RetrofitTerraMovil.getServicio(ProgramacionesService.class);
            System.out.println("PARAMETROS CROQUIS BUS-> " + boletoGeneral.getBusIda() + " - " + boletoGeneral.getNroServicioIda() + " - " + Integer.valueOf(boletoGeneral.getNroProgramacionIda()));
            carritoService.getAsientosBus(boletoGeneral.getBusIda(), boletoGeneral.getNroServicioIda(), Integer.valueOf(boletoGeneral.getNroProgramacionIda())).enqueue(new Callback<RespuestaCroquisBusBean>() {
                @Override
                public void onResponse(Call<RespuestaCroquisBusBean> call, Response<RespuestaCroquisBusBean> response) {
                    croquisBusBean = response.body();
                    // A null body or an empty seat list draws nothing, so seats from an earlier
                    // load stay on screen.
                    if (croquisBusBean == null || croquisBusBean.getListaCroquisBus() == null || croquisBusBean.getListaCroquisBus().isEmpty()) {
                        mMaterialDialog.dismiss();
                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        return;
                    }
                    // Seats are drawn before the dialog closes, so the map is complete when the
                    // loader goes away.
                    llenaAsientos();
                    mMaterialDialog.dismiss();
                    Log.i("JSON DE CROQUIS --> ", String.valueOf(response.body()));
                }

                @Override
                public void onFailure(Call<RespuestaCroquisBusBean> call, Throwable t) {
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                }
            });

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Chooses one of three layouts from the first seat's lleft and the layout's minValorIda; each
     * sets the top offset passed to every seat, the floor labels and the map height. It then
     * removes old seats and adds the new ones.
     */
    private void llenaAsientos() {

        //ubicamos la posicion top de las capas
        Integer tTop = 0;
        BigDecimal posicionDiv;

        lblPisoA.setTextSize(17);
        lblPisoB.setTextSize(17);
        System.out.println("croquisBusBean -> " + croquisBusBean.toString());
        // A first seat with lleft above 1890 gives a single-floor layout: tTop = -390 + 1990 =
        // 1600, and only the first-floor label is shown.
        if (croquisBusBean.getListaCroquisBus().get(0).getLleft() > 1890) {
            Log.i("MIIMO VALOR MAPAS 1890", String.valueOf(croquisBusBean.getMinValorIda()));
            System.out.println();
            tTop = -390 + 1990;
            lblPisoA.setText("PRIMER PISO - Precio: S/. " + programacionBean.getPrecio1());
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87, 176, 90));

            // intValue() truncates, so the minimum height becomes 1939 px.
            mapaBus.setMinimumHeight(new BigDecimal(1939.3939393939395).intValue());


        } else if (croquisBusBean.getMinValorIda() == 0) {
            // minValorIda of 0 gives two floors with tTop -380; the second-floor label sits at a
            // fixed Y of about 596.77 px and the height is 2042 px.
            Log.i("MIIMO VALOR MAPAS 0", String.valueOf(croquisBusBean.getMinValorIda()));
            tTop = -380;
            lblPisoA.setText("PRIMER PISO - Precio: S/. " + programacionBean.getPrecio1());
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87, 176, 90));
            posicionDiv = new BigDecimal(596.7741935483871);
            lblPisoB.setY(posicionDiv.floatValue());
            lblPisoB.setText("SEGUNDO PISO - Precio: S/. " + programacionBean.getPrecio2());
            lblPisoB.setBackgroundColor(Color.rgb(87, 176, 90));
            lblPisoB.setVisibility(View.VISIBLE);
            mapaBus.setMinimumHeight(new BigDecimal(2042.4242424242425).intValue());
        } else {
            // Any other minValorIda also gives two floors with tTop -380; the second label's Y is
            // (1550 - (-380)) / 3.3 = 1930 / 3.3, about 584.85 px.
            Log.i("MIIMO VALOR MAPAS -1", String.valueOf(croquisBusBean.getMinValorIda()));
            tTop = -380;
            lblPisoA.setText("PRIMER PISO - Precio: S/. " + programacionBean.getPrecio1());
            lblPisoA.setVisibility(View.VISIBLE);
            lblPisoA.setBackgroundColor(Color.rgb(87, 176, 90));
            posicionDiv = new BigDecimal(1550 - tTop);
            posicionDiv = new BigDecimal(posicionDiv.doubleValue() / 3.3);
            lblPisoB.setY(posicionDiv.floatValue());
            lblPisoB.setText("SEGUNDO PISO - Precio: S/. " + programacionBean.getPrecio2());
            lblPisoB.setVisibility(View.VISIBLE);
            lblPisoB.setBackgroundColor(Color.rgb(87, 176, 90));

            // Tallest case, 2300 px.
            mapaBus.setMinimumHeight(new BigDecimal(2300).intValue());
        }

        // Quita los asientos de la carga anterior antes de dibujar los nuevos.
        for (int i = mapaBus.getChildCount() - 1; i >= 0; i--) {
            // Going from the last child to the first keeps removals from shifting the indices
            // still to be visited; only seat views are removed, so the floor labels stay.
            if (mapaBus.getChildAt(i) instanceof AsientoComponente) mapaBus.removeViewAt(i);
        }
        // se debe poner los bancos debidamente.
        for (final AsientoBusBean asiento : croquisBusBean.getListaCroquisBus()) {
            // Screen width in pixels and tTop are passed to each seat view, which uses them with
            // the seat data to place itself.
            Integer anchoPantalla = obtieneAnchoPantalla();
            final AsientoComponente asientoComponente = new AsientoComponente(getActivity(), asiento, anchoPantalla, tTop);

            //Cambiar de color al asiento en caso este reservado por el usuario.
            if (session.esAsientoSeparado(asiento.getAsiento())) {
                // Seats the session already holds for this user are shown as selected, which keeps
                // reservations visible after a reload.
                asientoComponente.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_seleccionado));
            }
            // Entries whose visible is "FALSE", in any case, are drawn with no click listener;
            // getVisible() must not be null.
            if (asiento.getVisible().equalsIgnoreCase("FALSE")) { // Bancos
                mapaBus.addView(asientoComponente);
            } else { // color libres
                asientoComponente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the reserved count equals the passenger limit, taps only show a
                        // notice.
                        if (session.getCantidadMaximaPasajeros() == session.obtieneTotalAsientosReservados()) {
                            TastyToast.makeText(getContext().getApplicationContext(), "Ya ha separado el(los) " + session.getCantidadMaximaPasajeros() + " asiento(s) que seleccionó.", TastyToast.LENGTH_LONG, TastyToast.INFO);
                            return;
                        }

                        // The old background is kept so it can be restored if loading boarding
                        // points fails; on success the selected look stays.
                        final Drawable fondoAnterior = asientoComponente.getBackground();
                        asientoComponente.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_seleccionado));

                        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                        mMaterialDialog.setView(new LoadingComponente(getContext()));
                        mMaterialDialog.show();
                        // el destino debe ser numérico
                        Integer.parseInt(boletoGeneral.getDestinoID());

                        // The schedule number is sent as the locality for the boarding-point
                        // request, and it must parse as an int.
                        Integer localidad = Integer.parseInt(boletoGeneral.getNroProgramacionIda());

                        final DetalleAsientoComponente myDetalleAsientoComponente = new DetalleAsientoComponente();
                        // The detail screen gets the layout's minValorIda, not the tTop computed
                        // above.
                        myDetalleAsientoComponente.settTop(croquisBusBean.getMinValorIda());

                        // A single route, the destination, is handed to the detail screen.
                        RutaBean mRuta = new RutaBean();
                        mRuta.setCiudad(boletoGeneral.getNroDestino());
                        mRuta.setCiudadD(boletoGeneral.getDestinoDescripcion());

                        List<RutaBean> mRutas = new ArrayList<>();
                        mRutas.add(mRuta);

                        myDetalleAsientoComponente.setLstRutas(mRutas);

                        DetalleAsientoService detalleAsientoService = RetrofitTerraMovil.getServicio(DetalleAsientoService.class);
                        // Boarding points are requested for this schedule and the origin number.
                        Call<List<EmbarqueBean>> call = detalleAsientoService.getLstEmbarqueApp(localidad, boletoGeneral.getNroOrigen());
                        call.enqueue(new Callback<List<EmbarqueBean>>() {
                            @Override
                            public void onResponse(Call<List<EmbarqueBean>> call, Response<List<EmbarqueBean>> response) {

                                // The list may be null on an empty response and is passed as it
                                // is.
                                List<EmbarqueBean> mLstEmbarque = response.body();
                                myDetalleAsientoComponente.setLstEmbarques(mLstEmbarque);
                                /* Seteando Objetos para Compra. */
                                myDetalleAsientoComponente.setBoletoGeneral(boletoGeneral);
                                myDetalleAsientoComponente.setAsientoBusBean(asiento);
                                //aqui obtiene y envia al fragment
                                FragmentTransaction FT = getActivity().getSupportFragmentManager().beginTransaction();
                                // Back from the detail returns here as "mapa_bus", which recreates
                                // the view and reloads the layout.
                                FT.addToBackStack("mapa_bus");
                                FT.replace(R.id.contenedor, myDetalleAsientoComponente);
                                FT.commit();
                                mMaterialDialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<List<EmbarqueBean>> call, Throwable t) {
                                asientoComponente.setBackground(fondoAnterior);
                                RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                            }
                        });
                    }
                });


                // Seats with lleft of 10170 or more get a listener but are not added; a seat at
                // 10200 is never shown.
                if(asiento.getLleft() < 10170 ){
                    mapaBus.addView(asientoComponente);

                }
            }
        }
        //Redibujamos todos los asientos!
        mapaBus.requestLayout();
    }

    /**
     * Fills the shared DisplayMetrics from the default display and returns its width in pixels.
     */
    private Integer obtieneAnchoPantalla() {
        //obtenemos tamaño de la pantalla
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    //Generar set's
    public void setCroquisBusBean(RespuestaCroquisBusBean croquisBusBean) {
        // The next layout response in obtieneCroquisBus overwrites this value.
        this.croquisBusBean = croquisBusBean;
    }

    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    public void setProgramacionBean(ProgramacionBean programacionBean) {
        this.programacionBean = programacionBean;
    }

}
