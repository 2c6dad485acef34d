/*
 * A mutable holder for one schedule record. nro and destino are Integers, and all other fields are
 * Strings. The agency, hour and address data sit in numbered slots 1 to 4, some with D-suffixed
 * companions. Accessors only store and return values, so nothing links one field to another.
 * toString prints every field.
 */
package pe.com.gallevel.beans;

public class ProgramacionBean {

    /**
     * nro and destino are boxed Integers, unlike the int Destino in ProgramacionDetalleBean. They
     * start as null, and unboxing an unset one into an int throws NullPointerException.
     */
    private Integer nro;
    private Integer destino;
    private String servicio;
    private String servicioD;
    private String bus;
    /**
     * agencia1 to agencia4 are four fixed slots rather than a list. A record with fewer agencies
     * leaves the rest null, and a fifth would need a new field, accessors and a toString entry.
     */
    private String agencia1;
    private String agencia2;
    private String agencia3;
    private String agencia4;
    /**
     * The D-suffixed fields, such as agencia1D to agencia4D, direccion1D to direccion4D and
     * servicioD, are stored apart from their unsuffixed names. No accessor copies or derives one
     * from the other.
     */
    private String agencia1D;
    private String agencia2D;
    private String agencia3D;
    private String agencia4D;
    /**
     * hora1 to hora4 and the single hora field are independent Strings. No accessor derives hora
     * from the numbered slots or checks a time format.
     */
    private String hora1;
    private String hora2;
    private String hora3;
    private String hora4;
    /**
     * There are only two price slots against four agency and hour slots, and nothing here ties a
     * price to a particular slot.
     */
    private String precio1;
    private String precio2;
    private String direccion1D;
    private String direccion2D;
    private String direccion3D;
    private String direccion4D;
    /**
     * agenciaPrincipal is stored apart from agencia1 and is not filled from it.
     */
    private String agenciaPrincipal;
    private String hora;

    public Integer getNro() {
        return nro;
    }

    public void setNro(Integer nro) {
        this.nro = nro;
    }

    public Integer getDestino() {
        return destino;
    }

    public void setDestino(Integer destino) {
        this.destino = destino;
    }

    public String getServicio() {
        return servicio;
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    public String getServicioD() {
        return servicioD;
    }

    public void setServicioD(String servicioD) {
        this.servicioD = servicioD;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getAgencia1D() {
        return agencia1D;
    }

    public void setAgencia1D(String agencia1D) {
        this.agencia1D = agencia1D;
    }

    public String getAgencia2D() {
        return agencia2D;
    }

    public void setAgencia2D(String agencia2D) {
        this.agencia2D = agencia2D;
    }

    public String getAgencia3D() {
        return agencia3D;
    }

    public void setAgencia3D(String agencia3D) {
        this.agencia3D = agencia3D;
    }

    public String getAgencia4D() {
        return agencia4D;
    }

    public void setAgencia4D(String agencia4D) {
        this.agencia4D = agencia4D;
    }

    public String getHora1() {
        return hora1;
    }

    public void setHora1(String hora1) {
        this.hora1 = hora1;
    }

    public String getHora2() {
        return hora2;
    }

    public void setHora2(String hora2) {
        this.hora2 = hora2;
    }

    public String getHora3() {
        return hora3;
    }

    public void setHora3(String hora3) {
        this.hora3 = hora3;
    }

    public String getHora4() {
        return hora4;
    }

    public void setHora4(String hora4) {
        this.hora4 = hora4;
    }

    public String getPrecio1() {
        return precio1;
    }

    public void setPrecio1(String precio1) {
        this.precio1 = precio1;
    }

    public String getPrecio2() {
        return precio2;
    }

    public void setPrecio2(String precio2) {
        this.precio2 = precio2;
    }

    public String getDireccion1D() {
        return direccion1D;
    }

    public void setDireccion1D(String direccion1D) {
        this.direccion1D = direccion1D;
    }

    public String getDireccion2D() {
        return direccion2D;
    }

    public void setDireccion2D(String direccion2D) {
        this.direccion2D = direccion2D;
    }

    public String getDireccion3D() {
        return direccion3D;
    }

    public void setDireccion3D(String direccion3D) {
        this.direccion3D = direccion3D;
    }

    public String getDireccion4D() {
        return direccion4D;
    }

    public void setDireccion4D(String direccion4D) {
        this.direccion4D = direccion4D;
    }

    /**
     * For agenciaPrincipal, agencia2 to agencia4 and hora, the setter comes before the getter.
     * This ordering has no effect on behaviour.
     */
    public void setAgenciaPrincipal(String agenciaPrincipal) {
        this.agenciaPrincipal = agenciaPrincipal;
    }

    public String getAgenciaPrincipal() {
        return agenciaPrincipal;
    }

    public String getAgencia1() {
        return agencia1;
    }

    public void setAgencia1(String agencia1) {
        this.agencia1 = agencia1;
    }

    public void setAgencia2(String agencia2) {
        this.agencia2 = agencia2;
    }

    public String getAgencia2() {
        return agencia2;
    }

    public void setAgencia3(String agencia3) {
        this.agencia3 = agencia3;
    }

    public String getAgencia3() {
        return agencia3;
    }

    public void setAgencia4(String agencia4) {
        this.agencia4 = agencia4;
    }

    public String getAgencia4() {
        return agencia4;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getHora() {
        return hora;
    }

    /**
     * toString prints fields in declaration order. nro and destino are unquoted, so unset values
     * show as nro=null, while an unset String shows as agencia1='null'.
     */
    @Override
    public String toString() {
        return "ProgramacionBean{" +
                "nro=" + nro +
                ", destino=" + destino +
                ", servicio='" + servicio + '\'' +
                ", servicioD='" + servicioD + '\'' +
                ", bus='" + bus + '\'' +
                ", agencia1='" + agencia1 + '\'' +
                ", agencia2='" + agencia2 + '\'' +
                ", agencia3='" + agencia3 + '\'' +
                ", agencia4='" + agencia4 + '\'' +
                ", agencia1D='" + agencia1D + '\'' +
                ", agencia2D='" + agencia2D + '\'' +
                ", agencia3D='" + agencia3D + '\'' +
                ", agencia4D='" + agencia4D + '\'' +
                ", hora1='" + hora1 + '\'' +
                ", hora2='" + hora2 + '\'' +
                ", hora3='" + hora3 + '\'' +
                ", hora4='" + hora4 + '\'' +
                ", precio1='" + precio1 + '\'' +
                ", precio2='" + precio2 + '\'' +
                ", direccion1D='" + direccion1D + '\'' +
                ", direccion2D='" + direccion2D + '\'' +
                ", direccion3D='" + direccion3D + '\'' +
                ", direccion4D='" + direccion4D + '\'' +
                ", agenciaPrincipal='" + agenciaPrincipal + '\'' +
                ", hora='" + hora + '\'' +
                '}';
    }
}
