/*
 * Mutable bean that carries one ticket purchase as plain text values: Ida and Vuelta pairs for
 * dates, programación, servicio and bus numbers, several origen and destino fields, a Hora, a
 * tokenMovilVenta, and the buyer's email, name, phone, age and document number. Callers create it
 * with the no-argument constructor, fill it through the setters and read it back through the
 * getters. No method checks, parses or links the fields to one another, and toString prints all of
 * them. Every field starts null until it is set.
 */
package pe.com.gallevel.shooping;

public class BoletoGeneral {

    /**
     * Boolean wrapper, not boolean: it stays null until setIdaVuelta runs, so a caller that
     * unboxes getIdaVuelta() in a condition gets a NullPointerException on an unset ticket.
     */
    private Boolean idaVuelta;
    /**
     * Dates are kept as free text with no format check, and nothing here relates fechaVuelta to
     * fechaIda or requires it only when idaVuelta is true.
     */
    private String fechaIda;
    private String fechaVuelta;
    /**
     * nroProgramacion, nroServicio and bus each come as an Ida/Vuelta pair. When idaVuelta is
     * false, the Vuelta member can stay null because no method here reads it.
     */
    private String nroProgramacionIda;
    private String nroProgramacionVuelta;
    private String nroServicioIda;
    private String nroServicioVuelta;
    private String busIda;
    private String busVuelta;
    /**
     * nroOrigen/nroDestino, origenID/destinoID and the Descripcion pair are three independent
     * values, and the setters do not keep them consistent with each other.
     */
    private String nroOrigen;
    private String nroDestino;
    private String origenID;
    private String destinoID;
    private String origenDescripcion;
    private String destinoDescripcion;
    private String servicioDescripcion;
    /**
     * The capitalised name is kept as it is. setHora assigns it without this. because the
     * parameter hora differs in case, so the two never shadow each other.
     */
    private String Hora;
    private String tokenMovilVenta;
    private String usuarioEmail;
    /**
     * Held apart from usuarioEmail, and no method here compares the two, so any matching check is
     * up to the caller.
     */
    private String verificarUsuarioEmail;
    private String nombres;
    private String telefono;
    /**
     * Age is a String, so no numeric or range check applies to it here.
     */
    private String edad;
    private String numDocumento;

    /**
     * Leaves every field null, so all state arrives through the setters.
     */
    public BoletoGeneral(){}

    public String getNumDocumento() {
        return numDocumento;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public String getVerificarUsuarioEmail() {
        return verificarUsuarioEmail;
    }

    public void setVerificarUsuarioEmail(String verificarUsuarioEmail) {
        this.verificarUsuarioEmail = verificarUsuarioEmail;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEdad() {
        return edad;
    }

    public void setEdad(String edad) {
        this.edad = edad;
    }

    public String getUsuarioEmail() {
        return usuarioEmail;
    }

    public void setUsuarioEmail(String usuarioEmail) {
        this.usuarioEmail = usuarioEmail;
    }

    public String getNroOrigen() {
        return nroOrigen;
    }

    public void setNroOrigen(String nroOrigen) {
        this.nroOrigen = nroOrigen;
    }

    public String getNroDestino() {
        return nroDestino;
    }

    public void setNroDestino(String nroDestino) {
        this.nroDestino = nroDestino;
    }

    public Boolean getIdaVuelta() {
        return idaVuelta;
    }

    public void setIdaVuelta(Boolean idaVuelta) {
        this.idaVuelta = idaVuelta;
    }

    public String getFechaIda() {
        return fechaIda;
    }

    public void setFechaIda(String fechaIda) {
        this.fechaIda = fechaIda;
    }

    public String getFechaVuelta() {
        return fechaVuelta;
    }

    public void setFechaVuelta(String fechaVuelta) {
        this.fechaVuelta = fechaVuelta;
    }

    public String getNroProgramacionIda() {
        return nroProgramacionIda;
    }

    public void setNroProgramacionIda(String nroProgramacionIda) {
        this.nroProgramacionIda = nroProgramacionIda;
    }

    public String getNroProgramacionVuelta() {
        return nroProgramacionVuelta;
    }

    public void setNroProgramacionVuelta(String nroProgramacionVuelta) {
        this.nroProgramacionVuelta = nroProgramacionVuelta;
    }

    public String getNroServicioIda() {
        return nroServicioIda;
    }

    public void setNroServicioIda(String nroServicioIda) {
        this.nroServicioIda = nroServicioIda;
    }

    public String getNroServicioVuelta() {
        return nroServicioVuelta;
    }

    public void setNroServicioVuelta(String nroServicioVuelta) {
        this.nroServicioVuelta = nroServicioVuelta;
    }

    public String getOrigenID() {
        return origenID;
    }

    public void setOrigenID(String origenID) {
        this.origenID = origenID;
    }

    public String getDestinoID() {
        return destinoID;
    }

    public void setDestinoID(String destinoID) {
        this.destinoID = destinoID;
    }

    public String getOrigenDescripcion() {
        return origenDescripcion;
    }

    public void setOrigenDescripcion(String origenDescripcion) {
        this.origenDescripcion = origenDescripcion;
    }

    public String getDestinoDescripcion() {
        return destinoDescripcion;
    }

    public void setDestinoDescripcion(String destinoDescripcion) {
        this.destinoDescripcion = destinoDescripcion;
    }

    public void setServicioDescripcion(String servicioDescripcion) {
        this.servicioDescripcion = servicioDescripcion;
    }

    public String getServicioDescripcion() {
        return servicioDescripcion;
    }

    public void setHora(String hora) {
        Hora = hora;
    }

    public String getHora() {
        return Hora;
    }

    public String getBusIda() {
        return busIda;
    }

    public void setBusIda(String busIda) {
        this.busIda = busIda;
    }

    public String getBusVuelta() {
        return busVuelta;
    }

    public void setBusVuelta(String busVuelta) {
        this.busVuelta = busVuelta;
    }

    public void setTokenMovilVenta(String tokenMovilVenta) {
        this.tokenMovilVenta = tokenMovilVenta;
    }

    public String getTokenMovilVenta() {
        return tokenMovilVenta;
    }

    @Override
    public String toString() {
        // Concatenates all 24 fields in declaration order. String values are wrapped in single
        // quotes and idaVuelta is not, so an unset string prints as 'null' while an unset
        // idaVuelta prints as null. For example, a fresh object starts with
        // BoletoGeneral{idaVuelta=null, fechaIda='null', and so on.
        return "BoletoGeneral{" +
                "idaVuelta=" + idaVuelta +
                ", fechaIda='" + fechaIda + '\'' +
                ", fechaVuelta='" + fechaVuelta + '\'' +
                ", nroProgramacionIda='" + nroProgramacionIda + '\'' +
                ", nroProgramacionVuelta='" + nroProgramacionVuelta + '\'' +
                ", nroServicioIda='" + nroServicioIda + '\'' +
                ", nroServicioVuelta='" + nroServicioVuelta + '\'' +
                ", busIda='" + busIda + '\'' +
                ", busVuelta='" + busVuelta + '\'' +
                ", nroOrigen='" + nroOrigen + '\'' +
                ", nroDestino='" + nroDestino + '\'' +
                ", origenID='" + origenID + '\'' +
                ", destinoID='" + destinoID + '\'' +
                ", origenDescripcion='" + origenDescripcion + '\'' +
                ", destinoDescripcion='" + destinoDescripcion + '\'' +
                ", servicioDescripcion='" + servicioDescripcion + '\'' +
                ", Hora='" + Hora + '\'' +
                ", tokenMovilVenta='" + tokenMovilVenta + '\'' +
                ", usuarioEmail='" + usuarioEmail + '\'' +
                ", verificarUsuarioEmail='" + verificarUsuarioEmail + '\'' +
                ", nombres='" + nombres + '\'' +
                ", telefono='" + telefono + '\'' +
                ", edad='" + edad + '\'' +
                ", numDocumento='" + numDocumento + '\'' +
                '}';
    }
}
