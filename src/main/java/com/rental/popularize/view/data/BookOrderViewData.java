package com.rental.popularize.view.data;

/**
 * Fields start as empty strings, so the getters return "" rather than null until a setter passes
 * null.
 */
public class BookOrderViewData {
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
