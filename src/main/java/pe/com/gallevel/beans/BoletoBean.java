/*
 * Holds one ticket's passenger, document, seat, price and route data in mutable fields with
 * getters and setters. ApplicationTerraMovil keeps these in its cart lists. It sums their precio,
 * matches numeroAsiento without regard to case to check whether a seat is taken, and filters them
 * on esVisible. The class overrides neither equals nor hashCode, so list removal and lookup go by
 * instance identity.
 */
package pe.com.gallevel.beans;

public class BoletoBean {

    private String email;
    private String nombre;
    private String edad;
    private String telefono;
    private String ruc;
    private String razonSocial;
    private String comboIdentidad;
    private String numeroDocumentoIdentidad;
    /**
     * Compared with equalsIgnoreCase by esAsientoSeparado and esAsientoSeparadoVuelta, so it must
     * be set before a ticket enters a cart list, or those checks throw NullPointerException.
     */
    private String numeroAsiento;
    /**
     * Stored as text, but getVentaTotoal parses it with Double.parseDouble, so once the ticket is
     * in the cart it must hold a decimal number such as "25.50".
     */
    private String precio;
    private String comboEmbarque;
    private String nroProgramacion;
    private String nroDestinoIda;
    private String nroDestinoVuelta;
    /**
     * Kept as a string, unlike minValor, which is an int.
     */
    private String precioMaximo;
    /**
     * Primitive fields such as minValor, idaVuelta and nroVenta read 0 or false until set; the
     * String fields read null.
     */
    private int minValor;
    private boolean idaVuelta;
    private String tokenmovil;
    private String comboDestinoBajada;
    private String bus;
    private String nroServicio;
    private String comboSexo;
    private String apePaterno;
    private String apeMaterno;
    private String fechaNacimiento;
    /**
     * Starts true, so a new ticket passes the filter in obtienePasajerosVueltaSpinner until it is
     * set to false.
     */
    private boolean esVisible = true;
    private int nroVenta;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getComboDestinoBajada() {
        return comboDestinoBajada;
    }

    public void setComboDestinoBajada(String comboDestinoBajada) {
        this.comboDestinoBajada = comboDestinoBajada;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getBus() {
        return bus;
    }

    public void setNroServicio(String nroServicio) {
        this.nroServicio = nroServicio;
    }

    public String getNroServicio() {
        return nroServicio;
    }

    public int getNroVenta() {
        return nroVenta;
    }

    public void setNroVenta(int nroVenta) {
        this.nroVenta = nroVenta;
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

    public String getApePaterno() {
        return apePaterno;
    }

    public void setApePaterno(String apePaterno) {
        this.apePaterno = apePaterno;
    }

    public boolean isEsVisible() {
        return esVisible;
    }

    public void setEsVisible(boolean esVisible) {
        this.esVisible = esVisible;
    }

    @Override
    public String toString() {
        // Returns only nombre, which is null until set; no other field appears.
        return getNombre();
    }
}
