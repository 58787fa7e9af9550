/*
 * Holds one rental shop's fields as plain mutable state, each behind a direct getter and setter
 * with no validation, conversion or derived value.
 */
package com.rental.persistencelib.bean;

import java.io.Serializable;

/**
 * A rental shop as stored from the shop base data; rail and tag lists are kept as JSON text.
 */
public class RentalShopData implements Serializable {
    private String id;
    private String cityId;
    private String name;
    private String address;
    /**
     * The coordinates are boxed Doubles that stay null until set; assigning a getter's result to a
     * primitive double unboxes it and throws NullPointerException in that case.
     */
    private Double longitude;
    private Double latitude;
    /**
     * returnFlag, status, onlineType, returnMode and carportTotalCount are ints that start at 0,
     * so an unset field cannot be told apart from a 0 that was set; this class does not define
     * which values each may take.
     */
    private int returnFlag;//还车方式
    private int status;//门店状态
    private int onlineType;//联网类型
    private String rentalShopNo;
    private int returnMode;
    private int carportTotalCount;//车位总数
    private String railList;//电子围栏，JSON
    private String rentalShopTagList;//门店标签，JSON
    private String dispatchFeeTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(int returnFlag) {
        this.returnFlag = returnFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }

    public String getRentalShopNo() {
        return rentalShopNo;
    }

    public void setRentalShopNo(String rentalShopNo) {
        this.rentalShopNo = rentalShopNo;
    }

    public int getReturnMode() {
        return returnMode;
    }

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public int getCarportTotalCount() {
        return carportTotalCount;
    }

    public void setCarportTotalCount(int carportTotalCount) {
        this.carportTotalCount = carportTotalCount;
    }

    public String getRailList() {
        return railList;
    }

    /**
     * Stores the text without parsing it, as setRentalShopTagList does, so malformed JSON only
     * shows up where a reader later parses the value.
     */
    public void setRailList(String railList) {
        this.railList = railList;
    }

    public String getRentalShopTagList() {
        return rentalShopTagList;
    }

    public void setRentalShopTagList(String rentalShopTagList) {
        this.rentalShopTagList = rentalShopTagList;
    }

    public String getDispatchFeeTag() {
        return dispatchFeeTag;
    }

    public void setDispatchFeeTag(String dispatchFeeTag) {
        this.dispatchFeeTag = dispatchFeeTag;
    }
}
