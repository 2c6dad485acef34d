/*
 * Stores one customer record's company, contact, seat and schedule values as plain strings, with
 * getters, setters and a toString that prints all ten fields.
 */
package pe.com.gallevel.beans;

public class ClienteBean {


    /**
     * These fields start with a capital letter, so the setters can assign them without this: the
     * lowercase parameter and the field are different names.
     */
    private String Ruc;
    private String Razon;
    private String Direccion;
    private String Credito;
    private String Responsable;
    private String Correo;
    private String Telefono;
    private String Tipo;
    /**
     * asiento and nroProgramacion use the lowercase style, so their setters need this. to tell the
     * field from the parameter.
     */
    private String asiento;
    private String nroProgramacion;

    public String getRuc() {
        return Ruc;
    }

    public void setRuc(String ruc) {
        Ruc = ruc;
    }

    public String getRazon() {
        return Razon;
    }

    public void setRazon(String razon) {
        Razon = razon;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getCredito() {
        return Credito;
    }

    public void setCredito(String credito) {
        Credito = credito;
    }

    public String getResponsable() {
        return Responsable;
    }

    public void setResponsable(String responsable) {
        Responsable = responsable;
    }

    public String getCorreo() {
        return Correo;
    }

    public void setCorreo(String correo) {
        Correo = correo;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }

    public String getAsiento() {
        return asiento;
    }

    public void setAsiento(String asiento) {
        this.asiento = asiento;
    }

    public String getNroProgramacion() {
        return nroProgramacion;
    }

    public void setNroProgramacion(String nroProgramacion) {
        this.nroProgramacion = nroProgramacion;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order with its value in single quotes, so a null
        // appears as 'null' inside the quotes.
        return "ClienteBean{" +
                "Ruc='" + Ruc + '\'' +
                ", Razon='" + Razon + '\'' +
                ", Direccion='" + Direccion + '\'' +
                ", Credito='" + Credito + '\'' +
                ", Responsable='" + Responsable + '\'' +
                ", Correo='" + Correo + '\'' +
                ", Telefono='" + Telefono + '\'' +
                ", Tipo='" + Tipo + '\'' +
                ", asiento='" + asiento + '\'' +
                ", nroProgramacion='" + nroProgramacion + '\'' +
                '}';
    }
}
