package pe.com.gallevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.componentes.DetalleAsientoComponente;
import pe.com.gallevel.irest.DestinosService;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.pagos.PagoEfectivoActivity;
import pe.com.gallevel.util.RetrofitTerraMovil;
import servidor.ServidorVentas;

/** Runs the app under Robolectric against the stand-in server, started once in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ServidorVentas SERVIDOR = iniciarServidor();

    private static ServidorVentas iniciarServidor() {
        try {
            ServidorVentas servidor = ServidorVentas.iniciar(Integer.getInteger("servidor.puerto", 0));
            System.setProperty("terramovil.servidor", servidor.url());
            return servidor;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void servidorSinFallas() {
        SERVIDOR.fallar();
    }

    /** Waits for the app's message that the server or the network failed, with every loading dialog closed. */
    protected static void esperarFallaDelServicio() {
        esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("(Ocurri|Ha ocurrido un error).*")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ShadowToast.reset();
    }

    protected static ApplicationTerraMovil session() {
        return (ApplicationTerraMovil) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as the app's server answers arrive. */
    protected static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            assertTrue("the app did not get there in time; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the session's lists the way SplashActivity does, without its four-second timer. */
    protected static void cargarListas() throws IOException {
        DestinosService destinos = RetrofitTerraMovil.getServicio(DestinosService.class);
        session().setLstOrigen(destinos.getOrigenesApp().execute().body());
        session().setLstDestino(destinos.getDestinosApp().execute().body());
        session().setLstTipoDocumento(RetrofitTerraMovil.getServicio(UsuarioService.class).listaIdentidad().execute().body());
        List<Integer> cantidades = new ArrayList<>(List.of(1, 2, 3, 4));
        session().setLstCantidadPasajeros(cantidades);
    }

    /**
     * Opens the main screen with the given origin and destination chosen, fills the dates
     * (dd-MM-yyyy, the return one may be empty) and searches.
     */
    protected static MainTerramovil buscar(int origen, int destino, String fechaIda, String fechaVuelta) {
        session().setOrigenSeleccionado(session().getLstOrigen().get(origen));
        session().setDestinoSeleccionado(session().getLstDestino().get(destino));
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        Fragment filtros = pantalla(main);
        ((EditText) vista(filtros, R.id.txtFechaIda)).setText(fechaIda);
        ((EditText) vista(filtros, R.id.txtFechaVuelta)).setText(fechaVuelta);
        vista(filtros, R.id.btnBuscarProgramaciones).performClick();
        return main;
    }

    /** The date so many days from today, as the search form shows it. */
    protected static String fecha(int dias) {
        return LocalDate.now().plusDays(dias).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Searches the departures from Lima to Arequipa so many days from today, and waits for both. */
    protected static MainTerramovil listarSalidas(int dias, String fechaVuelta) {
        MainTerramovil main = buscar(0, 1, fecha(dias), fechaVuelta);
        esperar(() -> pantalla(main) instanceof ListadoProgramacionActivity);
        esperar(() -> salidas(main).getChildCount() == 2);
        return main;
    }

    protected static RecyclerView salidas(FragmentActivity activity) {
        return vista(pantalla(activity), R.id.programacionRecylerView);
    }

    /**
     * Searches the departures from Lima to Arequipa so many days from today, and opens the seat
     * map of the first. Each test takes its own day, so that seats one test holds don't show
     * taken in another.
     */
    protected static MainTerramovil abrirMapa(int dias, String fechaVuelta) {
        MainTerramovil main = listarSalidas(dias, fechaVuelta);
        salidas(main).getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperar(() -> mapaDibujado(main, MapaBusActivity.class));
        return main;
    }

    /** Whether the screen shown is that seat map, with its seats drawn. */
    protected static boolean mapaDibujado(FragmentActivity activity, Class<? extends Fragment> mapa) {
        return mapa.isInstance(pantalla(activity)) && ((ViewGroup) vista(pantalla(activity), R.id.mapaBus)).getChildCount() > 30;
    }

    /** The seat cell with that number on the map shown. */
    protected static TextView asiento(FragmentActivity activity, String numero) {
        ViewGroup mapa = vista(pantalla(activity), R.id.mapaBus);
        for (int i = 0; i < mapa.getChildCount(); i++) {
            if (mapa.getChildAt(i) instanceof TextView && numero.equals(((TextView) mapa.getChildAt(i)).getText().toString())) {
                return (TextView) mapa.getChildAt(i);
            }
        }
        throw new AssertionError("no seat " + numero);
    }

    /** Taps a free seat and fills the passenger form; the save is left to the caller. */
    protected static Fragment llenarPasajero(FragmentActivity activity, String numero, String documento, String nombre, String email) {
        asiento(activity, numero).performClick();
        esperar(() -> pantalla(activity) instanceof DetalleAsientoComponente);
        Fragment detalle = pantalla(activity);
        ((TextView) vista(detalle, R.id.txtNumeroDocumentoPasajero)).setText(documento);
        ((TextView) vista(detalle, R.id.txtNombrePasajero)).setText(nombre);
        ((TextView) vista(detalle, R.id.txtEdadPasajero)).setText("30");
        ((TextView) vista(detalle, R.id.txtTelefonoPasajero)).setText("999888777");
        ((TextView) vista(detalle, R.id.txtCorreoElectronico)).setText(email);
        ((TextView) vista(detalle, R.id.txtVerificarCorreoElectronico)).setText(email);
        return detalle;
    }

    /** Fills and saves a passenger, and waits for the map to show the seat as the user's. */
    protected static void reservar(FragmentActivity activity, String numero, String documento, String email) {
        int antes = session().obtieneTotalAsientosReservados();
        vista(llenarPasajero(activity, numero, documento, "PASAJERO " + documento, email), R.id.btnGuardarAsiento).performClick();
        esperar(() -> session().obtieneTotalAsientosReservados() == antes + 1 && mapaDibujado(activity, MapaBusActivity.class));
    }

    /** On the payment screen shown, picks the method, accepts the terms, pays and confirms. */
    protected static void pagarCon(FragmentActivity activity, int metodo) {
        Fragment tipoPago = pantalla(activity);
        ((CompoundButton) vista(tipoPago, metodo)).setChecked(true);
        ((CompoundButton) vista(tipoPago, R.id.chkTerminos)).setChecked(true);
        vista(tipoPago, R.id.btnPagar).performClick();
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
    }

    /** Waits for the activity to start one of that class, passing over others, and answers its intent. */
    protected static Intent iniciada(Activity activity, Class<? extends Activity> clase) {
        esperar(() -> {
            Intent siguiente = shadowOf(activity).peekNextStartedActivity();
            if (siguiente != null && !siguiente.getComponent().getClassName().equals(clase.getName())) {
                shadowOf(activity).getNextStartedActivity();
            }
            return siguiente != null && siguiente.getComponent().getClassName().equals(clase.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the cash-payment page the activity started, and answers the address it loaded. */
    protected static String paginaDePagoEfectivo(Activity activity) {
        PagoEfectivoActivity efectivo = Robolectric.buildActivity(PagoEfectivoActivity.class, iniciada(activity, PagoEfectivoActivity.class)).setup().get();
        return shadowOf((WebView) efectivo.findViewById(R.id.webPagoEfectivo)).getLastLoadedUrl();
    }

    /** Every text shown in a view tree, joined by new lines. */
    protected static String textos(View vista) {
        if (vista instanceof TextView) {
            return ((TextView) vista).getText() + "\n";
        }
        StringBuilder textos = new StringBuilder();
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            textos.append(textos(((ViewGroup) vista).getChildAt(i)));
        }
        return textos.toString();
    }

    protected static Fragment pantalla(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    protected static <T extends View> T vista(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }
}
