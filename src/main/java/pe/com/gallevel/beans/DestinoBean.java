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

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public String getOrigenD() {
        return origenD;
    }

    public void setOrigenD(String origenD) {
        this.origenD = origenD;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public String getDestinoD() {
        return destinoD;
    }

    public void setDestinoD(String destinoD) {
        this.destinoD = destinoD;
    }
}
