/*
 * Mutable holder for one interface entry. It stores a name, a checked flag read through isCheked
 * and set through setCheked, and an int interfaceNormal, all exposed through plain getters and
 * setters.
 */
package com.rental.theme.view.data;

public class PileInterfaceViewData {

    private String interfaceName;
    private boolean cheked;
    /**
     * The class puts no range on this int; it is 0 until it is set.
     */
    private int interfaceNormal;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public boolean isCheked() {
        return cheked;
    }

    public void setCheked(boolean cheked) {
        this.cheked = cheked;
    }

    public int getInterfaceNormal() {
        return interfaceNormal;
    }

    public void setInterfaceNormal(int interfaceNormal) {
        this.interfaceNormal = interfaceNormal;
    }
}
