package pe.com.gallevel.beans;

/**
 * Agency shown on the agencies screen; the spinner shows its name.
 */
public class AgenciaBean {

    private String agencia;
    private String direccion;

    public String getDireccion() {
        return direccion;
    }

    @Override
    public String toString() {
        return agencia;
    }
}
