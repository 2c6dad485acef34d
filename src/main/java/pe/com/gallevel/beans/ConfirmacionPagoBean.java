/*
 * Gathers the fields of a payment confirmation as fifteen strings, with getters, setters and a
 * toString that prints them all. It does no parsing or validation. Amounts, codes and the
 * date-time in fechayhora_tx stay as text exactly as set, and every field is null until its setter
 * runs.
 */
package pe.com.gallevel.beans;

public class ConfirmacionPagoBean {

    /**
     * tokenMovilVenta and tokenMovilUsuario are separate fields, so each has to be set on its own.
     */
    private String tokenMovilVenta;
    private String tokenMovilUsuario;
    private String numOrden;
    private String respuesta;
    private String dscCodAccion;
    private String pan;
    /**
     * Kept as a string, so any arithmetic on it needs parsing first.
     */
    private String impAutorizado;
    private String codAutoriza;
    private String codTienda;
    private String codAccion;
    /**
     * The underscore in this name carries over into its accessors, getFechayhora_tx and
     * setFechayhora_tx.
     */
    private String fechayhora_tx;
    private String nomEmisor;
    private String oriTarjeta;
    private String idUnico;
    /**
     * Unlike the other fields, its setter comes before its getter below; toString prints it last.
     */
    private String mensajeServer;

    public String getTokenMovilVenta() {
        return tokenMovilVenta;
    }

    public void setTokenMovilVenta(String tokenMovilVenta) {
        this.tokenMovilVenta = tokenMovilVenta;
    }

    public String getTokenMovilUsuario() {
        return tokenMovilUsuario;
    }

    public void setTokenMovilUsuario(String tokenMovilUsuario) {
        this.tokenMovilUsuario = tokenMovilUsuario;
    }

    public String getNumOrden() {
        return numOrden;
    }

    public void setNumOrden(String numOrden) {
        this.numOrden = numOrden;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }

    public String getDscCodAccion() {
        return dscCodAccion;
    }

    public void setDscCodAccion(String dscCodAccion) {
        this.dscCodAccion = dscCodAccion;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getImpAutorizado() {
        return impAutorizado;
    }

    public void setImpAutorizado(String impAutorizado) {
        this.impAutorizado = impAutorizado;
    }

    public String getCodAutoriza() {
        return codAutoriza;
    }

    public void setCodAutoriza(String codAutoriza) {
        this.codAutoriza = codAutoriza;
    }

    public String getCodTienda() {
        return codTienda;
    }

    public void setCodTienda(String codTienda) {
        this.codTienda = codTienda;
    }

    public String getCodAccion() {
        return codAccion;
    }

    public void setCodAccion(String codAccion) {
        this.codAccion = codAccion;
    }

    public String getFechayhora_tx() {
        return fechayhora_tx;
    }

    public void setFechayhora_tx(String fechayhora_tx) {
        this.fechayhora_tx = fechayhora_tx;
    }

    public String getNomEmisor() {
        return nomEmisor;
    }

    public void setNomEmisor(String nomEmisor) {
        this.nomEmisor = nomEmisor;
    }

    public String getOriTarjeta() {
        return oriTarjeta;
    }

    public void setOriTarjeta(String oriTarjeta) {
        this.oriTarjeta = oriTarjeta;
    }

    public String getIdUnico() {
        return idUnico;
    }

    public void setIdUnico(String idUnico) {
        this.idUnico = idUnico;
    }

    public void setMensajeServer(String mensajeServer) {
        this.mensajeServer = mensajeServer;
    }

    public String getMensajeServer() {
        return mensajeServer;
    }

    @Override
    public String toString() {
        // Joins all fifteen fields in declaration order, each value wrapped in single quotes, so
        // an unset field shows as 'null'.
        return "ConfirmacionPagoBean{" +
                "tokenMovilVenta='" + tokenMovilVenta + '\'' +
                ", tokenMovilUsuario='" + tokenMovilUsuario + '\'' +
                ", numOrden='" + numOrden + '\'' +
                ", respuesta='" + respuesta + '\'' +
                ", dscCodAccion='" + dscCodAccion + '\'' +
                ", pan='" + pan + '\'' +
                ", impAutorizado='" + impAutorizado + '\'' +
                ", codAutoriza='" + codAutoriza + '\'' +
                ", codTienda='" + codTienda + '\'' +
                ", codAccion='" + codAccion + '\'' +
                ", fechayhora_tx='" + fechayhora_tx + '\'' +
                ", nomEmisor='" + nomEmisor + '\'' +
                ", oriTarjeta='" + oriTarjeta + '\'' +
                ", idUnico='" + idUnico + '\'' +
                ", mensajeServer='" + mensajeServer + '\'' +
                '}';
    }
}
