package pe.com.gallevel.beans;

/**
 * Stop where a passenger gets off; the spinner and the stop list show its city name.
 */
public class RutaBean {

    private String ciudad;
    private String ciudadD;

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getCiudadD() {
        return ciudadD;
    }

    public void setCiudadD(String ciudadD) {
        this.ciudadD = ciudadD;
    }

    @Override
    public String toString() {
        return ciudadD;
    }
}
