package pe.com.gallevel.beans;

/**
 * Identity document type; the spinner shows its description.
 */
public class TiposDocumentoBean {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
