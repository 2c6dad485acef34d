/*
 * Carries one seat's data in mutable fields with getters and setters, and toString prints every
 * field.
 */
package pe.com.gallevel.beans;

public class AsientoBusBean {


    private String bus;
    private String asiento;
    /**
     * Primitive ints read 0 until set, while the object fields read null.
     */
    private int lleft;
    private int ttop;
    /**
     * visible and noVender are strings, not booleans, and this class puts no rule on their values.
     */
    private String visible;
    /**
     * Boxed, so it can be null; unboxing a null into a double throws NullPointerException.
     */
    private Double precio;
    private String noVender;

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getAsiento() {
        return asiento;
    }

    public void setAsiento(String asiento) {
        this.asiento = asiento;
    }

    public int getLleft() {
        return lleft;
    }

    public void setLleft(int lleft) {
        this.lleft = lleft;
    }

    public int getTtop() {
        return ttop;
    }

    public void setTtop(int ttop) {
        this.ttop = ttop;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getNoVender() {
        return noVender;
    }

    public void setNoVender(String noVender) {
        this.noVender = noVender;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order; null values print as null.
        return "AsientoBusBean{" +
                "bus='" + bus + '\'' +
                ", asiento='" + asiento + '\'' +
                ", lleft=" + lleft +
                ", ttop=" + ttop +
                ", visible='" + visible + '\'' +
                ", precio=" + precio +
                ", noVender='" + noVender + '\'' +
                '}';
    }
}
