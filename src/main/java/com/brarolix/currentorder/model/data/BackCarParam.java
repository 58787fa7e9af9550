/*
 * Mutable holder of three strings. Each string is read and written through its own getter and
 * setter pair, with no checks or defaults, so every field stays null until a setter is called. The
 * class has no behavior beyond storing these values.
 */
package com.brarolix.currentorder.model.data;

public class BackCarParam {
    private String blueToothMajor;//蓝牙major值
    private String nearRentalShopNo;//最近的网点id
    private String rentalShopNo;//开始门店id

    public String getBlueToothMajor() {
        return blueToothMajor;
    }

    public void setBlueToothMajor(String blueToothMajor) {
        this.blueToothMajor = blueToothMajor;
    }

    public String getNearRentalShopNo() {
        return nearRentalShopNo;
    }

    public void setNearRentalShopNo(String nearRentalShopNo) {
        this.nearRentalShopNo = nearRentalShopNo;
    }

    public String getRentalShopNo() {
        return rentalShopNo;
    }

    public void setRentalShopNo(String rentalShopNo) {
        this.rentalShopNo = rentalShopNo;
    }
}
