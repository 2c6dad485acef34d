package pe.com.gallevel.beans;

/**
 * Origin or destination of the route lists. An origin code begins with its city's
 * 3-letter code.
 */
public class DestinoBean {

    private String origen;
    private String origenD;
    private String destino;
    private String destinoD;

    public String getOrigen() {
        return origen;
    }

    public String getOrigenD() {
        return origenD;
    }

    public String getDestino() {
        return destino;
    }

    public String getDestinoD() {
        return destinoD;
    }
}
