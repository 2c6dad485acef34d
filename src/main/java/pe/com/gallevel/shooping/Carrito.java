/*
 * Mutable pair of strings, cip and urlEndPoint, set and read through plain accessors with no
 * validation; both start null.
 */
package pe.com.gallevel.shooping;

public class Carrito {
    private String cip;
    private String urlEndPoint;

    public String getUrlEndPoint() {
        return urlEndPoint;
    }

    public void setUrlEndPoint(String urlEndPoint) {
        this.urlEndPoint = urlEndPoint;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }
}
