package pe.com.gallevel.beans;

/**
 * Boarding agency of a departure; the spinner shows its agency.
 */
public class EmbarqueBean {

    private String codigo;
    private String agencia;

    public String getCodigo() {
        return codigo;
    }

    public String getAgencia() {
        return agencia;
    }

    @Override
    public String toString() {
        return agencia;
    }
}
