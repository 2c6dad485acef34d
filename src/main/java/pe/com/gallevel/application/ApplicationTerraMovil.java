/*
 * Keeps process-wide purchase state in the Android Application object. Static flags hold login and
 * timer status. Instance lists hold tickets for both legs, payment info, origin and destination
 * choices, and lookup lists. Screens add or remove BoletoBean entries, ask whether a seat is
 * already taken, read counts and the summed price, and call limpiaCarrito to reset the cart and
 * cancel the timer. Getters return the live lists, so a caller's edits change this shared state
 * directly.
 */
package pe.com.gallevel.application;

import android.app.Application;

import com.beardedhen.androidbootstrap.TypefaceProvider;

import java.util.ArrayList;
import java.util.List;

import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.beans.InfoVisaBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.componentes.TimerComponente;
import pe.com.gallevel.shooping.BoletoGeneral;

public class ApplicationTerraMovil extends Application {


    /**
     * Static, so the flag is shared by every caller for the life of the process and starts false
     * on each process start.
     */
    private static boolean logueado = false;

    /**
     * Public, static and boxed, so other code can write it directly; within this class only
     * limpiaCarrito writes it, setting it back to false.
     */
    public static Boolean TIMERACTIVADO = false;

    public static boolean isLogueado() {
        return logueado;
    }

    public static void setLogueado(boolean logueado) {
        ApplicationTerraMovil.logueado = logueado;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the Android Bootstrap library's default icon sets once per process, before any
        // activity inflates views that use them.
        TypefaceProvider.registerDefaultIconSets();
    }

    private DestinoBean origenSeleccionado;


    private DestinoBean destinoSeleccionado;


    /**
     * Built once per Application instance with fixed arguments; getTimerComponente hands out this
     * same instance and limpiaCarrito cancels it.
     */
    private TimerComponente timerComponente = new TimerComponente(900000, 1000);
    /**
     * Filled by addBoleto and emptied by limpiaCarrito; its size and its precio values feed
     * obtieneTotalAsientosReservados and getVentaTotoal.
     */
    private List<BoletoBean> lstBoletos = new ArrayList<>();
    private List<BoletoBean> lstBoletosVuelta = new ArrayList<>();
    /**
     * Replaced as a whole by setLstAuxiliar; obtienePasajerosVueltaSpinner reads only the entries
     * whose esVisible is true.
     */
    private List<BoletoBean> lstAuxiliar = new ArrayList<>();
    private Boolean tieneVentas = false;
    private Boolean esIdaVuelta = false;
    /**
     * Only the first entry is ever read, by getInfoVisa.
     */
    private List<InfoVisaBean> infoVisaBean = new ArrayList<>();
    private Integer cantidadMaximaPasajeros = 0;
    private List<TiposDocumentoBean> lstTipoDocumento = new ArrayList<>();

    private List<DestinoBean> lstOrigen = new ArrayList<>();
    private List<DestinoBean> lstDestino = new ArrayList<>();


    private List<Integer> lstCantidadPasajeros = new ArrayList<>();
    private BoletoGeneral boletoGeneral;



    /**
     * Clears only the origin and destination choices; the cart lists are reset by limpiaCarrito
     * instead.
     */
    public void limpiaSelecionados(){
        origenSeleccionado = null;
        destinoSeleccionado = null;
    }

    /**
     * Empties the lists in place, so references obtained earlier from getters also become empty.
     * esIdaVuelta, boletoGeneral, the selections and the lookup lists are left as they are.
     */
    public void limpiaCarrito() {
        lstBoletos.clear();
        lstBoletosVuelta.clear();
        lstAuxiliar.clear();
        infoVisaBean.clear();
        TIMERACTIVADO = false;
        tieneVentas = false;
        timerComponente.cancel();
    }

    /**
     * Parses each precio as a double and adds the first list, then the second. Prices "10.5" and
     * "20" give "30.5", and empty lists give "0.0". A null precio throws NullPointerException and
     * a non-numeric one throws NumberFormatException.
     */
    public String getVentaTotoal(){
        Double precioTotal = 0.00;
        for (BoletoBean boletoBean: lstBoletos){
            precioTotal+=Double.parseDouble(boletoBean.getPrecio());
        }
        for (BoletoBean boletoBean: lstBoletosVuelta){
            precioTotal+=Double.parseDouble(boletoBean.getPrecio());
        }

        return String.valueOf(precioTotal);
    }

    public List<BoletoBean> obtienePasajerosVueltaSpinner(){
        // The local list shadows the field and is new, so callers can change the result without
        // touching this.lstAuxiliar.
        List<BoletoBean> lstAuxiliar = new ArrayList<>();
        for (BoletoBean boletoBean: this.lstAuxiliar){
            if (boletoBean.isEsVisible()){
                lstAuxiliar.add(boletoBean);
            }
        }
        return lstAuxiliar;
    }

    public int obtieneTotalAsientosReservados(){
        return lstBoletos.size();
    }

    public int obtieneTotalAsientosReservadosVuelta(){
        return lstBoletosVuelta.size();
    }

    public void addBoleto(BoletoBean boletoBean){
        this.lstBoletos.add(boletoBean);
    }

    public void addInfoVisaBean(InfoVisaBean infoVisaBeanNew){
        this.infoVisaBean.add(infoVisaBeanNew);
    }

    /**
     * With nothing stored it returns a fresh InfoVisaBean that is not added to the list, so
     * changes made to it are not kept.
     */
    public InfoVisaBean getInfoVisa(){
        if (infoVisaBean.size() == 0){
            return new InfoVisaBean();
        }else {
            return infoVisaBean.get(0);
        }
    }

    public void addBoletoVuelta(BoletoBean boletoBean){
        this.lstBoletosVuelta.add(boletoBean);
    }

    /**
     * Uses List.remove, which relies on equals; BoletoBean does not override equals, so only the
     * very instance that was added is removed, and an absent one is ignored.
     */
    public void removeBoleto(BoletoBean boletoBean){
        this.lstBoletos.remove(boletoBean);
    }

    public void removeBoletoVuelta(BoletoBean boletoBean){
        this.lstBoletosVuelta.remove(boletoBean);
    }

    /**
     * Matches with equalsIgnoreCase, so "a1" finds "A1". A stored bean with a null numeroAsiento
     * throws NullPointerException, and a null argument simply never matches.
     */
    public Boolean esAsientoSeparado(String numeroAsiento){
        for (BoletoBean boletoBean: this.lstBoletos){
            if (boletoBean.getNumeroAsiento().equalsIgnoreCase(numeroAsiento)){
                return true;
            }
        }
        return false;
    }

    public Boolean esAsientoSeparadoVuelta(String numeroAsiento){
        for (BoletoBean boletoBean: this.lstBoletosVuelta){
            if (boletoBean.getNumeroAsiento().equalsIgnoreCase(numeroAsiento)){
                return true;
            }
        }
        return false;
    }

    public void setTieneVentas(Boolean tieneVentas) {
        this.tieneVentas = tieneVentas;
    }

    public Boolean getTieneVentas() {
        return tieneVentas;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BoletoBean> getAsientosReservados() {
        return lstBoletos;
    }

    public List<BoletoBean> getAsientosReservadosVuelta() {
        return lstBoletosVuelta;
    }

    public void setEsIdaVuelta(Boolean esIdaVuelta) {
        this.esIdaVuelta = esIdaVuelta;
    }

    public Boolean getEsIdaVuelta() {
        return esIdaVuelta;
    }

    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    public BoletoGeneral getBoletoGeneral() {
        return boletoGeneral;
    }

    public void setLstTipoDocumento(List<TiposDocumentoBean> lstTipoDocumento) {
        this.lstTipoDocumento = lstTipoDocumento;
    }

    public List<TiposDocumentoBean> getLstTipoDocumento() {
        return lstTipoDocumento;
    }

    public void setLstOrigen(List<DestinoBean> lstOrigen) {
        this.lstOrigen = lstOrigen;
    }

    public List<DestinoBean> getLstOrigen() {
        return lstOrigen;
    }

    public void setLstDestino(List<DestinoBean> lstDestino) {
        this.lstDestino = lstDestino;
    }

    public List<DestinoBean> getLstDestino() {
        return lstDestino;
    }

    public List<BoletoBean> getLstAuxiliar() {
        return lstAuxiliar;
    }

    /**
     * A null list stored here makes both limpiaCarrito and obtienePasajerosVueltaSpinner throw
     * NullPointerException.
     */
    public void setLstAuxiliar(List<BoletoBean> lstAuxiliar) {
        this.lstAuxiliar = lstAuxiliar;
    }

    public void setLstCantidadPasajeros(List<Integer> lstCantidadPasajeros) {
        this.lstCantidadPasajeros = lstCantidadPasajeros;
    }

    public List<Integer> getLstCantidadPasajeros() {
        return lstCantidadPasajeros;
    }

    public void setCantidadMaximaPasajeros(Integer cantidadMaximaPasajeros) {
        this.cantidadMaximaPasajeros = cantidadMaximaPasajeros;
    }

    public Integer getCantidadMaximaPasajeros() {
        return cantidadMaximaPasajeros;
    }

    public TimerComponente getTimerComponente() {
        return timerComponente;
    }

    public void setOrigenSeleccionado(DestinoBean origenSeleccionado) {
        this.origenSeleccionado = origenSeleccionado;
    }

    public DestinoBean getOrigenSeleccionado() {
        return origenSeleccionado;
    }

    public void setDestinoSeleccionado(DestinoBean destinoSeleccionado) {
        this.destinoSeleccionado = destinoSeleccionado;
    }

    public DestinoBean getDestinoSeleccionado() {
        return destinoSeleccionado;
    }
}
