/*
 * Tests the outbound, one-way seat map and what hangs off it: the passenger form, the cart, the
 * move to payment and the sale timer. Each test opens a map for its own day offset after the
 * @Before method has loaded the lists. Seats are checked by the drawable resource their background
 * was created from. The server's view of a seat is read back with croquis, which calls
 * ProgramacionesService directly. Some tests change the allowed passenger count or the server
 * clock, and the clock is set back in a finally block.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Duration;
import java.util.Map;

import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.componentes.CarritoDetalleComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.util.RetrofitTerraMovil;

public class MapaTest extends AppTest {

    @Before
    public void listas() throws Exception {
        cargarListas();
    }

    /**
     * Returns the resource id the view's background drawable was inflated from, so it can be
     * compared with R.drawable constants. The view must have a background, which is why the cell
     * loop below checks getBackground() first.
     */
    private static int fondo(View asiento) {
        return shadowOf(asiento.getBackground()).getCreatedFromResId();
    }

    /** The seat map of that departure of the two-floor bus, as the server has it now. */
    private static RespuestaCroquisBusBean croquis(String nroProgramacion) {
        try {
            // The call runs synchronously on the calling thread. Integer.valueOf requires the
            // departure number to be a decimal that fits in an int.
            return RetrofitTerraMovil.getServicio(ProgramacionesService.class)
                    .getAsientosBus("B2P", "01", Integer.valueOf(nroProgramacion)).execute().body();
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers, including the lambda that polls it,
            // need not declare it.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The view found by id must be a TextView, or the cast fails.
     */
    private static String texto(Fragment fragment, int id) {
        return ((TextView) vista(fragment, id)).getText().toString();
    }

    @Test
    public void theMapDrawsEachKindOfCellTakesATokenAndCountsDown() throws Exception {
        // An empty return date makes the sale one-way.
        MainTerramovil main = abrirMapa(11, "");
        Fragment mapa = pantalla(main);
        // The sale token the map obtains is 32 characters long.
        assertEquals(32, session().getBoletoGeneral().getTokenMovilVenta().length());
        // On this departure seat 2 is drawn free and seat 1 grey.
        assertEquals(R.drawable.ic_libre, fondo(asiento(main, "2")));
        assertEquals(R.drawable.ic_gris, fondo(asiento(main, "1")));
        ViewGroup celdas = vista(mapa, R.id.mapaBus);
        int tv = 0, bar = 0, escalera = 0;
        // Cells without a background are skipped; the rest are counted by their drawable, and the
        // map must contain at least one TV, bar and stairs cell.
        for (int i = 0; i < celdas.getChildCount(); i++) {
            if (celdas.getChildAt(i).getBackground() != null) {
                int id = fondo(celdas.getChildAt(i));
                tv += id == R.drawable.ic_tv ? 1 : 0;
                bar += id == R.drawable.ic_bar ? 1 : 0;
                escalera += id == R.drawable.ic_stairs ? 1 : 0;
            }
        }
        assertTrue(tv > 0 && bar > 0 && escalera > 0);
        assertEquals("PRIMER PISO - Precio: S/. 90.00", texto(mapa, R.id.lblPisoA));
        assertEquals("SEGUNDO PISO - Precio: S/. 70.00", texto(mapa, R.id.lblPisoB));
        assertEquals("ELEGIR ASIENTO ", texto(mapa, R.id.txtTotalPagar));
        // Advancing the looper 61 seconds moves the countdown from 15:00 to 13:59. The pattern
        // accepts any second within minute 13.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(texto(mapa, R.id.txtMinutos).matches("13:[0-5][0-9]"));
    }

    @Test
    public void aSeatTakenInAnotherSaleShowsOccupiedAndIsRefused() throws Exception {
        BoletajeService boletaje = RetrofitTerraMovil.getServicio(BoletajeService.class);
        MainTerramovil main = abrirMapa(12, "");
        // The form for seat 3 is filled but not yet saved.
        Fragment detalle = llenarPasajero(main, "3", "44556677", "MARIA", "maria@example.com");

        // A second sale, with its own token from generaToken, takes seat 3 straight through the
        // service before this form is saved.
        BoletoBean otro = new BoletoBean();
        otro.setTokenmovil(boletaje.generaToken().execute().body().get("token_movil_venta").toString());
        otro.setNroProgramacion(session().getBoletoGeneral().getNroProgramacionIda());
        otro.setNumeroAsiento("3");
        otro.setPrecio("90.0");
        assertEquals("OK", boletaje.agregarPasajero(otro).execute().body().get("estado"));

        vista(detalle, R.id.btnGuardarAsiento).performClick();
        // The save is refused with a toast naming the seat, and nothing is reserved in the
        // session.
        esperar(() -> "El asiento 3 ya fue separado. Elija otro asiento.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, session().obtieneTotalAsientosReservados());
        RespuestaCroquisBusBean croquis = croquis(otro.getNroProgramacion());
        // Seat map entries are indexed by seat number minus one, so index 2 is seat 3. The visible
        // value "FALSE" marks it as taken.
        assertEquals("FALSE", croquis.getListaCroquisBus().get(2).getVisible());
    }

    @Test
    public void aPassengerFoundByDocumentIsSavedAndTheSeatReserved() {
        MainTerramovil main = abrirMapa(13, "");
        Fragment detalle = llenarPasajero(main, "2", "44556677", "", "");
        TextView documento = vista(detalle, R.id.txtNumeroDocumentoPasajero);
        // The listener is called directly with hasFocus false, as when the user leaves the field;
        // that starts the lookup by document.
        documento.getOnFocusChangeListener().onFocusChange(documento, false);
        // The server's person for this document fills in the name, phone, age and email.
        esperar(() -> texto(detalle, R.id.txtNombrePasajero).equals("MARIA QUISPE HUAMAN"));
        assertEquals("987654321", texto(detalle, R.id.txtTelefonoPasajero));
        assertEquals("34", texto(detalle, R.id.txtEdadPasajero));
        assertEquals("maria.quispe@example.com", texto(detalle, R.id.txtCorreoElectronico));

        ((CheckBox) vista(detalle, R.id.chkFactura)).performClick();
        TextView ruc = vista(detalle, R.id.txtRuc);
        ruc.setText("20100070970");
        ruc.getOnFocusChangeListener().onFocusChange(ruc, false);
        esperar(() -> texto(detalle, R.id.txtRazon).equals("TRANSPORTES DEL SUR S.A.C."));

        ((TextView) vista(detalle, R.id.txtVerificarCorreoElectronico)).setText("maria.quispe@example.com");
        vista(detalle, R.id.btnGuardarAsiento).performClick();
        // Both conditions are needed: the seat count rises before the form gives way to the map.
        esperar(() -> session().obtieneTotalAsientosReservados() == 1 && pantalla(main) instanceof MapaBusActivity);
        BoletoBean boleto = session().getAsientosReservados().get(0);
        assertEquals("2", boleto.getNumeroAsiento());
        assertEquals("20100070970", boleto.getRuc());
        // The passenger's email becomes the sale's buyer email.
        assertEquals("maria.quispe@example.com", session().getBoletoGeneral().getUsuarioEmail());
        esperar(() -> mapaDibujado(main, MapaBusActivity.class));
        // After the save the map redraws seat 2 as selected, and the total becomes that seat's
        // 90.0.
        assertEquals(R.drawable.ic_seleccionado, fondo(asiento(main, "2")));
        assertEquals("Total: S/. 90.0", texto(pantalla(main), R.id.txtTotalPagar));
    }

    @Test
    public void thePassengerFormRefusesEmptyFieldsBadOrDifferentEmailsAndARepeatedDocument() {
        MainTerramovil main = abrirMapa(14, "");
        // Raising the limit to 2 lets a second passenger form be filled after the first save.
        session().setCantidadMaximaPasajeros(2);
        // The document is empty and the email has no dot in its domain.
        Fragment detalle = llenarPasajero(main, "2", "", "ANA", "ana@example");
        vista(detalle, R.id.btnGuardarAsiento).performClick();
        // One press reports both field errors at once.
        assertEquals("Campo obligatorio", ((TextView) vista(detalle, R.id.txtNumeroDocumentoPasajero)).getError().toString());
        assertEquals("Correo electrónico inválido", ((TextView) vista(detalle, R.id.txtCorreoElectronico)).getError().toString());

        ((TextView) vista(detalle, R.id.txtNumeroDocumentoPasajero)).setText("70000001");
        ((TextView) vista(detalle, R.id.txtCorreoElectronico)).setText("ana@example.com");
        ((TextView) vista(detalle, R.id.txtVerificarCorreoElectronico)).setText("otra@example.com");
        vista(detalle, R.id.btnGuardarAsiento).performClick();
        // A confirmation that differs from the email blocks the save before anything is reserved.
        assertEquals("Correos no coinciden, verificar.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, session().obtieneTotalAsientosReservados());

        ((TextView) vista(detalle, R.id.txtVerificarCorreoElectronico)).setText("ana@example.com");
        vista(detalle, R.id.btnGuardarAsiento).performClick();
        esperar(() -> session().obtieneTotalAsientosReservados() == 1 && pantalla(main) instanceof MapaBusActivity);
        esperar(() -> mapaDibujado(main, MapaBusActivity.class));
        // A second seat for the same document is refused by a toast, and the count stays at 1.
        Fragment segundo = llenarPasajero(main, "4", "70000001", "ANA", "");
        vista(segundo, R.id.btnGuardarAsiento).performClick();
        assertEquals("No puede agregar a dos pasajeros con el mismo número de documento.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, session().obtieneTotalAsientosReservados());
    }

    @Test
    public void theCartListsTheSeatsAndADeleteFreesTheSeatOnTheServer() throws Exception {
        MainTerramovil main = abrirMapa(15, "");
        session().setCantidadMaximaPasajeros(2);
        reservar(main, "2", "70000002", "luis@example.com");
        // The second passenger is saved with no email.
        reservar(main, "6", "70000003", "");
        vista(pantalla(main), R.id.btnVerCarrito).performClick();
        esperar(() -> pantalla(main) instanceof CarritoActivity);
        ViewGroup tabla = vista(pantalla(main), R.id.tblCarritoDetalle);
        esperar(() -> tabla.getChildCount() == 2);
        // contains is used, so the order of the two rows is not asserted.
        assertTrue(textos(tabla).contains("2\n90.0\n"));
        assertTrue(textos(tabla).contains("6\n90.0\n"));

        View fila = tabla.getChildAt(0);
        fila.findViewById(R.id.btnEliminarAsientoCarrito).performClick();
        // The session and the table must both drop the deleted seat.
        esperar(() -> session().obtieneTotalAsientosReservados() == 1 && tabla.getChildCount() == 1);
        assertEquals("6", session().getAsientosReservados().get(0).getNumeroAsiento());
        // No cart row component that is still added may own the view of the deleted row.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof CarritoDetalleComponente && ((CarritoDetalleComponente) f).isAdded() && f.getView() == fila);
        }
        RespuestaCroquisBusBean croquis = croquis(session().getBoletoGeneral().getNroProgramacionIda());
        // Index 1 is seat 2, freed by the delete; index 5 is seat 6, still taken.
        assertEquals("TRUE", croquis.getListaCroquisBus().get(1).getVisible());
        assertEquals("FALSE", croquis.getListaCroquisBus().get(5).getVisible());
    }

    @Test
    public void goingToPaymentChecksTheSeatCountThenRegistersTheBuyer() {
        MainTerramovil main = abrirMapa(16, "");
        // With a limit of 2 and no seat, then one seat, payment is refused; the toast counts 2 − 1
        // = 1 seat missing.
        session().setCantidadMaximaPasajeros(2);
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        assertEquals("No ha separado ningun asiento, separe un asiento para continuar.", ShadowToast.getTextOfLatestToast());
        reservar(main, "7", "70000004", "rosa@example.com");
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        assertEquals("Aun falta(n) 1 asiento(s) por registrar.", ShadowToast.getTextOfLatestToast());

        // Once the limit matches the one seat saved, payment opens TipoPagoActivity.
        session().setCantidadMaximaPasajeros(1);
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);
        // Moving to payment stores the buyer's email and a user token in the preferences file read
        // here in mode 0.
        assertEquals("rosa@example.com", main.getSharedPreferences("user_america", 0).getString("email", ""));
        assertNotNull(main.getSharedPreferences("user_america", 0).getString("token_movil_usuario", null));
    }

    @Test
    public void aSaleThatExpiredOnTheServerEndsOnTheErrorScreenWithItsTicket() {
        MainTerramovil main = abrirMapa(18, fecha(20));
        reservar(main, "5", "70000006", "abel@example.com");
        // The server's clock runs 16 minutes ahead, past the 15-minute sale time, so the server
        // treats the sale as expired. The finally block sets the real clock back for later tests.
        SERVIDOR.setReloj(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(16)));
        try {
            vista(pantalla(main), R.id.btnIrTipoPago).performClick();
            MensajeErroresVentaActivity error = Robolectric.buildActivity(MensajeErroresVentaActivity.class,
                    iniciada(main, MensajeErroresVentaActivity.class)).setup().get();
            assertEquals("VE01", ((TextView) error.findViewById(R.id.txtCodigoError)).getText().toString());
            String token = session().getBoletoGeneral().getTokenMovilVenta();
            // The ticket shows the token from index 12 on. For a 32-character token that is its
            // last 20 characters.
            assertEquals(token.substring(12), ((TextView) error.findViewById(R.id.txtTicket)).getText().toString());
        } finally {
            SERVIDOR.setReloj(Clock.systemUTC());
        }
    }

    @Test
    public void whenTheSaleTimeRunsOutTheUserIsSentBackAndTheSeatsFreed() throws Exception {
        MainTerramovil main = abrirMapa(17, "");
        reservar(main, "8", "70000005", "eva@example.com");
        // Fifteen minutes of looper time runs the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("Se agotó el tiempo de reserva de sus asientos.", ShadowToast.getTextOfLatestToast());
        // The user is sent back to MainTerramovil.
        assertEquals(MainTerramovil.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String nro = session().getBoletoGeneral().getNroProgramacionIda();
        // A new main screen is built. The seat is polled on the server until index 7, seat 8, is
        // free again.
        MainTerramovil inicio = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        esperar(() -> pantalla(inicio) instanceof FiltrosProgramacionActivity);
        esperar(() -> "TRUE".equals(croquis(nro).getListaCroquisBus().get(7).getVisible()));
        // Refreshing the time of the expired sale's token is answered with "ERROR".
        Map<String, Object> tiempo = RetrofitTerraMovil.getServicio(BoletajeService.class).actualizaTiempo(session().getBoletoGeneral().getTokenMovilVenta()).execute().body();
        assertEquals("ERROR", tiempo.get("estado"));
    }

    @Test
    public void aSaleTokenOrSeatMapTheServerCannotGiveEndsWithAMessage() {
        // Only the departure list is opened, so the token and seat map requests are made by the
        // row button below.
        MainTerramovil main = listarSalidas(61, "");
        // A failed token request leaves the departure list on screen. A failed seat map request is
        // reported as a service failure.
        SERVIDOR.fallar("listas/generatoken");
        salidas(main).getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperarFallaDelServicio();
        assertTrue(pantalla(main) instanceof ListadoProgramacionActivity);
        SERVIDOR.fallar("listas/croquisbus");
        salidas(main).getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperarFallaDelServicio();
    }

    @Test
    public void thePassengerFormKeepsWhatWasTypedOnEnteringTheDocumentAndWhenTheServerFailsToSave() {
        MainTerramovil main = abrirMapa(62, "");
        Fragment detalle = llenarPasajero(main, "3", "", "CARLOS RUIZ", "carlos@example.com");
        TextView documento = vista(detalle, R.id.txtNumeroDocumentoPasajero);
        // Gaining focus on the document field starts no lookup; the typed name and age stay.
        documento.getOnFocusChangeListener().onFocusChange(documento, true);
        assertEquals("CARLOS RUIZ", texto(detalle, R.id.txtNombrePasajero));
        assertEquals("30", texto(detalle, R.id.txtEdadPasajero));

        documento.setText("74000062");
        // When saving fails, the form keeps its text and no seat is reserved.
        SERVIDOR.fallar("boletaje/pasajero/add");
        vista(detalle, R.id.btnGuardarAsiento).performClick();
        esperarFallaDelServicio();
        assertEquals(0, session().obtieneTotalAsientosReservados());
        assertEquals("CARLOS RUIZ", texto(detalle, R.id.txtNombrePasajero));
    }

    @Test
    public void aSeatTheServerFailsToDeleteStaysInTheCart() {
        MainTerramovil main = abrirMapa(63, "");
        reservar(main, "2", "74000063", "elena@example.com");
        vista(pantalla(main), R.id.btnVerCarrito).performClick();
        esperar(() -> pantalla(main) instanceof CarritoActivity);
        ViewGroup tabla = vista(pantalla(main), R.id.tblCarritoDetalle);
        esperar(() -> tabla.getChildCount() == 1);
        // A failed delete keeps the seat in the session and its row in the table.
        SERVIDOR.fallar("boletaje/pasajero/delete");
        tabla.getChildAt(0).findViewById(R.id.btnEliminarAsientoCarrito).performClick();
        esperarFallaDelServicio();
        assertEquals(1, session().obtieneTotalAsientosReservados());
        assertEquals(1, tabla.getChildCount());

        // The cart is left while the delete is on its way: the sale still drops the seat.
        SERVIDOR.fallar();
        tabla.getChildAt(0).findViewById(R.id.btnEliminarAsientoCarrito).performClick();
        // commitNow removes the cart row component at once, before the delete's reply arrives; the
        // session count must still reach 0.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarritoDetalleComponente) {
                main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }
        esperar(() -> session().obtieneTotalAsientosReservados() == 0);
    }
}
