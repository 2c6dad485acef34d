/*
 * Tests the trip search under Robolectric against the test server. It covers the origin and
 * destination search screens, the departure list with per-floor prices, the passenger-count and
 * date pickers, the date strip, empty and failing searches, leaving a search early, validation
 * toasts and the departure detail screen. Before each test the session lists are loaded
 * synchronously, as the splash screen would load them. Any server failure a test switches on is
 * cleared by AppTest after it.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import pe.com.gallevel.databinding.SearchDestinoBinding;
import pe.com.gallevel.databinding.SearchOrigenBinding;

public class BusquedaTest extends AppTest {

    @Before
    public void listas() throws Exception {
        // Each test reads the origin, destination, document type and passenger count lists from
        // the session, so they must be filled first.
        cargarListas();
    }

    @Test
    public void searchScreensFilterAsTypedAndStoreThePick() {
        SearchOrigenActivity origenes = Robolectric.buildActivity(SearchOrigenActivity.class).setup().get();
        ListView lista = origenes.findViewById(R.id.listViewOrigen);
        // The binding is tagged on the layout root, which is the list's parent, so getBinding
        // finds the SearchOrigenBinding there.
        SearchOrigenBinding origen = DataBindingUtil.getBinding((View) lista.getParent());
        // All four origins from the server are listed before any filtering.
        assertEquals(4, lista.getAdapter().getCount());
        // The filter applies asynchronously, so the count is awaited, not checked at once; "arequ"
        // leaves a single origin.
        origen.searchOrigen.setQuery("arequ", false);
        esperar(() -> lista.getAdapter().getCount() == 1);
        // Picking row 0 stores that origin in the session and starts MainTerramovil.
        lista.performItemClick(lista, 0, 0);
        // The picked origin's code, ARE01, begins with its city code ARE.
        assertEquals("ARE01", session().getOrigenSeleccionado().getOrigen());
        assertEquals(MainTerramovil.class.getName(), shadowOf(origenes).getNextStartedActivity().getComponent().getClassName());

        SearchDestinoActivity destinos = Robolectric.buildActivity(SearchDestinoActivity.class).setup().get();
        ListView listaDestinos = destinos.findViewById(R.id.listViewDestino);
        SearchDestinoBinding destino = DataBindingUtil.getBinding((View) listaDestinos.getParent());
        destino.searchDestino.setQuery("cus", false);
        esperar(() -> listaDestinos.getAdapter().getCount() == 1);
        listaDestinos.performItemClick(listaDestinos, 0, 0);
        // Unlike the origin code, the destination code is the bare city code CUS.
        assertEquals("CUS", session().getDestinoSeleccionado().getDestino());
    }

    @Test
    public void searchListsTheDeparturesWithPricesPerFloor() {
        MainTerramovil main = listarSalidas(1, "");
        RecyclerView lista = salidas(main);
        View fila = lista.getChildAt(0);
        // Row 0 is the INKA CLASS departure at 08:00; its title joins the service and the time.
        assertEquals("INKA CLASS - 08:00", ((TextView) fila.findViewById(R.id.txtNombreServicio)).getText().toString());
        assertEquals("S/.90.00", ((TextView) fila.findViewById(R.id.txtPrecioPiso1)).getText().toString());
        assertEquals("S/.70.00", ((TextView) fila.findViewById(R.id.txtPrecioPiso2)).getText().toString());
        // The second-floor price block shows only for a departure with a second floor: row 0 has
        // one and row 1 has none.
        assertEquals(View.VISIBLE, fila.findViewById(R.id.layaoutPrecio2doPiso).getVisibility());
        assertEquals(View.GONE, lista.getChildAt(1).findViewById(R.id.layaoutPrecio2doPiso).getVisibility());
        // Rebinding row 0's holder with position 1's data must hide the block again, so a recycled
        // row keeps no stale second-floor price.
        lista.getAdapter().onBindViewHolder(lista.getChildViewHolder(fila), 1);
        assertEquals(View.GONE, fila.findViewById(R.id.layaoutPrecio2doPiso).getVisibility());
    }

    @Test
    public void thePassengerCountPickedIsTheCountToBook() {
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        vista(pantalla(main), R.id.cboCantidadPasajeros).performClick();
        // cargarListas sets the counts to 1 through 4, so item index 2 is the count 3, which is
        // both shown and stored as the session maximum.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3", ((TextView) vista(pantalla(main), R.id.cboCantidadPasajeros)).getText().toString());
        assertEquals(3, (int) session().getCantidadMaximaPasajeros());
    }

    @Test
    public void theDatePickerSetsTheOutboundDateAndClearsTheReturnOne() {
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        TextView ida = vista(pantalla(main), R.id.txtFechaIda);
        TextView vuelta = vista(pantalla(main), R.id.txtFechaVuelta);
        // A return date is set first to check that choosing an outbound date clears it.
        vuelta.setText(fecha(9));
        // The picker is opened by a touch-up event on the field.
        ida.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The picker is a framework fragment (getFragmentManager) tagged calendarioIDA and added
        // asynchronously, so the test waits for it.
        esperar(() -> main.getFragmentManager().findFragmentByTag("calendarioIDA") != null);
        DatePickerDialog calendario = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("calendarioIDA");
        LocalDate dia = LocalDate.now().plusDays(5);
        // The picker counts months from zero, hence the minus one.
        calendario.onDayOfMonthSelected(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
        calendario.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertEquals(fecha(5), ida.getText().toString());
        assertEquals("", vuelta.getText().toString());

        // With the outbound date emptied, touching the return field is refused with a toast.
        ida.setText("");
        vuelta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("Por favor, seleccione una fecha de ida primero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnAnotherDateOfTheStripQueriesThatDate() {
        MainTerramovil main = listarSalidas(1, "");
        ViewGroup fechas = vista(pantalla(main), R.id.calendarView);
        // The strip starts at the searched day 1, so child 3 is day 1 + 3 = 4. That is the date
        // the route title must end with below.
        assertTrue(fechas.getChildCount() > 28);
        // The first tap fails on the server and must end in the failure toast with no dialog left
        // open; the second tap, with failures cleared, loads the list.
        SERVIDOR.fallar("listas/programacionapp");
        fechas.getChildAt(3).performClick();
        esperarFallaDelServicio();
        SERVIDOR.fallar();
        fechas.getChildAt(3).performClick();
        // Wait for the loading dialog to close before reading the new rows.
        esperar(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView lista = salidas(main);
        esperar(() -> lista.getChildCount() == 2);
        lista.getChildAt(0).findViewById(R.id.btnVerDetalleProgramacion1).performClick();
        esperar(() -> pantalla(main) instanceof MapaBusActivity);
        // The route title shows the date as dd/MM/yyyy, unlike the search form's dd-MM-yyyy.
        String fecha = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(((TextView) vista(pantalla(main), R.id.txtRuta)).getText().toString().endsWith(fecha));
    }

    @Test
    public void aRouteWithoutDeparturesSaysSo() {
        // Origin 2 to destination 2 gets no departures from the server; a dialog says so and the
        // filters screen stays.
        MainTerramovil main = buscar(2, 2, fecha(1), "");
        esperar(() -> ShadowDialog.getLatestDialog() != null && textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No hay programaciones para esta fecha."));
        assertTrue(pantalla(main) instanceof FiltrosProgramacionActivity);
    }

    @Test
    public void aSearchTheServerFailsEndsWithAMessageAndNoLoadingDialog() {
        SERVIDOR.fallar("listas/programacionapp");
        // Days 81 and 82 keep these searches apart from the dates other tests use.
        MainTerramovil main = buscar(0, 1, fecha(81), "");
        esperar(() -> "Ha ocurrido un error al procesar su pedido. Por favor intentelo más tarde.".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // The next toast has the same text, so without the reset the old toast would satisfy the
        // next wait at once.
        ShadowToast.reset();
        // Now only the return query, from Arequipa (origin code ARE), fails, and that alone must
        // still end in the error toast.
        SERVIDOR.fallar("listas/programacionapp/origen/ARE");
        buscar(0, 1, fecha(81), fecha(82));
        esperar(() -> "Ha ocurrido un error al procesar su pedido. Por favor intentelo más tarde.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pantalla(main) instanceof FiltrosProgramacionActivity);
    }

    @Test
    public void leavingTheSearchBeforeItsAnswersArrive() {
        // Leaves for the agencies tab right after starting a round-trip search; the answers that
        // arrive later must not take the screen away from the agencies.
        MainTerramovil main = buscar(0, 1, fecha(83), fecha(84));
        main.findViewById(R.id.agencias).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        long fin = System.currentTimeMillis() + 1500;
        // esperar serves as a timed pause here: its condition turns true only after 1.5 s, and the
        // main looper keeps running meanwhile so the late answers are delivered.
        esperar(() -> System.currentTimeMillis() > fin);
        assertTrue(pantalla(main) instanceof AgenciasMapsActivity);
    }

    @Test
    public void aMissingDateOriginOrDestinationIsRefusedWithAToast() {
        // Origin and destination are set but the date is empty, so the date message shows.
        buscar(0, 1, "", "");
        assertEquals("Por favor, seleccione una fecha de ida a buscar.", ShadowToast.getTextOfLatestToast());
        session().setOrigenSeleccionado(null);
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        // The date is empty here too, yet the origin message shows, so the origin is checked
        // before the date.
        vista(pantalla(main), R.id.btnBuscarProgramaciones).performClick();
        assertEquals("Por favor, seleccione una ciuda de Origen.", ShadowToast.getTextOfLatestToast());
        session().setOrigenSeleccionado(session().getLstOrigen().get(0));
        session().setDestinoSeleccionado(null);
        MainTerramovil sinDestino = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        ((TextView) vista(pantalla(sinDestino), R.id.txtFechaIda)).setText(fecha(1));
        vista(pantalla(sinDestino), R.id.btnBuscarProgramaciones).performClick();
        assertEquals("Por favor, seleccione una ciudad de Destino.", ShadowToast.getTextOfLatestToast());
        // A refused search must leave no loading dialog showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapOnTheServiceImageShowsTheDepartureDetails() {
        MainTerramovil main = listarSalidas(1, "");
        RecyclerView lista = salidas(main);
        // Tapping the service image starts ProgramacionDetalleActivity; the test builds that
        // screen from the started intent to read it.
        lista.getChildAt(0).findViewById(R.id.imgServicio).performClick();
        Intent detalle = shadowOf(main).getNextStartedActivity();
        ProgramacionDetalleActivity pantallaDetalle = Robolectric.buildActivity(ProgramacionDetalleActivity.class, detalle).setup().get();
        assertEquals("LIMA - JAVIER PRADO", ((TextView) pantallaDetalle.findViewById(R.id.txtProgramacionDetalleNombreAgencia)).getText().toString());
        assertEquals("Av. Javier Prado Este 1059, La Victoria", ((TextView) pantallaDetalle.findViewById(R.id.txtDireccionAgencia)).getText().toString());
        // Txtagencia2 and Txthora2 show a second boarding agency at 08:30, half an hour after the
        // 08:00 departure, and the boarding block is visible.
        assertEquals("LIMA - PLAZA NORTE", ((TextView) pantallaDetalle.findViewById(R.id.Txtagencia2)).getText().toString());
        assertEquals("08:30", ((TextView) pantallaDetalle.findViewById(R.id.Txthora2)).getText().toString());
        assertEquals(View.VISIBLE, pantallaDetalle.findViewById(R.id.layoutEmbarques).getVisibility());
    }
}
