package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InicioTest extends AppTest {

    @Test
    public void splashLoadsTheListsThenOpensTheMainScreenOnTheSearchForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        esperar(() -> session().getLstCantidadPasajeros().size() == 4 && session().getLstOrigen().size() == 4
                && session().getLstDestino().size() == 3 && session().getLstTipoDocumento().size() == 3);
        esperar(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTerramovil.class.getName(), siguiente.getComponent().getClassName());

        MainTerramovil main = Robolectric.buildActivity(MainTerramovil.class, siguiente).setup().get();
        assertTrue(pantalla(main) instanceof FiltrosProgramacionActivity);
    }
}
