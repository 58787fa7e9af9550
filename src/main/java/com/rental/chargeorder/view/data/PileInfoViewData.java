/*
 * Carries the pile details shown on the charge page as four text values with plain getters and
 * setters.
 */
package com.rental.chargeorder.view.data;

/**
 * 地桩信息: interface standard, type and power descriptions and the pile number
 */
public class PileInfoViewData {

    /**
     * Each field starts as an empty string rather than null, so a view can show an unset value
     * without a null check; the setters do not guard against null.
     */
    private String interfaceNormal = "";
    private String type = "";
    private String power = "";
    private String pileNum = "";

    public String getInterfaceNormal() {
        return interfaceNormal;
    }

    public void setInterfaceNormal(String interfaceNormal) {
        this.interfaceNormal = interfaceNormal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPileNum() {
        return pileNum;
    }

    public void setPileNum(String pileNum) {
        this.pileNum = pileNum;
    }
}
