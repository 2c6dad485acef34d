/*
 * Holds a code and description pair as two Strings with plain accessors and a toString.
 */
package pe.com.gallevel.beans;

public class Sexobean {

    /**
     * The fields are capitalized, so the lowercase setter parameters do not shadow them and the
     * setters assign without this.
     */
    private String Codigo;
    private String Descripcion;

    public  Sexobean(){}

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    @Override
    public String toString() {
        return "Sexobean{" +
                "Codigo='" + Codigo + '\'' +
                ", Descripcion='" + Descripcion + '\'' +
                '}';
    }
}
