/*
 * Drives MainTerramovil's agencies tab under Robolectric against the test server. It covers the
 * agency list and the address shown for a pick, leaving before the list arrives, a failing list
 * request, and the confirmation that drops a pending sale. Server answers arrive asynchronously,
 * so each step waits with esperar instead of assuming timing.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.gallevel.componentes.MapsComponente;

public class AgenciasTest extends AppTest {

    @Test
    public void theAgenciesTabListsTheAgenciesAndShowsTheChosenOnesAddress() {
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        main.findViewById(R.id.agencias).performClick();
        esperar(() -> pantalla(main) instanceof AgenciasMapsActivity);
        Spinner agencias = vista(pantalla(main), R.id.cboAgenciaMaps);
        // The spinner is filled from a server answer, so wait for both the adapter and a Javier
        // Prado entry in the list before counting.
        esperar(() -> agencias.getAdapter() != null && textos(vista(pantalla(main), R.id.listadoMaps)).contains("Javier Prado"));
        assertEquals(4, agencias.getAdapter().getCount());
        // Spinner items print through AgenciaBean.toString, which returns the agency name; index 2
        // is the third of the four.
        assertEquals("AREQUIPA - TERMINAL", agencias.getAdapter().getItem(2).toString());
        agencias.setSelection(2);
        esperar(() -> textos(vista(pantalla(main), R.id.listadoMaps)).contains("Av. Andrés Avelino Cáceres s/n, Arequipa"));
        // Changing the selection must leave exactly one MapsComponente attached.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MapsComponente).count());
    }

    @Test
    public void leavingTheAgenciesBeforeTheirListArrivesOrAListTheServerFailsToGive() {
        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        main.findViewById(R.id.agencias).performClick();
        // Running the transactions at once swaps screens before the agency request can answer,
        // which is the case this test checks.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.programaciones).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        esperar(() -> pantalla(main) instanceof FiltrosProgramacionActivity);

        // Fails only this path; AppTest's @After clears it before the next test.
        SERVIDOR.fallar("listas/listaAgenciaMaps");
        main.findViewById(R.id.agencias).performClick();
        esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ocurrió un problema en el servicio"));
        assertTrue(pantalla(main) instanceof AgenciasMapsActivity);
    }

    @Test
    public void withAPendingSaleTheAgenciesTabAsksFirstAndEmptiesTheCart() throws Exception {
        cargarListas();
        // Day 31 keeps this sale's held seat apart from the departures other tests use.
        MainTerramovil main = abrirMapa(31, "");
        reservar(main, "10", "72000031", "nora@example.com");
        main.findViewById(R.id.agencias).performClick();
        assertTrue(pantalla(main) instanceof MapaBusActivity);
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Perderá todos sus boletos separados."));
        // Pressing button2 goes on to the agencies screen and releases the held seat, as the count
        // of zero shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        esperar(() -> pantalla(main) instanceof AgenciasMapsActivity);
        assertEquals(0, session().obtieneTotalAsientosReservados());
    }
}
