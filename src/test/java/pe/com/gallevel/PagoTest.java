/*
 * Tests the payment step that follows a reserved seat. The card gateway is started for a result
 * with a fixed request code, and its answer is fed back to MainTerramovil with receiveResult,
 * which leads to the error, confirmation or cancelled screen. Cash payment produces a page on the
 * server that is fetched over HTTP. The tests also cover the method and terms checks, the card
 * refusal texts, failed payment keys and confirmations, and purchase numbers. registrar and
 * iniciarSesion set up and check accounts from outside the sale, as a separate client would.
 */
package pe.com.gallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pe.com.gallevel.beans.UsuarioBean;
import pe.com.gallevel.irest.UsuarioService;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.TarjetaCredito;

import lib.visanet.com.pe.visanetlib.VisaNetActivity;

public class PagoTest extends AppTest {

    @Before
    public void listas() throws Exception {
        cargarListas();
    }

    /** Reserves one seat, goes to payment and pays with the given method, terms accepted. */
    private static MainTerramovil pagar(int dias, String email, int metodo) {
        // The map is one-way, and seat 9 is reserved with document "7100000" followed by the day,
        // for example 710000021 for day 21.
        MainTerramovil main = abrirMapa(dias, "");
        reservar(main, "9", "7100000" + dias, email);
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);
        pagarCon(main, metodo);
        return main;
    }

    /** Registers a user with the server directly, as another device would. */
    private static void registrar(String email, String password, String nombres) throws IOException {
        UsuarioBean usuario = new UsuarioBean();
        usuario.setEmail(email);
        usuario.setPassword(password);
        usuario.setNombres(nombres);
        // The response is not checked, so a failed registration shows up only in later steps.
        RetrofitTerraMovil.getServicio(UsuarioService.class).registrarCliente(usuario).execute();
    }

    /** Opens a new main screen and logs in from its user tab. */
    private static MainTerramovil iniciarSesion(String email, String password) {
        MainTerramovil inicio = Robolectric.buildActivity(MainTerramovil.class).setup().get();
        // The user tab opens the login screen.
        inicio.findViewById(R.id.usuario).performClick();
        esperar(() -> pantalla(inicio) instanceof LoginActivity);
        ((TextView) vista(pantalla(inicio), R.id.txtUsuario)).setText(email);
        ((TextView) vista(pantalla(inicio), R.id.txtPassword)).setText(password);
        // The test does not wait for the login result here; callers wait for the screen they
        // expect.
        vista(pantalla(inicio), R.id.btnInciarSession).performClick();
        return inicio;
    }

        /**
         * The view must be a TextView, or the cast fails.
         */
        private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardPaymentEndsRefusedOnTheErrorScreen() {
        MainTerramovil main = pagar(21, "sara@example.com", R.id.chkVisaNet);
        esperar(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pasarela = shadowOf(main).getNextStartedActivityForResult();
        // The gateway is started for a result with request code 58937.
        assertEquals(58937, pasarela.requestCode);
        VisaNetActivity visa = Robolectric.buildActivity(VisaNetActivity.class, pasarela.intent).setup().get();
        // Built from the app's intent in this test, the gateway activity does not finish with
        // RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(visa).getResultCode());

        // The gateway's code and data are handed back to the main activity, which shows the
        // refusal.
        shadowOf(main).receiveResult(pasarela.intent, shadowOf(visa).getResultCode(), shadowOf(visa).getResultIntent());
        MensajeErroresVentaActivity error = Robolectric.buildActivity(MensajeErroresVentaActivity.class, iniciada(main, MensajeErroresVentaActivity.class)).setup().get();
        assertEquals("190", texto(error, R.id.txtCodigoError));
        assertTrue(texto(error, R.id.txtMensajeError).startsWith("Operación denegada"));
        String token = session().getBoletoGeneral().getTokenMovilVenta();
        // The ticket shows the last 20 characters of the sale token.
        assertEquals(token.substring(token.length() - 20), texto(error, R.id.txtTicket));

        // The buyer's account, made at payment, does not open with a password known to the app.
        MainTerramovil inicio = iniciarSesion("sara@example.com", "PASSWORD_PLACEHOLDER");
        // The login is refused with the wrong-credentials text.
        esperar(() -> ((TextView) vista(pantalla(inicio), R.id.txtMensajeErrorLogin)).getText().toString().equals("Usuario o contraseña incorrectos."));
    }

    @Test
    public void anApprovedCardAnswerConfirmsTheSaleAndTheBuyerSeesThePurchase() throws Exception {
        // The buyer's account exists with a known password before the purchase, so its history can
        // be opened afterwards.
        registrar("tomas@example.com", "clave22", "Tomas");
        MainTerramovil main = pagar(22, "tomas@example.com", R.id.chkVisaNet);
        esperar(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pasarela = shadowOf(main).getNextStartedActivityForResult();
        // An approved gateway answer with action code "000" and order number 555, which the
        // confirmation screen shows.
        String aprobada = "{\"dataMap\":{\"ACTION_CODE\":\"000\",\"ACTION_DESCRIPTION\":\"Aprobado y completado con exito\","
                + "\"AUTHORIZATION_CODE\":\"123456\",\"TRANSACTION_DATE\":\"181226103000\",\"ID_UNICO\":\"9988\"},"
                + "\"header\":{},\"order\":{\"purchaseNumber\":\"555\",\"authorizedAmount\":\"90.00\"}}";
        shadowOf(main).receiveResult(pasarela.intent, Activity.RESULT_OK, new Intent().putExtra("keySuccess", aprobada));
        RespuestaTransaccion respuesta = Robolectric.buildActivity(RespuestaTransaccion.class, iniciada(main, RespuestaTransaccion.class)).setup().get();
        assertEquals("APROBADA", texto(respuesta, R.id.txtVisaResultado));
        assertEquals("555", texto(respuesta, R.id.txtVisaOrden));

        MainTerramovil inicio = iniciarSesion("tomas@example.com", "clave22");
        // After login the purchase history lists this sale; its text holds the route, seat 9 and
        // the token from index 12.
        esperar(() -> pantalla(inicio) instanceof HistorialPagosActivity && textos(vista(pantalla(inicio), R.id.listadoPagos)).contains("AREQUIPA"));
        String compra = textos(vista(pantalla(inicio), R.id.listadoPagos));
        assertTrue(compra.contains("9 \n"));
        assertTrue(compra.contains(session().getBoletoGeneral().getTokenMovilVenta().substring(12)));
    }

    @Test
    public void aGatewayThatAnswersNothingShowsTheCancelledScreen() {
        MainTerramovil main = pagar(23, "ines@example.com", R.id.chkVisaNet);
        esperar(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // A cancelled result with no data leads to the cancelled screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        iniciada(main, RespuestaCancelada.class);
    }

    @Test
    public void aCashPaymentGetsACodeAndOpensItsPage() throws Exception {
        MainTerramovil main = pagar(24, "raul@example.com", R.id.chkPagoEfectivo);
        String pagina = paginaDePagoEfectivo(main);
        assertTrue(pagina.startsWith(SERVIDOR.url() + "pagoefectivo/cip/"));
        // The page is fetched over HTTP. It must contain its own code, the last path segment, and
        // the 90.00 price.
        String html = new String(new URL(pagina).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains(pagina.substring(pagina.lastIndexOf('/') + 1)));
        assertTrue(html.contains("S/. 90.00"));
    }

    @Test
    public void paymentNeedsAMethodAndTheTerms() {
        MainTerramovil main = abrirMapa(25, "");
        reservar(main, "9", "71000025", "olga@example.com");
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);
        // With no method chosen, payment is refused with a toast.
        vista(pantalla(main), R.id.btnPagar).performClick();
        assertEquals("Por favor, seleccione un tipo de pago para continuar.", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) vista(pantalla(main), R.id.chkVisaNet)).setChecked(true);
        vista(pantalla(main), R.id.btnPagar).performClick();
        assertEquals("Para continuar debe aceptar los términos y condiciones.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardRefusalTextFollowsTheActionCode() {
        TarjetaCredito tarjeta = new TarjetaCredito();
        // Each action code selects its own refusal text, here codes 101 and 129.
        tarjeta.setCod_accion(101);
        assertEquals("Operación Denegada. Tarjeta Vencida. Verifique los datos en su tarjeta e ingréselos correctamente.", tarjeta.getDescripcionError());
        tarjeta.setCod_accion(129);
        assertEquals("Operación Denegada. Código de seguridad invalido. Contactar con entidad emisora de su tarjeta.", tarjeta.getDescripcionError());
    }

    @Test
    public void aConfirmationTheServerFailsOrAGatewayAnswerThatCannotBeReadEndsWithAMessage() {
        MainTerramovil main = pagar(71, "nora@example.com", R.id.chkVisaNet);
        esperar(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent pasarela = shadowOf(main).getNextStartedActivityForResult().intent;
        // One started activity is consumed, so the final assertNull sees only activities started
        // after this point.
        shadowOf(main).getNextStartedActivity();
        String aprobada = "{\"dataMap\":{\"ACTION_CODE\":\"000\",\"ACTION_DESCRIPTION\":\"Aprobado\",\"AUTHORIZATION_CODE\":\"1\","
                + "\"TRANSACTION_DATE\":\"181226103000\",\"ID_UNICO\":\"1\"},\"header\":{},\"order\":{\"purchaseNumber\":\"7\",\"authorizedAmount\":\"90.00\"}}";
        // The confirmation request fails after an approved answer, and a service problem toast
        // follows; String.valueOf tolerates a null toast.
        SERVIDOR.fallar("pago/pagovisa");
        shadowOf(main).receiveResult(pasarela, Activity.RESULT_OK, new Intent().putExtra("keySuccess", aprobada));
        esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ocurrió un problema en el servicio"));

        SERVIDOR.cortar("pago/pagovisa");
        // Toasts are reset so the next wait cannot match the earlier one.
        ShadowToast.reset();
        shadowOf(main).receiveResult(pasarela, Activity.RESULT_OK, new Intent().putExtra("keySuccess", aprobada));
        esperarFallaDelServicio();

        SERVIDOR.fallar();
        // An answer with no readable data gives the unreadable-answer toast and starts no screen.
        shadowOf(main).receiveResult(pasarela, Activity.RESULT_OK, new Intent().putExtra("keySuccess", "{}"));
        assertEquals("No se pudo leer la respuesta del pago, por favor comuníquese con nosotros.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paymentKeysTheServerFailsToGiveCloseTheLoadingDialog() {
        // The payment keys request fails during pagar, and then is cut during a second try. Each
        // shows a failure, and no gateway is started.
        SERVIDOR.fallar("util/datos");
        MainTerramovil main = pagar(72, "pia@example.com", R.id.chkVisaNet);
        esperarFallaDelServicio();
        SERVIDOR.cortar("util/datos");
        pagarCon(main, R.id.chkVisaNet);
        esperarFallaDelServicio();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void loggingOutFromPaymentWhenTheOriginsFailEndsWithAMessage() throws Exception {
        registrar("lidia@example.com", "clave73", "Lidia");
        MainTerramovil main = abrirMapa(73, "");
        reservar(main, "9", "71000073", "lidia@example.com");
        vista(pantalla(main), R.id.btnIrTipoPago).performClick();
        esperar(() -> pantalla(main) instanceof TipoPagoActivity);
        // The user logs in through the service directly, outside the app's screens.
        RetrofitTerraMovil.getServicio(UsuarioService.class).loginCliente("lidia@example.com", "clave73").execute();

        ((CompoundButton) vista(pantalla(main), R.id.chkPagoEfectivo)).setChecked(true);
        ((CompoundButton) vista(pantalla(main), R.id.chkTerminos)).setChecked(true);
        vista(pantalla(main), R.id.btnPagar).performClick();
        // Cash payment with terms accepted shows an alert dialog. Its positive button, pressed
        // while the origin request fails, must end in the failure message.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        SERVIDOR.fallar("listas/origen");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperarFallaDelServicio();
    }

    @Test
    public void cardPurchasesAMomentApartGetTheirOwnNumbers() throws Exception {
        // The activity is created with new, outside any Robolectric lifecycle, to call
        // generatePurchaseNumber directly.
        TipoPagoActivity tipoPago = new TipoPagoActivity();
        String primera = tipoPago.generatePurchaseNumber();
        // Two numbers generated 5 ms apart must differ.
        Thread.sleep(5);
        assertNotEquals(primera, tipoPago.generatePurchaseNumber());
    }
}
