/*
 * Tests the app's user-account screens under Robolectric: registration, login, logout, password
 * recovery and logging in part-way through a purchase. Each test starts after abrirUsuario has put
 * MainTerramovil on its login screen. The private helpers type into and tap views on whatever
 * fragment pantalla returns for the activity, and they never wait. Tests then check, through
 * esperar conditions and assertions, which fragment is shown, toast and error texts, and whether
 * the "user_america" preferences hold "token_movil_usuario". State from AppTest, such as SERVIDOR,
 * session() and the purchase helpers, is used by the payment and failure tests.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

public class UsuarioTest extends AppTest {

    private MainTerramovil main;

    /**
     * Runs before every test: it loads lists, builds and sets up the main activity, then taps the
     * usuario control. Tests that call ingresar straight away rely on this to leave the login
     * screen showing.
     */
    @Before
    public void abrirUsuario() throws Exception {
        cargarListas();
        main = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        main.findViewById(R.id.usuario).performClick();
        esperar(() -> pantalla(main) instanceof LoginActivity);
    }

    /**
     * Casts the view to TextView, so the id must name a text view on the fragment shown at the
     * time of the call.
     */
    private void escribir(int id, String texto) {
        ((TextView) vista(pantalla(main), id)).setText(texto);
    }

    /**
     * Starts from the login screen, fills a fixed name, surname and phone, and submits. It does
     * not wait for the answer, so each caller waits for the next screen or checks field errors
     * itself.
     */
    private void registrar(String email, String password) {
        vista(pantalla(main), R.id.txtIrRegistrar).performClick();
        esperar(() -> pantalla(main) instanceof RegistrarUsuarioActivity);
        escribir(R.id.txtNombresUsuario, "Lucia");
        escribir(R.id.txtApellidos, "Flores");
        escribir(R.id.txtTelefono, "955111222");
        escribir(R.id.txtEmail, email);
        escribir(R.id.txtPassword, password);
        vista(pantalla(main), R.id.btnRegistrar).performClick();
    }

    /**
     * Expects the login screen to be showing. As with registrar, the result is left for the caller
     * to wait on.
     */
    private void ingresar(String email, String password) {
        escribir(R.id.txtUsuario, email);
        // txtPassword is the id of the password field on both the login and the registration
        // screens, so escribir finds the right one on either.
        escribir(R.id.txtPassword, password);
        vista(pantalla(main), R.id.btnInciarSession).performClick();
    }

    @Test
    public void aRegisteredUserLogsInSeesTheHistoryAndLogsOut() {
        registrar("lucia@example.com", "secreto1");
        esperar(() -> pantalla(main) instanceof LoginActivity);
        // This toast is read after the screen is back on login, so it is the welcome message,
        // built from the name "Lucia" typed by registrar.
        assertEquals("Bienvenido(a) Lucia, su cuenta está registrada.", ShadowToast.getTextOfLatestToast());

        ingresar("lucia@example.com", "otra");
        // A wrong password keeps the user on the login screen and shows the message in
        // txtMensajeErrorLogin.
        esperar(() -> ((TextView) vista(pantalla(main), R.id.txtMensajeErrorLogin)).getText().toString().equals("Usuario o contraseña incorrectos."));

        ingresar("lucia@example.com", "secreto1");
        // With no pending sale, a successful login leads to the payment history. Compare the
        // purchase tests, where a pending sale leads to TipoPagoActivity instead.
        esperar(() -> pantalla(main) instanceof HistorialPagosActivity);
        Fragment historial = pantalla(main);
        assertEquals("Aún no tiene compras registradas.", ((TextView) vista(historial, R.id.txtSinHistorial)).getText().toString());
        assertEquals(0, ((ViewGroup) vista(historial, R.id.listadoPagos)).getChildCount());
        // After login the token key is present. After logout it must be absent again.
        assertTrue(main.getSharedPreferences("user_america", 0).contains("token_movil_usuario"));

        vista(historial, R.id.btnCerrarSesion).performClick();
        esperar(() -> pantalla(main) instanceof LoginActivity);
        assertTrue(!main.getSharedPreferences("user_america", 0).contains("token_movil_usuario"));
    }

    @Test
    public void registrationRefusesEmptyFields() {
        registrar("", "");
        // Validation happens on the click, so no wait is needed before reading the errors, and the
        // screen stays on registration.
        assertEquals("Campo obligatorio", ((TextView) vista(pantalla(main), R.id.txtEmail)).getError().toString());
        assertEquals("Campo obligatorio", ((TextView) vista(pantalla(main), R.id.txtPassword)).getError().toString());
        assertTrue(pantalla(main) instanceof RegistrarUsuarioActivity);
    }

    @Test
    public void aUserRegisteredWithTheirOwnPasswordBuysWithThatEmailAndStillLogsInWithIt() {
        registrar("ana.torres@example.com", "propia7");
        esperar(() -> pantalla(main) instanceof LoginActivity);
        // The sale is reserved in a second activity, compra, while login happens in main. Login
        // still reaches TipoPagoActivity, so the pending sale is seen across both activities.
        MainTerramovil compra = abrirMapa(51, "");
        reservar(compra, "7", "72000051", "ana.torres@example.com");
        vista(pantalla(compra), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(compra) instanceof TipoPagoActivity);

        ingresar("ana.torres@example.com", "propia7");
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);
    }

    @Test
    public void aPendingSaleIsPaidInCashAfterRegisteringAndLoggingInFromTheLoginScreen() {
        // Here main itself becomes the map activity holding the sale. Its usuario control then
        // leads to login from the purchase.
        main = abrirMapa(52, "");
        reservar(main, "5", "72000052", "bruno@example.com");
        main.findViewById(R.id.usuario).performClick();
        esperar(() -> pantalla(main) instanceof LoginActivity);
        registrar("bruno@example.com", "clave52");
        esperar(() -> pantalla(main) instanceof LoginActivity);
        ingresar("bruno@example.com", "clave52");
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);

        pagarCon(main, R.id.chkPagoEfectivo);
        assertTrue(paginaDePagoEfectivo(main).startsWith(SERVIDOR.url() + "pagoefectivo/cip/"));
    }

    @Test
    public void loginNeedsBothFields() {
        // A blank email with a filled password is refused with a toast, with no screen change.
        ingresar("", "x");
        assertEquals("Por favor, ingrese Ususario y/o Password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForgottenPasswordGetsTheServersAnswer() {
        registrar("julia@example.com", "clave");
        esperar(() -> pantalla(main) instanceof LoginActivity);
        vista(pantalla(main), R.id.txtIrOlvideClave).performClick();
        esperar(() -> pantalla(main) instanceof OlvideClaveActivity);
        escribir(R.id.txtUsuarioRecupera, "nadie@example.com");
        vista(pantalla(main), R.id.btnRecuperaClave).performClick();
        // An unknown email leaves the screen on recovery with the server's message. The registered
        // address then returns to login with a confirmation toast.
        esperar(() -> "El correo nadie@example.com no está registrado.".equals(ShadowToast.getTextOfLatestToast()));
        escribir(R.id.txtUsuarioRecupera, "julia@example.com");
        vista(pantalla(main), R.id.btnRecuperaClave).performClick();
        esperar(() -> pantalla(main) instanceof LoginActivity);
        assertEquals("Le enviamos un correo a julia@example.com para recuperar su contraseña.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginSendsThePasswordInTheRequestBodyNotInTheAddress() {
        // request() builds the call's HTTP request without sending it. The assertion message shows
        // the address if it fails.
        String direccion = RetrofitTerraMovil.getServicio(UsuarioService.class).loginCliente("lucia@example.com", "secreto1").request().url().toString();
        assertFalse(direccion, direccion.contains("secreto1"));
    }

    @Test
    public void aFailedRenewalOfThePendingSaleClosesTheLoadingDialogOnLoginRegistrationAndRecovery() {
        registrar("marta@example.com", "clave15");
        esperar(() -> pantalla(main) instanceof LoginActivity);
        // A pending sale with token "venta15" is placed in the session and the renewal path is
        // made to fail. Login, registration and recovery each then meet that failure, checked by
        // esperarFallaDelServicio.
        BoletoGeneral venta = new BoletoGeneral();
        venta.setTokenMovilVenta("venta15");
        session().setBoletoGeneral(venta);
        session().setTieneVentas(true);
        SERVIDOR.fallar("boletaje/actualizatiempoventa");

        ingresar("marta@example.com", "clave15");
        esperarFallaDelServicio();
        // After the failed login the screen is still on login, so registrar can open registration.
        // After the failed registration, btnRegresaLogin is tapped to get back to login.
        registrar("marta.rios@example.com", "clave15");
        esperarFallaDelServicio();
        vista(pantalla(main), R.id.btnRegresaLogin).performClick();
        esperar(() -> pantalla(main) instanceof LoginActivity);
        vista(pantalla(main), R.id.txtIrOlvideClave).performClick();
        esperar(() -> pantalla(main) instanceof OlvideClaveActivity);
        escribir(R.id.txtUsuarioRecupera, "marta@example.com");
        vista(pantalla(main), R.id.btnRecuperaClave).performClick();
        esperarFallaDelServicio();
    }

    @Test
    public void leavingTheRegistrationOrRecoveryScreenBeforeTheAnswerArrives() {
        registrar("pablo@example.com", "clave38");
        // The screen is swapped with commitNow before the registration and recovery answers
        // arrive. Reaching the history after login shows that the registration still took effect
        // and that the late answers left the app working.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, new OlvideClaveActivity()).commitNow();
        escribir(R.id.txtUsuarioRecupera, "pablo@example.com");
        vista(pantalla(main), R.id.btnRecuperaClave).performClick();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, new LoginActivity()).commitNow();
        ingresar("pablo@example.com", "clave38");
        esperar(() -> pantalla(main) instanceof HistorialPagosActivity);
    }
}
