// Stand-in for the sales server the app calls, which can't be had here. It answers the app's
// calls under /ventasappacuarios/ on 127.0.0.1, keeps its state in memory and reads its seed
// data from datos.json beside it.
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorVentas {

    public static final String CONTEXTO = "/ventasappacuarios/";
    static final Duration DURACION_VENTA = Duration.ofMinutes(15);

    private final Gson gson = new Gson();
    private final SecureRandom azar = new SecureRandom();
    private final JsonObject datos;
    private final List<JsonObject> salidas = new ArrayList<>();
    private final HttpServer http;
    private Clock reloj = Clock.systemUTC();

    /** Sales by token. */
    private final Map<String, Venta> ventas = new HashMap<>();
    /** Seats sold for good: departure number and seat. */
    private final Map<String, String> vendidos = new HashMap<>();
    private final Map<String, Usuario> usuarios = new HashMap<>();
    /** The latest token given to each user, by e-mail, and the user of every token given. */
    private final Map<String, String> ultimoToken = new HashMap<>();
    private final Map<String, String> emailDeToken = new HashMap<>();
    private final Map<String, Venta> ventasDeCip = new HashMap<>();
    /** Calls whose path starts with one of these answer 404 with no data, as a server in trouble does. */
    private final List<String> fallidas = new ArrayList<>();
    /** Calls whose path starts with one of these get the connection closed and no answer, as a lost network does. */
    private final List<String> cortadas = new ArrayList<>();
    private int ultimoNro;

    static class Venta {
        final String token;
        long refrescada;
        final Map<Integer, JsonObject> pasajeros = new LinkedHashMap<>();

        Venta(String token, long refrescada) {
            this.token = token;
            this.refrescada = refrescada;
        }
    }

    static class Usuario {
        String email, password, nombres;
        final List<Map<String, String>> compras = new ArrayList<>();
    }

    private ServidorVentas(int puerto) throws IOException {
        datos = gson.fromJson(new InputStreamReader(ServidorVentas.class.getResourceAsStream("datos.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement ruta : datos.getAsJsonArray("rutas")) {
            for (JsonElement salida : ruta.getAsJsonObject().getAsJsonArray("salidas")) {
                JsonObject s = salida.getAsJsonObject();
                s.addProperty("origen", ruta.getAsJsonObject().get("origen").getAsString());
                s.addProperty("destino", ruta.getAsJsonObject().get("destino").getAsString());
                salidas.add(s);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext(CONTEXTO, this::atender);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port, 0 for a free one. */
    public static ServidorVentas iniciar(int puerto) throws IOException {
        return new ServidorVentas(puerto);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXTO;
    }

    /** Makes the calls under these paths fail from now on, in place of the ones set before; none are cut. */
    public synchronized void fallar(String... rutas) {
        fallidas.clear();
        fallidas.addAll(List.of(rutas));
        cortadas.clear();
    }

    /** Cuts the connection of the calls under these paths from now on, until fallar is called. */
    public synchronized void cortar(String... rutas) {
        cortadas.addAll(List.of(rutas));
    }

    /** The clock that sale expiry is measured with. */
    public synchronized void setReloj(Clock reloj) {
        this.reloj = reloj;
    }

    private synchronized void atender(HttpExchange intercambio) throws IOException {
        String[] p = intercambio.getRequestURI().getPath().substring(CONTEXTO.length()).split("/");
        String ruta = String.join("/", p);
        if (cortadas.stream().anyMatch(ruta::startsWith)) {
            intercambio.close();
            return;
        }
        Map<String, String> query = new HashMap<>();
        String crudo = intercambio.getRequestURI().getRawQuery();
        JsonObject cuerpo = null;
        if (String.valueOf(intercambio.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            crudo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } else {
            cuerpo = gson.fromJson(new InputStreamReader(intercambio.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        }
        for (String par : crudo == null ? new String[0] : crudo.split("&")) {
            String[] kv = par.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String base = "http://" + intercambio.getRequestHeaders().getFirst("Host") + CONTEXTO;
        Object respuesta;
        try {
            respuesta = fallidas.stream().anyMatch(ruta::startsWith) ? null : responder(p, query, cuerpo, base);
        } catch (RuntimeException e) {
            respuesta = null;
        }
        byte[] bytes;
        String tipo = "application/json; charset=utf-8";
        if (respuesta instanceof String) {
            tipo = "text/html; charset=utf-8";
            bytes = ((String) respuesta).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = gson.toJson(respuesta).getBytes(StandardCharsets.UTF_8);
        }
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(respuesta == null ? 404 : 200, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    private Object responder(String[] p, Map<String, String> q, JsonObject cuerpo, String base) {
        switch (p[0] + "/" + p[1]) {
            case "listas/origenapp":
            case "listas/origen":
                return lista("agencias", a -> mapa("origen", a.get("codigo"), "origenD", a.get("agencia")));
            case "listas/destinoapp":
                return lista("ciudades", c -> mapa("destino", c.get("codigo"), "destinoD", c.get("nombre")));
            case "listas/listaIdentidad":
                return datos.get("tiposDocumento");
            case "listas/cantidadpasajeros":
                return mapa("cantidadMaximaPasajeros", datos.get("cantidadMaximaPasajeros"));
            case "listas/listaAgenciaMaps":
                return lista("agencias", a -> mapa("agencia", a.get("agencia"), "direccion", a.get("direccion")));
            case "listas/listaEmbarqueAgenciasApp":
                return agenciasDe(p[3].substring(0, 3)).stream()
                        .map(a -> mapa("codigo", a.get("codigo"), "agencia", a.get("agencia"))).toArray();
            case "listas/programacionapp":
                return programaciones(p[3].substring(0, 3), p[5], LocalDate.parse(p[7]));
            case "listas/croquisbus":
                return croquis(p[2], Integer.parseInt(p[6]));
            case "listas/generatoken":
                String token = aleatorio(32);
                ventas.put(token, new Venta(token, reloj.millis()));
                return mapa("token_movil_venta", token);
            case "boletaje/pasajero":
                if (p.length > 2 && !p[2].equals("add") && !p[2].equals("delete")) {
                    return pasajero(p[2], p[3]);
                }
                return p[2].equals("add") ? agregarPasajero(cuerpo) : borrarPasajero(q.get("token_movil_venta"), q.get("Nro"));
            case "boletaje/cliente":
                for (JsonElement c : datos.getAsJsonArray("clientes")) {
                    if (c.getAsJsonObject().get("ruc").getAsString().equals(p[2])) {
                        return mapa("estado", "OK", "razon", c.getAsJsonObject().get("razon"));
                    }
                }
                return mapa("estado", "ERROR", "mensajeServer", "RUC no encontrado.");
            case "boletaje/libera":
                Venta liberada = ventas.remove(p[3]);
                return mapa("estado", "OK", "mensajeServer", liberada == null ? "La venta no tiene asientos separados."
                        : "Se liberaron " + liberada.pasajeros.size() + " asiento(s).");
            case "boletaje/actualizatiempoventa":
                Venta venta = ventaVigente(p[2]);
                if (venta == null) {
                    return ventaExpirada(p[2]);
                }
                venta.refrescada = reloj.millis();
                return mapa("estado", "OK");
            case "util/datos":
                JsonObject pasarela = datos.getAsJsonObject("pasarela");
                return mapa("data1", base64(pasarela.get("usuario")), "data2", base64(pasarela.get("clave")),
                        "data3", base64(pasarela.get("comercio")));
            case "pago/generarcip":
                return generarCip(p[2], p[4], base);
            case "pago/pagovisa":
                return confirmarPago(cuerpo);
            case "pagoefectivo/cip":
                return paginaCip(p[2]);
            case "usuario/registrar":
                return registrar(cuerpo);
            case "usuario/login":
                Usuario u = usuarios.get(q.get("username"));
                if (u == null || !u.password.equals(q.get("password"))) {
                    return mapa("estado", "ERROR", "mensajeServer", "Usuario o contraseña incorrectos.");
                }
                return mapa("estado", "OK", "token_movil_usuario", darToken(u.email));
            case "usuario/verificatokenusuario":
                return mapa("respuesta", p[4].equals(ultimoToken.get(p[2])));
            case "usuario/listahistorial":
                Usuario comprador = usuarios.get(emailDeToken.get(p[2]));
                return comprador == null ? new ArrayList<>() : comprador.compras;
            case "usuario/recuperacuenta":
                return usuarios.containsKey(q.get("email"))
                        ? mapa("estado", "OK", "mensajeServer", "Le enviamos un correo a " + q.get("email") + " para recuperar su contraseña.")
                        : mapa("estado", "ERROR", "mensajeServer", "El correo " + q.get("email") + " no está registrado.");
            default:
                return null;
        }
    }

    private List<Map<String, Object>> programaciones(String origen, String destino, LocalDate fecha) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (int i = 0; i < salidas.size(); i++) {
            JsonObject s = salidas.get(i);
            String so = s.get("origen").getAsString(), sd = s.get("destino").getAsString();
            if (!(so.equals(origen) && sd.equals(destino)) && !(so.equals(destino) && sd.equals(origen))) {
                continue;
            }
            Map<String, Object> programacion = mapa("nro", (int) fecha.toEpochDay() * 100 + i,
                    "destino", ciudad(destino).get("id").getAsInt(), "servicio", s.get("servicio"), "servicioD", s.get("servicioD"),
                    "bus", s.get("bus"), "precio1", s.get("precio1"), "precio2", s.get("precio2"));
            List<JsonObject> agencias = agenciasDe(origen);
            LocalTime hora = LocalTime.parse(s.get("hora").getAsString());
            for (int k = 1; k <= 4; k++) {
                JsonObject a = k <= agencias.size() ? agencias.get(k - 1) : null;
                programacion.put("agencia" + k, a == null ? "" : a.get("codigo").getAsString());
                programacion.put("agencia" + k + "D", a == null ? "" : a.get("agencia").getAsString());
                programacion.put("direccion" + k + "D", a == null ? "" : a.get("direccion").getAsString());
                programacion.put("hora" + k, a == null ? "" : hora.plusMinutes(30L * (k - 1)).toString());
            }
            lista.add(programacion);
        }
        return lista;
    }

    private Map<String, Object> croquis(String bus, int nro) {
        JsonObject plano = datos.getAsJsonObject("buses").getAsJsonObject(bus);
        JsonObject salida = salidas.get(nro % 100);
        List<String> noVender = gson.fromJson(plano.get("noVender"), List.class);
        List<Map<String, Object>> asientos = new ArrayList<>();
        int numero = 0;
        JsonArray pisos = plano.getAsJsonArray("pisos");
        for (int piso = 0; piso < pisos.size(); piso++) {
            String precio = salida.get(piso == 0 ? "precio1" : "precio2").getAsString();
            for (JsonElement fila : pisos.get(piso).getAsJsonObject().getAsJsonArray("filas")) {
                for (JsonElement columna : pisos.get(piso).getAsJsonObject().getAsJsonArray("columnas")) {
                    String asiento = String.valueOf(++numero);
                    boolean libre = !noVender.contains(asiento) && !ocupado(nro, asiento);
                    asientos.add(mapa("bus", bus, "asiento", asiento, "lleft", fila.getAsInt(), "ttop", columna.getAsInt(),
                            "visible", libre ? "TRUE" : "FALSE", "precio", Double.valueOf(precio),
                            "noVender", noVender.contains(asiento) ? "TRUE" : "FALSE"));
                }
            }
        }
        for (JsonElement e : plano.getAsJsonArray("especiales")) {
            JsonObject especial = e.getAsJsonObject();
            asientos.add(mapa("bus", bus, "asiento", especial.get("asiento"), "lleft", especial.get("lleft").getAsInt(),
                    "ttop", especial.get("ttop").getAsInt(), "visible", "FALSE", "precio", 0.0, "noVender", "FALSE"));
        }
        return mapa("minValorIda", plano.get("minValorIda").getAsInt(), "listaCroquisBus", asientos);
    }

    private boolean ocupado(Object nroProgramacion, String asiento) {
        String clave = nroProgramacion + "/" + asiento;
        if (vendidos.containsKey(clave)) {
            return true;
        }
        for (Venta venta : ventas.values()) {
            if (vigente(venta)) {
                for (JsonObject boleto : venta.pasajeros.values()) {
                    if (clave.equals(boleto.get("nroProgramacion").getAsString() + "/" + boleto.get("numeroAsiento").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, Object> agregarPasajero(JsonObject boleto) {
        Venta venta = ventaVigente(boleto.get("tokenmovil").getAsString());
        if (venta == null) {
            return mapa("estado", "ERROR", "mensajeServer", "Su tiempo de reserva terminó. Inicie una nueva compra.");
        }
        String asiento = boleto.get("numeroAsiento").getAsString();
        if (ocupado(boleto.get("nroProgramacion").getAsString(), asiento)) {
            return mapa("estado", "ERROR", "mensajeServer", "El asiento " + asiento + " ya fue separado. Elija otro asiento.");
        }
        venta.pasajeros.put(++ultimoNro, boleto);
        return mapa("estado", "OK", "Nro", ultimoNro);
    }

    private Map<String, Object> borrarPasajero(String token, String nro) {
        Venta venta = ventas.get(token);
        if (venta == null || venta.pasajeros.remove(Integer.valueOf(nro)) == null) {
            return mapa("estado", "ERROR", "mensajeServer", "El pasajero no está en la venta.");
        }
        return mapa("estado", "OK", "mensajeServer", "Asiento liberado.");
    }

    private Map<String, Object> pasajero(String documento, String tipo) {
        for (JsonElement e : datos.getAsJsonArray("pasajeros")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("documento").getAsString().equals(documento) && p.get("tipo").getAsString().equals(tipo)) {
                Map<String, Object> respuesta = mapa("estado", "OK", "nombre", p.get("nombre"), "telefono", p.get("telefono"), "edad", p.get("edad"));
                if (p.has("email")) {
                    respuesta.put("email", p.get("email").getAsString());
                }
                return respuesta;
            }
        }
        return mapa("estado", "ERROR");
    }

    private Map<String, Object> registrar(JsonObject datosUsuario) {
        String email = datosUsuario.get("email").getAsString();
        Usuario usuario = usuarios.get(email);
        if (usuario == null) {
            usuario = new Usuario();
            usuario.email = email;
            usuario.password = datosUsuario.get("password").getAsString();
            usuario.nombres = datosUsuario.get("nombres").getAsString();
            usuarios.put(email, usuario);
        }
        return mapa("estado", "ok", "mensajeServer", "Bienvenido(a) " + usuario.nombres + ", su cuenta está registrada.",
                "token_movil_usuario", darToken(email));
    }

    private Map<String, Object> generarCip(String usuario, String token, String base) {
        Venta venta = ventaVigente(token);
        if (venta == null || venta.pasajeros.isEmpty()) {
            return ventaExpirada(token);
        }
        String cip = String.valueOf(10000000 + azar.nextInt(90000000));
        ventasDeCip.put(cip, venta);
        return mapa("estado", "OK", "Token", cip, "UrlPagoEfectivo", base + "pagoefectivo/cip/");
    }

    private String paginaCip(String cip) {
        Venta venta = ventasDeCip.get(cip);
        if (venta == null) {
            return null;
        }
        double total = 0;
        StringBuilder asientos = new StringBuilder();
        for (JsonObject boleto : venta.pasajeros.values()) {
            total += boleto.get("precio").getAsDouble();
            asientos.append("<li>Asiento ").append(boleto.get("numeroAsiento").getAsString()).append("</li>");
        }
        return "<html><body><h1>Código de pago (CIP): " + cip + "</h1><p>Total a pagar: S/. "
                + String.format(java.util.Locale.US, "%.2f", total) + "</p><ul>" + asientos + "</ul></body></html>";
    }

    private Map<String, Object> confirmarPago(JsonObject confirmacion) {
        String token = confirmacion.get("tokenMovilVenta").getAsString();
        Venta venta = ventaVigente(token);
        if (venta == null || venta.pasajeros.isEmpty()) {
            return ventaExpirada(token);
        }
        ventas.remove(token);
        String email = confirmacion.has("tokenMovilUsuario") ? emailDeToken.get(confirmacion.get("tokenMovilUsuario").getAsString()) : null;
        for (JsonObject boleto : venta.pasajeros.values()) {
            String nro = boleto.get("nroProgramacion").getAsString();
            vendidos.put(nro + "/" + boleto.get("numeroAsiento").getAsString(), token);
            Usuario comprador = usuarios.get(email != null ? email : boleto.has("email") ? boleto.get("email").getAsString() : "");
            if (comprador != null) {
                JsonObject salida = salidas.get(Integer.parseInt(nro) % 100);
                Map<String, String> compra = new HashMap<>();
                compra.put("origenD", ciudad(salida.get("origen").getAsString()).get("nombre").getAsString());
                compra.put("destinoD", ciudad(salida.get("destino").getAsString()).get("nombre").getAsString());
                compra.put("fechaViaje", LocalDate.ofEpochDay(Integer.parseInt(nro) / 100).toString());
                compra.put("horaViaje", salida.get("hora").getAsString());
                compra.put("precio", boleto.get("precio").getAsString());
                compra.put("asiento", boleto.get("numeroAsiento").getAsString());
                compra.put("ticket", token.substring(token.length() - 20));
                comprador.compras.add(compra);
            }
        }
        return mapa("estado", "OK");
    }

    private Venta ventaVigente(String token) {
        Venta venta = ventas.get(token);
        return venta != null && vigente(venta) ? venta : null;
    }

    private boolean vigente(Venta venta) {
        return reloj.millis() - venta.refrescada < DURACION_VENTA.toMillis();
    }

    private Map<String, Object> ventaExpirada(String token) {
        ventas.remove(token);
        return mapa("estado", "ERROR", "codigoerror", "VE01",
                "descripcion", "El tiempo de su venta terminó y sus asientos fueron liberados.",
                "ticket", token.length() >= 20 ? token.substring(token.length() - 20) : token);
    }

    private String darToken(String email) {
        String token = aleatorio(32);
        ultimoToken.put(email, token);
        emailDeToken.put(token, email);
        return token;
    }

    private List<JsonObject> agenciasDe(String ciudad) {
        List<JsonObject> agencias = new ArrayList<>();
        for (JsonElement a : datos.getAsJsonArray("agencias")) {
            if (a.getAsJsonObject().get("ciudad").getAsString().equals(ciudad)) {
                agencias.add(a.getAsJsonObject());
            }
        }
        return agencias;
    }

    private JsonObject ciudad(String codigo) {
        for (JsonElement c : datos.getAsJsonArray("ciudades")) {
            if (c.getAsJsonObject().get("codigo").getAsString().equals(codigo)) {
                return c.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(codigo);
    }

    private List<Object> lista(String clave, java.util.function.Function<JsonObject, Object> a) {
        List<Object> lista = new ArrayList<>();
        for (JsonElement e : datos.getAsJsonArray(clave)) {
            lista.add(a.apply(e.getAsJsonObject()));
        }
        return lista;
    }

    private static String base64(JsonElement valor) {
        return Base64.getEncoder().encodeToString(valor.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private String aleatorio(int largo) {
        StringBuilder texto = new StringBuilder();
        while (texto.length() < largo) {
            texto.append(Integer.toHexString(azar.nextInt(16)));
        }
        return texto.toString();
    }

    /** A JSON object from key, value pairs; JSON values are unwrapped to Java ones. */
    private Map<String, Object> mapa(Object... claveValor) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < claveValor.length; i += 2) {
            Object valor = claveValor[i + 1];
            m.put((String) claveValor[i], valor instanceof JsonElement ? gson.fromJson((JsonElement) valor, Object.class) : valor);
        }
        return m;
    }
}
