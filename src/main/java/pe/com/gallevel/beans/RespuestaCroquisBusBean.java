/*
 * Pairs an int minValorIda with a list of AsientoBusBean seat entries. Neither value is derived
 * from the other, the list stays null until set, and minValorIda reads 0.
 */
package pe.com.gallevel.beans;

import java.util.List;

public class RespuestaCroquisBusBean {

    private int minValorIda;
    private List<AsientoBusBean> listaCroquisBus;

    public RespuestaCroquisBusBean(){}

    public int getMinValorIda() {
        return minValorIda;
    }

    public void setMinValorIda(int minValorIda) {
        this.minValorIda = minValorIda;
    }

    public List<AsientoBusBean> getListaCroquisBus() {
        return listaCroquisBus;
    }

    public void setListaCroquisBus(List<AsientoBusBean> listaCroquisBus) {
        this.listaCroquisBus = listaCroquisBus;
    }

    @Override
    public String toString() {
        return "RespuestaCroquisBusBean{" +
                "minValorIda=" + minValorIda +
                ", listaCroquisBus=" + listaCroquisBus +
                '}';
    }
}
