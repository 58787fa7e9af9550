/*
 * Booking order fields for the feedback screen; every string starts empty except cardVehicleId,
 * which starts null.
 */
package com.rental.popularize.view.data;

public class BookOrderViewData {
    private String rentalShopName = "";
    private String anchorName = "";
    /** Set for a card vehicle; the vehicle number is then not shown. */
    public String cardVehicleId;
    public String vehiclePickUpStationName = "";
    private String vehicleNo = "";

    /**
     * True only for a non-null, non-empty id; an empty string counts as no card vehicle, so its
     * vehicle number is used.
     */
    public boolean isCardCar() {
        return cardVehicleId != null && !cardVehicleId.isEmpty();
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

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
