/*
 * A mutable holder for one order's buyer, passenger, seat, route and price data, kept almost
 * entirely as Strings and filled field by field through setters. The no-argument constructor sets
 * only esVisible, to true. Every other field keeps its Java default until a caller sets it. No
 * method reads or changes another field, so setters can run in any order. toString prints the
 * whole state in declaration order.
 */
package pe.com.gallevel.beans;

public class InfoVisaBean {

    /**
     * numeroOrden through precioMaximo are plain Strings, so the bean does no parsing, trimming or
     * format checks. An unset one stays null, and toString shows it as numeroOrden='null'.
     */
    private String numeroOrden;
    private String nombre;
    private String edad;
    private String telefono;
    private String ruc;
    private String razonSocial;
    private String comboIdentidad;
    private String numeroDocumentoIdentidad;
    private String apePaterno;
    private String apeMaterno;
    private String comboSexo;
    private String fechaNacimiento;
    private String bus;
    private String numeroAsiento;
    /**
     * precio and precioMaximo are Strings while minValor is an int, so a caller must convert
     * before comparing them.
     */
    private String precio;
    private String comboEmbarque;
    private String comboDestinoBajada;
    private String nroProgramacion;
    private String nroDestinoIda;
    private String nroDestinoVuelta;
    private String nroServicio;
    private String precioMaximo;

    /**
     * The primitive fields minValor, nroVenta and idaVuelta cannot be null. Before their setters
     * run they read as 0, 0 and false, which cannot be told apart from an explicit 0 or false.
     */
    private int minValor;
    private boolean idaVuelta;
    private String tokenmovil;
    private int nroVenta;
    /**
     * esVisible is the only field the constructor sets, so a new bean reports true here.
     */
    private boolean esVisible;

    /**
     * Dropping this assignment would make a new bean report esVisible as false, the boolean
     * default.
     */
    public InfoVisaBean(){
        this.esVisible = true;
    }

    public String getNumeroOrden() {
        return numeroOrden;
    }

    /**
     * Each setter stores its argument as given, including null or an empty String, and touches no
     * other field.
     */
    public void setNumeroOrden(String numeroOrden) {
        this.numeroOrden = numeroOrden;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEdad() {
        return edad;
    }

    public void setEdad(String edad) {
        this.edad = edad;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getComboIdentidad() {
        return comboIdentidad;
    }

    public void setComboIdentidad(String comboIdentidad) {
        this.comboIdentidad = comboIdentidad;
    }

    public String getNumeroDocumentoIdentidad() {
        return numeroDocumentoIdentidad;
    }

    public void setNumeroDocumentoIdentidad(String numeroDocumentoIdentidad) {
        this.numeroDocumentoIdentidad = numeroDocumentoIdentidad;
    }

    public String getApePaterno() {
        return apePaterno;
    }

    public void setApePaterno(String apePaterno) {
        this.apePaterno = apePaterno;
    }

    public String getApeMaterno() {
        return apeMaterno;
    }

    public void setApeMaterno(String apeMaterno) {
        this.apeMaterno = apeMaterno;
    }

    public String getComboSexo() {
        return comboSexo;
    }

    public void setComboSexo(String comboSexo) {
        this.comboSexo = comboSexo;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getNumeroAsiento() {
        return numeroAsiento;
    }

    public void setNumeroAsiento(String numeroAsiento) {
        this.numeroAsiento = numeroAsiento;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getComboEmbarque() {
        return comboEmbarque;
    }

    public void setComboEmbarque(String comboEmbarque) {
        this.comboEmbarque = comboEmbarque;
    }

    public String getComboDestinoBajada() {
        return comboDestinoBajada;
    }

    public void setComboDestinoBajada(String comboDestinoBajada) {
        this.comboDestinoBajada = comboDestinoBajada;
    }

    public String getNroProgramacion() {
        return nroProgramacion;
    }

    public void setNroProgramacion(String nroProgramacion) {
        this.nroProgramacion = nroProgramacion;
    }

    public String getNroDestinoIda() {
        return nroDestinoIda;
    }

    public void setNroDestinoIda(String nroDestinoIda) {
        this.nroDestinoIda = nroDestinoIda;
    }

    public String getNroDestinoVuelta() {
        return nroDestinoVuelta;
    }

    public void setNroDestinoVuelta(String nroDestinoVuelta) {
        this.nroDestinoVuelta = nroDestinoVuelta;
    }

    public String getNroServicio() {
        return nroServicio;
    }

    public void setNroServicio(String nroServicio) {
        this.nroServicio = nroServicio;
    }

    public String getPrecioMaximo() {
        return precioMaximo;
    }

    public void setPrecioMaximo(String precioMaximo) {
        this.precioMaximo = precioMaximo;
    }

    public int getMinValor() {
        return minValor;
    }

    public void setMinValor(int minValor) {
        this.minValor = minValor;
    }

    /**
     * The boolean properties use the is prefix for their getters, so bean-style tools see them as
     * idaVuelta and esVisible.
     */
    public boolean isIdaVuelta() {
        return idaVuelta;
    }

    public void setIdaVuelta(boolean idaVuelta) {
        this.idaVuelta = idaVuelta;
    }

    public String getTokenmovil() {
        return tokenmovil;
    }

    public void setTokenmovil(String tokenmovil) {
        this.tokenmovil = tokenmovil;
    }

    public int getNroVenta() {
        return nroVenta;
    }

    public void setNroVenta(int nroVenta) {
        this.nroVenta = nroVenta;
    }

    public boolean isEsVisible() {
        return esVisible;
    }

    public void setEsVisible(boolean esVisible) {
        this.esVisible = esVisible;
    }

    /**
     * toString joins every field in declaration order, wrapping Strings in single quotes and
     * leaving numbers and booleans bare. For example, a new bean's output ends with ", minValor=0,
     * idaVuelta=false, tokenmovil='null', nroVenta=0, esVisible=true}". It includes tokenmovil and
     * the identity fields, so any log of it carries those values.
     */
    @Override
    public String toString() {
        return "InfoVisaBean{" +
                "numeroOrden='" + numeroOrden + '\'' +
                ", nombre='" + nombre + '\'' +
                ", edad='" + edad + '\'' +
                ", telefono='" + telefono + '\'' +
                ", ruc='" + ruc + '\'' +
                ", razonSocial='" + razonSocial + '\'' +
                ", comboIdentidad='" + comboIdentidad + '\'' +
                ", numeroDocumentoIdentidad='" + numeroDocumentoIdentidad + '\'' +
                ", apePaterno='" + apePaterno + '\'' +
                ", apeMaterno='" + apeMaterno + '\'' +
                ", comboSexo='" + comboSexo + '\'' +
                ", fechaNacimiento='" + fechaNacimiento + '\'' +
                ", bus='" + bus + '\'' +
                ", numeroAsiento='" + numeroAsiento + '\'' +
                ", precio='" + precio + '\'' +
                ", comboEmbarque='" + comboEmbarque + '\'' +
                ", comboDestinoBajada='" + comboDestinoBajada + '\'' +
                ", nroProgramacion='" + nroProgramacion + '\'' +
                ", nroDestinoIda='" + nroDestinoIda + '\'' +
                ", nroDestinoVuelta='" + nroDestinoVuelta + '\'' +
                ", nroServicio='" + nroServicio + '\'' +
                ", precioMaximo='" + precioMaximo + '\'' +
                ", minValor=" + minValor +
                ", idaVuelta=" + idaVuelta +
                ", tokenmovil='" + tokenmovil + '\'' +
                ", nroVenta=" + nroVenta +
                ", esVisible=" + esVisible +
                '}';
    }
}
