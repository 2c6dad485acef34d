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

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    @Override
    public String toString() {
        return agencia;
    }
}
