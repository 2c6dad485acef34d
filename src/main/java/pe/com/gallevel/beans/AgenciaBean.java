package pe.com.gallevel.beans;

/**
 * Agency shown on the agencies screen; the spinner shows its name.
 */
public class AgenciaBean {

    private String agencia;
    private String direccion;

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    @Override
    public String toString() {
        return agencia;
    }
}
