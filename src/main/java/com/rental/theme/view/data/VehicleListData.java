/*
 * Pairs a business type string with an int index. Both must be supplied to the only constructor
 * and can be replaced later through the setters.
 */
package com.rental.theme.view.data;

public class VehicleListData {

    private String businessType;
    private int index;

    public VehicleListData(String businessType, int index) {
        this.businessType = businessType;
        this.index = index;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
