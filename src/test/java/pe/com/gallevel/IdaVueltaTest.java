/*
 * Tests the return leg of a round-trip sale by driving MainTerramovil's screens against the server
 * that SERVIDOR controls. Each test loads the lists and opens the outbound map with a return date.
 * It then reserves one outbound seat and presses btnIrTipoPago, which in a round trip opens the
 * list of return departures instead of payment. From that list a return map is opened and a return
 * seat is saved for the outbound passenger. The tests also cover the return cart, the final move
 * to login, and what each screen keeps when an endpoint set with SERVIDOR.fallar fails. Each test
 * calls SERVIDOR.fallar() with no path before the next step that has to succeed.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import pe.com.gallevel.componentes.DetalleAsientoVueltaComponente;

public class IdaVueltaTest extends AppTest {

    @Test
    public void aRoundTripGoesFromTheOutboundSeatsToAReturnSeatForEachPassengerThenToLogin() throws Exception {
        cargarListas();
        // The second argument gives a return date, so the session is flagged as a round trip. The
        // one-way tests in MapaTest pass "" here instead.
        MainTerramovil main = abrirMapa(41, fecha(43));
        assertTrue(session().getEsIdaVuelta());
        // With no outbound seat, the payment button only shows a toast and stays on the map.
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        assertEquals("No ha separado ningun asiento, separe un asiento para continuar.", ShadowToast.getTextOfLatestToast());
        reservar(main, "11", "73000041", "olivia@example.com");
        // With one outbound seat saved, the same button leads on to the return departures list
        // rather than to payment.
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();

        esperar(() -> pantalla(main) instanceof ListadoProgramacionVueltaActivity);
        RecyclerView lista = vista(pantalla(main), R.id.programacionRecylerView);
        // The server lists two return departures for this date, and row 0 is the one opened.
        esperar(() -> lista.getChildCount() == 2);
        lista.getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperar(() -> mapaDibujado(main, MapaBusVueltaActivity.class));
        // The total still holds only the outbound seat's 90.0; endsWith skips the label before the
        // amount.
        assertTrue(((TextView) vista(pantalla(main), R.id.txtTotalPagar)).getText().toString().endsWith("90.0"));

        asiento(main, "12").performClick();
        esperar(() -> pantalla(main) instanceof DetalleAsientoVueltaComponente);
        Spinner pasajeros = vista(pantalla(main), R.id.cboPasajeroVuelta);
        // The passenger spinner has one entry, the single outbound passenger, so the return seat
        // is tied to an existing passenger and no new form is filled.
        assertEquals(1, pasajeros.getAdapter().getCount());
        vista(pantalla(main), R.id.btnGuardarAsiento).performClick();
        // Both conditions are needed: the return seat count rises before the screen goes back to
        // the return map.
        esperar(() -> session().obtieneTotalAsientosReservadosVuelta() == 1 && pantalla(main) instanceof MapaBusVueltaActivity);
        // The return seat takes the outbound passenger's document.
        assertEquals("73000041", session().getAsientosReservadosVuelta().get(0).getNumeroDocumentoIdentidad());
        assertEquals("12", session().getAsientosReservadosVuelta().get(0).getNumeroAsiento());
        // 90.0 outbound plus 90.0 return gives 180.0.
        assertEquals("180.0", session().getVentaTotoal());

        vista(pantalla(main), R.id.btnVerCarrito).performClick();
        esperar(() -> pantalla(main) instanceof CarritoVueltaActivity);
        ViewGroup tabla = vista(pantalla(main), R.id.tblCarritoDetalle);
        esperar(() -> tabla.getChildCount() == 1);
        // The cart row's texts begin with the seat number and then its price.
        assertTrue(textos(tabla).startsWith("12\n90.0\n"));
        vista(pantalla(main), R.id.btnRegresarMapa).performClick();
        esperar(() -> pantalla(main) instanceof MapaBusVueltaActivity);

        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        // With one return seat for the one passenger, the payment button now asks for login.
        esperar(() -> pantalla(main) instanceof LoginActivity);
    }

    @Test
    public void theReturnLegShowsTheServersFailuresAndKeepsWhatItHas() throws Exception {
        cargarListas();
        MainTerramovil main = abrirMapa(64, fecha(66));
        reservar(main, "11", "73000064", "hugo@example.com");
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof ListadoProgramacionVueltaActivity);
        RecyclerView lista = vista(pantalla(main), R.id.programacionRecylerView);
        esperar(() -> lista.getChildCount() == 2);
        // The seat map request fails, so opening the return departure leaves the list on screen.
        SERVIDOR.fallar("listas/croquisbus");
        lista.getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperarFallaDelServicio();
        assertTrue(pantalla(main) instanceof ListadoProgramacionVueltaActivity);

        // Failures are cleared, and the same row is used again to open the map.
        SERVIDOR.fallar();
        lista.getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperar(() -> mapaDibujado(main, MapaBusVueltaActivity.class));
        asiento(main, "12").performClick();
        esperar(() -> pantalla(main) instanceof DetalleAsientoVueltaComponente);
        // The save fails, and the form stays open for the second press, which succeeds.
        SERVIDOR.fallar("boletaje/pasajero/add");
        vista(pantalla(main), R.id.btnGuardarAsiento).performClick();
        esperarFallaDelServicio();
        SERVIDOR.fallar();
        vista(pantalla(main), R.id.btnGuardarAsiento).performClick();
        esperar(() -> session().obtieneTotalAsientosReservadosVuelta() == 1 && mapaDibujado(main, MapaBusVueltaActivity.class));

        vista(pantalla(main), R.id.btnVerCarrito).performClick();
        esperar(() -> pantalla(main) instanceof CarritoVueltaActivity);
        ViewGroup tabla = vista(pantalla(main), R.id.tblCarritoDetalle);
        esperar(() -> tabla.getChildCount() == 1);
        // A failed delete must leave the seat both in the session and in the table.
        SERVIDOR.fallar("boletaje/pasajero/delete");
        tabla.getChildAt(0).findViewById(R.id.btnEliminarAsientoCarrito).performClick();
        esperarFallaDelServicio();
        assertEquals(1, session().obtieneTotalAsientosReservadosVuelta());
        assertEquals(1, tabla.getChildCount());

        // Going back to the map still shows the map screen; the failed seat map request is then
        // reported on it.
        SERVIDOR.fallar("listas/croquisbus");
        vista(pantalla(main), R.id.btnRegresarMapa).performClick();
        esperar(() -> pantalla(main) instanceof MapaBusVueltaActivity);
        esperarFallaDelServicio();
    }

    @Test
    public void aTapOnAnotherDateOfTheReturnStripQueriesThatDate() throws Exception {
        cargarListas();
        MainTerramovil main = abrirMapa(85, fecha(88));
        reservar(main, "11", "73000085", "ivan@example.com");
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof ListadoProgramacionVueltaActivity);
        // The calendar strip holds one view per date. Child 1 is the date tapped here.
        ViewGroup fechas = vista(pantalla(main), R.id.calendarView);
        // The first tap runs into a failing departures query; the second tap, after the failure is
        // cleared, loads the list.
        SERVIDOR.fallar("listas/programacionapp");
        fechas.getChildAt(1).performClick();
        esperarFallaDelServicio();
        SERVIDOR.fallar();
        fechas.getChildAt(1).performClick();
        // The loading dialog closes once the departures for the tapped date arrive.
        esperar(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView lista = vista(pantalla(main), R.id.programacionRecylerView);
        esperar(() -> lista.getChildCount() == 2);
        View fila = lista.getChildAt(0);
        // Row 0 shows a second-floor price and row 1 does not. Binding position 1 into row 0's
        // holder checks that a reused holder hides that block. Binding position 0 again restores
        // the row before its button is clicked.
        assertEquals(View.VISIBLE, fila.findViewById(R.id.layaoutPrecio2doPiso).getVisibility());
        lista.getAdapter().onBindViewHolder(lista.getChildViewHolder(fila), 1);
        assertEquals(View.GONE, fila.findViewById(R.id.layaoutPrecio2doPiso).getVisibility());
        lista.getAdapter().onBindViewHolder(lista.getChildViewHolder(fila), 0);
        fila.findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperar(() -> mapaDibujado(main, MapaBusVueltaActivity.class));
        // The tapped date is 86 days ahead, while abrirMapa was given fecha(88) as the return
        // date.
        long dia = LocalDate.now().plusDays(86).toEpochDay();
        // The assertion relies on the return departure number being the epoch day times 100 plus a
        // small index. For example, day 20000 gives numbers from 2000000 up, and dividing by 100
        // gives 20000 again.
        assertEquals(dia, Long.parseLong(session().getBoletoGeneral().getNroProgramacionVuelta()) / 100);
        // The return date is stored in ISO form, as LocalDate.toString writes it (yyyy-mm-dd).
        assertEquals(LocalDate.ofEpochDay(dia).toString(), session().getBoletoGeneral().getFechaVuelta());
    }
}
