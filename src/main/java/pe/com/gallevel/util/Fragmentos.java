/*
 * Three distinct string constants that callers share by name instead of repeating the literals.
 */
package pe.com.gallevel.util;

public class Fragmentos {

    public static final String MAPA_BUS_FRAGMENT = "mapa_bus";
    public static final String MAPA_BUS_FRAGMENT_VUELTA = "mapa_bus_vuelta";
    public static final String DETALLE_ASIENTO_FRAGMENT = "detalle_asiento";
}
