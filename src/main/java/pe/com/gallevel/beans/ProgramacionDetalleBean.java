/*
 * Holds the departure and arrival details of one schedule leg, plus a list of RutaBean drop-off
 * entries that Gson fills under the JSON key listaDestinoBajada. getParaderos derives a
 * comma-separated text from that list when it has entries, and otherwise returns whatever
 * setParaderos stored. toString reports the stored paraderos field without calling the getter.
 */
package pe.com.gallevel.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramacionDetalleBean {

    private String nroAgencia;
    private String nombreAgenciaSalida;
    private String fechaSalida;
    /**
     * The field name is capitalized, so Gson's default mapping uses the JSON key "Destino" rather
     * than "destino". As a primitive int it stays 0 when the key is absent.
     */
    private int Destino;
    private String horaSalida;
    private String direccionAgenciaSalida;
    private String telefonoAgenciaSalida;
    private String nombreAgenciaLlegada;
    private String fechaLlegada;
    private String horaLlegada;
    private String direccionAgenciaLlegada;
    private String telefonoAgenciaLlegada;
    private String paraderos;

    /**
     * The annotation repeats the field name, which keeps the JSON key fixed even if the field is
     * renamed.
     */
    @SerializedName("listaDestinoBajada")
    private List<RutaBean> listaDestinoBajada;

    public String getNroAgencia() {
        return nroAgencia;
    }

    public void setNroAgencia(String nroAgencia) {
        this.nroAgencia = nroAgencia;
    }

    public String getNombreAgenciaSalida() {
        return nombreAgenciaSalida;
    }

    public void setNombreAgenciaSalida(String nombreAgenciaSalida) {
        this.nombreAgenciaSalida = nombreAgenciaSalida;
    }

    public String getFechaSalida() {
        return fechaSalida;
    }

    public void setFechaSalida(String fechaSalida) {
        this.fechaSalida = fechaSalida;
    }

    public int getDestino() {
        return Destino;
    }

    public void setDestino(int destino) {
        Destino = destino;
    }

    public String getHoraSalida() {
        return horaSalida;
    }

    public void setHoraSalida(String horaSalida) {
        this.horaSalida = horaSalida;
    }

    public String getDireccionAgenciaSalida() {
        return direccionAgenciaSalida;
    }

    public void setDireccionAgenciaSalida(String direccionAgenciaSalida) {
        this.direccionAgenciaSalida = direccionAgenciaSalida;
    }

    public String getTelefonoAgenciaSalida() {
        return telefonoAgenciaSalida;
    }

    public void setTelefonoAgenciaSalida(String telefonoAgenciaSalida) {
        this.telefonoAgenciaSalida = telefonoAgenciaSalida;
    }

    public String getNombreAgenciaLlegada() {
        return nombreAgenciaLlegada;
    }

    public void setNombreAgenciaLlegada(String nombreAgenciaLlegada) {
        this.nombreAgenciaLlegada = nombreAgenciaLlegada;
    }

    public String getFechaLlegada() {
        return fechaLlegada;
    }

    public void setFechaLlegada(String fechaLlegada) {
        this.fechaLlegada = fechaLlegada;
    }

    public String getHoraLlegada() {
        return horaLlegada;
    }

    public void setHoraLlegada(String horaLlegada) {
        this.horaLlegada = horaLlegada;
    }

    public String getDireccionAgenciaLlegada() {
        return direccionAgenciaLlegada;
    }

    public void setDireccionAgenciaLlegada(String direccionAgenciaLlegada) {
        this.direccionAgenciaLlegada = direccionAgenciaLlegada;
    }

    public String getTelefonoAgenciaLlegada() {
        return telefonoAgenciaLlegada;
    }

    public void setTelefonoAgenciaLlegada(String telefonoAgenciaLlegada) {
        this.telefonoAgenciaLlegada = telefonoAgenciaLlegada;
    }

    /**
     * Rebuilds the text on every call when the list is non-empty and overwrites the paraderos
     * field as a side effect, so a value from setParaderos is replaced. For example, two entries
     * whose toString gives "A" and "B" yield "A, B".
     */
    public String getParaderos() {

        if (this.listaDestinoBajada != null && this.listaDestinoBajada.size() != 0) {

            // Resetting to an empty String before the loop keeps repeated calls from appending to
            // the previous result, or to "null" when the field was unset.
            paraderos = new String();
            for (int i = 0; i < this.listaDestinoBajada.size(); i++) {
                paraderos += this.listaDestinoBajada.get(i);
                // The separator is skipped after the last index, so n entries get n-1 separators
                // and a single entry gets none.
                if (i != this.listaDestinoBajada.size() - 1) {
                    paraderos += ", ";
                }
            }
        }

        // With a null or empty list this returns the stored paraderos unchanged, which may be
        // null.
        return paraderos;
    }

    public void setParaderos(String paraderos) {
        this.paraderos = paraderos;
    }

    public List<RutaBean> getListaDestinoBajada() {
        return listaDestinoBajada;
    }

    public void setListaDestinoBajada(List<RutaBean> listaDestinoBajada) {
        this.listaDestinoBajada = listaDestinoBajada;
    }

    /**
     * toString reads the paraderos field directly, so it shows the last stored or derived text.
     * This can lag behind a changed list until getParaderos runs again.
     */
    @Override
    public String toString() {
        return "ProgramacionDetalleBean{" +
                "nroAgencia='" + nroAgencia + '\'' +
                ", nombreAgenciaSalida='" + nombreAgenciaSalida + '\'' +
                ", fechaSalida='" + fechaSalida + '\'' +
                ", Destino=" + Destino +
                ", horaSalida='" + horaSalida + '\'' +
                ", direccionAgenciaSalida='" + direccionAgenciaSalida + '\'' +
                ", telefonoAgenciaSalida='" + telefonoAgenciaSalida + '\'' +
                ", nombreAgenciaLlegada='" + nombreAgenciaLlegada + '\'' +
                ", fechaLlegada='" + fechaLlegada + '\'' +
                ", horaLlegada='" + horaLlegada + '\'' +
                ", direccionAgenciaLlegada='" + direccionAgenciaLlegada + '\'' +
                ", telefonoAgenciaLlegada='" + telefonoAgenciaLlegada + '\'' +
                ", paraderos='" + paraderos + '\'' +
                ", listaDestinoBajada=" + listaDestinoBajada +
                '}';
    }
}
