/*
 * Gson bean for one city row. DBManager serialises all of it into the data column, keyed by id and
 * ordered by sort. The fields are boxed, so a value the server leaves out stays null rather than
 * becoming 0.
 */
package com.rental.persistencelib.bean;

import java.io.Serializable;

/**
 * A city the app serves, as stored from the city list; sort keeps the server's order.
 */
public class CityData implements Serializable {
    /**
     * The city table's key: storing a second city with the same id replaces the first.
     */
    private String id;
    private String code;//行政区划编码
    private String name;
    private String pictureUrl;
    private String remarks;
    private String serviceTel;
    private Integer autoValidationFlag;//1：支持自动认证
    /**
     * Longitude and latitude are boxed, so unboxing a missing coordinate into a double throws
     * NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    /**
     * DBManager writes 0 to the sort column when this is null, but the JSON copy keeps null, so
     * getSort can still return null after a read.
     */
    private Integer sort;
    /**
     * Both update times are held as the server's strings; nothing here parses or compares them.
     */
    private String updateTime;//城市列表版本
    private String rentalShopUpdateTime;//门店数据更新时间

    /**
     * Getters and setters only read and assign their field, with no checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public Integer getAutoValidationFlag() {
        return autoValidationFlag;
    }

    public void setAutoValidationFlag(Integer autoValidationFlag) {
        this.autoValidationFlag = autoValidationFlag;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRentalShopUpdateTime() {
        return rentalShopUpdateTime;
    }

    public void setRentalShopUpdateTime(String rentalShopUpdateTime) {
        this.rentalShopUpdateTime = rentalShopUpdateTime;
    }
}
