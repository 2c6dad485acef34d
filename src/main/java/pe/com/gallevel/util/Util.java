/*
 * Holds app-wide static constants: the server URL, preference names, response state strings, regex
 * patterns, service names and a visibility flag. It also holds a helper that reorders a date
 * string's parts.
 */
package pe.com.gallevel.util;

/**
 * Constantes y utilidades de la aplicación
 */
public class Util {

    //URL del servidor: la propiedad del sistema terramovil.servidor la cambia
    public static final String URL = System.getProperty("terramovil.servidor", "http://203.0.113.10:8080/ventasappacuarios/");

    public static final String PREFS_NAME = "user_america";
    public static final String PREFS_KEY = "key_america";

    //ESTADOS DE RESPUESTA DEL SERVICIO
    public static final String ESTADO_OK = "OK";
    public static final String ESTADO_ERROR = "ERROR";

    //EXPRESIONES REGULARES
    public static final String LETRAS = "[A-Za-zñÑ áéíóúÁÉÍÓÚÄËÏÖÜ'\\-.]{2,}";
    /**
     * With String.matches the whole input must fit, so DNI accepts exactly 8 digits, PASAPORTE
     * exactly 12 and ASIENTOS 1 or 2.
     */
    public static final String DNI = "\\d{8}";
    public static final String PASAPORTE = "\\d{12}";
    public static final String ASIENTOS = "\\d{1,2}";
    public static final String EMAIL = "^[\\p{L}\\p{N}\\._%+-]+@[\\p{L}\\p{N}\\.\\-]+\\.[\\p{L}]{2,}$";

    //TIPOS DE SERVICIOS
    public static final String SERVICIO_INTI = "INTI CLASS";
    public static final String SERVICIO_INKA = "INKA CLASS";
    public static final String SERVICIO_KILLA = "KILLA CLASS";
    public static final String SERVICIO_CHASQUI = "CHASQUI BUS";

    public static final String NO_VISIBLE = "FALSE";

    public static Integer obtieneMesCalendario(String fechaStr){

        return null;
    }

    public static Integer obtieneAnioCalendario(String fechaStr){

        return null;
    }

    public static Integer obtieneDiaCalendario(String fechaStr){

        return null;
    }

    // Convierte "yyyy-MM-dd..." a "dd/MM/yyyy"
    public static String formatoFechaHistorial(String fecha) {

        String nuevaFecha = "";

        // Null, empty or blank input returns "". Any other input needs at least 10 characters or
        // substring throws. For example, "abcd-ef-gh" gives "gh/ef/abcd".
        if (fecha != null && !fecha.trim().equals("")) {
            nuevaFecha = fecha.substring(8, 10) + "/" + fecha.substring(5, 7) + "/"
                    + fecha.substring(0, 4);
        }

        return nuevaFecha;
    }
}
