/*
 * Charge order holder with shop and anchor names, both empty strings until a setter replaces them.
 */
package com.rental.popularize.view.data;

public class ChargeOrderViewData {
    private String rentalShopName = "";
    private String anchorName = "";

    public String getRentalShopName() {
        return rentalShopName;
    }

    public void setRentalShopName(String rentalShopName) {
        this.rentalShopName = rentalShopName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }
}
