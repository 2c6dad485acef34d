/*
 * Tests the app's start and its way back to it. SplashActivity loads the passenger counts,
 * origins, destinations and document types into the session and then starts MainTerramovil, which
 * opens on the search form. Each result screen's btnRegresarPrincipal starts MainTerramovil with
 * the origins in its intent. Each also reports a failed or cut origin request. A later splash
 * keeps the passenger counts it already has instead of adding to them or losing them.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.Gson;

import java.util.List;

import pe.com.gallevel.pagos.PagoEfectivoActivity;

public class InicioTest extends AppTest {

    @Test
    public void splashLoadsTheListsThenOpensTheMainScreenOnTheSearchForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // These sizes (4, 4, 3, 3) are what the server returns for each list.
        esperar(() -> session().getLstCantidadPasajeros().size() == 4 && session().getLstOrigen().size() == 4
                && session().getLstDestino().size() == 3 && session().getLstTipoDocumento().size() == 3);
        // Splash starts the main screen only after its loading. peek leaves the intent in place so
        // the next line can take it.
        esperar(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTerramovil.class.getName(), siguiente.getComponent().getClassName());

        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class, siguiente).setup().get();
        assertTrue(pantalla(main) instanceof FiltrosProgramacionActivity);
    }

    @Test
    public void theResultScreensGoBackToTheStart() {
        String error = "{\"codigoError\":\"VE01\",\"descripcion\":\"Venta expirada\"}";
        // The cart JSON points urlEndPoint at the server's cash-payment page, which
        // PagoEfectivoActivity needs to be built.
        String carrito = "{\"urlEndPoint\":\"" + SERVIDOR.url() + "pagoefectivo/cip/1\"}";
        Activity[] pantallas = {
                Robolectric.buildActivity(MensajeErroresVentaActivity.class, new Intent().putExtra("error", error)).setup().get(),
                Robolectric.buildActivity(RespuestaTransaccion.class, new Intent().putExtra("confirmacion", "{}")).setup().get(),
                Robolectric.buildActivity(RespuestaCancelada.class).setup().get(),
                Robolectric.buildActivity(PagoEfectivoActivity.class, new Intent().putExtra("carrito", carrito)).setup().get()};
        for (Activity pantalla : pantallas) {
            // Each screen is pressed twice, so a second press must also start MainTerramovil with
            // the lstOrigenes extra holding a JSON list of 4 origins.
            for (int vez = 0; vez < 2; vez++) {
                pantalla.findViewById(R.id.btnRegresarPrincipal).performClick();
                String origenes = iniciada(pantalla, MainTerramovil.class).getStringExtra("lstOrigenes");
                // The class name is the assertion message, so a failure names the screen that
                // broke.
                assertEquals(pantalla.getLocalClassName(), 4, new Gson().fromJson(origenes, List.class).size());
            }
            // The origin request is made to fail and then to be cut; each must end in the service
            // failure message, and failures are cleared before the next screen.
            SERVIDOR.fallar("listas/origen");
            pantalla.findViewById(R.id.btnRegresarPrincipal).performClick();
            esperarFallaDelServicio();
            SERVIDOR.fallar();
            SERVIDOR.cortar("listas/origen");
            pantalla.findViewById(R.id.btnRegresarPrincipal).performClick();
            esperarFallaDelServicio();
            SERVIDOR.fallar();
        }
    }

    @Test
    public void theSplashFillsThePassengerCountsOnceAndGoesOnWhenTheServerFailsToGiveThem() {
        // A first splash is built and left running, so the session's counts are filled once before
        // the second splash runs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        esperar(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The list is still four entries long after two splashes, so the counts are not appended
        // twice.
        assertEquals(List.of(1, 2, 3, 4), session().getLstCantidadPasajeros());

        // With the counts request failing, the splash still moves on to the main screen and the
        // earlier list stays as it was.
        SERVIDOR.fallar("listas/cantidadpasajeros");
        SplashActivity otra = Robolectric.buildActivity(SplashActivity.class).setup().get();
        esperar(() -> shadowOf(otra).peekNextStartedActivity() != null);
        assertEquals(List.of(1, 2, 3, 4), session().getLstCantidadPasajeros());
    }
}
