/*
 * Holds the lines of a charge order's payment summary for a view to read back. Every value is a
 * String stored as given, and no field is computed from another, so any totals or rounding are
 * worked out before the setters are called. Each field starts as null.
 */
package com.brarolix.chargeorder.view.data;

public class PayChargeOrderViewData {

    private String chargingTime;

    private String totalPower;

    private String chargeCost;

    private String serviceCost;

    private String amount;

    /**
     * Kept apart from amount and payCost; this class applies no rounding of its own.
     */
    private String rounding;

    private String payCost;


    public String getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getChargeCost() {
        return chargeCost;
    }

    public void setChargeCost(String chargeCost) {
        this.chargeCost = chargeCost;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRounding() {
        return rounding;
    }

    public void setRounding(String rounding) {
        this.rounding = rounding;
    }

    public String getPayCost() {
        return payCost;
    }

    public void setPayCost(String payCost) {
        this.payCost = payCost;
    }
}
