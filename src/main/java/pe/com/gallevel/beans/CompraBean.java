/*
 * Stores one purchase's route, date, time, price, ticket and seat as strings, with getters,
 * setters and a toString listing them all.
 */
package pe.com.gallevel.beans;

public class CompraBean {


    /**
     * Every field is a String, including precio, fechaViaje and horaViaje, so this class does no
     * number or date parsing and no checking of values.
     */
    private String destinoD;
    private String origenD;
    private String destino1D;
    private String fechaViaje;
    private String precio;
    private String horaViaje;
    private String ticket;
    private String asiento;

    public String getDestinoD() {
        return destinoD;
    }

    public void setDestinoD(String destinoD) {
        this.destinoD = destinoD;
    }

    public String getOrigenD() {
        return origenD;
    }

    public void setOrigenD(String origenD) {
        this.origenD = origenD;
    }

    public String getDestino1D() {
        return destino1D;
    }

    public void setDestino1D(String destino1D) {
        this.destino1D = destino1D;
    }

    public String getFechaViaje() {
        return fechaViaje;
    }

    public void setFechaViaje(String fechaViaje) {
        this.fechaViaje = fechaViaje;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getHoraViaje() {
        return horaViaje;
    }

    public void setHoraViaje(String horaViaje) {
        this.horaViaje = horaViaje;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAsiento() {
        return asiento;
    }

    public void setAsiento(String asiento) {
        this.asiento = asiento;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order with each value in single quotes; a null
        // field shows as 'null'.
        return "CompraBean{" +
                "destinoD='" + destinoD + '\'' +
                ", origenD='" + origenD + '\'' +
                ", destino1D='" + destino1D + '\'' +
                ", fechaViaje='" + fechaViaje + '\'' +
                ", precio='" + precio + '\'' +
                ", horaViaje='" + horaViaje + '\'' +
                ", ticket='" + ticket + '\'' +
                ", asiento='" + asiento + '\'' +
                '}';
    }
}
