/*
 * Describes one error entry through a number, a code, a description, a detail and a ticket, with
 * setters and getters.
 */
package pe.com.gallevel.beans;

public class ErroresBean {

    /**
     * Nro is a primitive int and reads 0 until set, while the String fields read null; the class
     * does not override toString.
     */
    private int Nro;
    private String CodigoError;
    private String Descripcion;
    private String Detalle;
    private String Ticket;

    public void setNro(int nro) {
        Nro = nro;
    }

    public int getNro() {
        return Nro;
    }

    public void setCodigoError(String codigoError) {
        CodigoError = codigoError;
    }

    public String getCodigoError() {
        return CodigoError;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDetalle(String detalle) {
        Detalle = detalle;
    }

    public String getDetalle() {
        return Detalle;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getTicket() {
        return Ticket;
    }
}
