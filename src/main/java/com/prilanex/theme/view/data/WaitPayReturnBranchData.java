/*
 * Carries two branch records, a start and an end, with getters and setters and no checks. Each
 * record is kept twice: as a BranchInfo object and as separately stored id, name, address,
 * longitude, latitude, status and return flag. Setting one form never updates the other, so
 * callers must keep them in step.
 */
package com.prilanex.theme.view.data;

import com.rental.theme.model.BranchInfo;

import java.io.Serializable;

public class WaitPayReturnBranchData implements Serializable {
    /**
     * Java serialization of an instance also writes both BranchInfo fields, so they must be
     * serializable or null.
     */
    private BranchInfo startRentalShopInfo;
    private String startRentalShopId;
    private String startShopName;
    private String startShopAddress;
    /**
     * Longitude and latitude are stored as strings and are never parsed here.
     */
    private String startShopLon;
    private String startShopLat;
    /**
     * The start status is an int, while endShopStatus below is a String, so the two cannot be
     * compared directly.
     */
    private int startShopStatus;
    private int startShopReturnFlag;
    /**
     * There is an online type only for the start branch; the end record has no matching field.
     */
    private int startOnlineType;


    /**
     * The end-branch fields mirror the start ones, except that status is a String and there is no
     * online type.
     */
    private BranchInfo endRentalShopInfo;
    private String endRentalShopId;
    private String endShopName;
    private String endShopAddress;
    private String endShopLon;
    private String endShopLat;
    private String endShopStatus;
    private int endShopReturnFlag;

    public BranchInfo getStartRentalShopInfo() {
        return startRentalShopInfo;
    }

    public void setStartRentalShopInfo(BranchInfo startRentalShopInfo) {
        this.startRentalShopInfo = startRentalShopInfo;
    }

    public String getStartRentalShopId() {
        return startRentalShopId;
    }

    public void setStartRentalShopId(String startRentalShopId) {
        this.startRentalShopId = startRentalShopId;
    }

    public String getStartShopName() {
        return startShopName;
    }

    public void setStartShopName(String startShopName) {
        this.startShopName = startShopName;
    }

    public String getStartShopAddress() {
        return startShopAddress;
    }

    public void setStartShopAddress(String startShopAddress) {
        this.startShopAddress = startShopAddress;
    }

    public String getStartShopLon() {
        return startShopLon;
    }

    public void setStartShopLon(String startShopLon) {
        this.startShopLon = startShopLon;
    }

    public String getStartShopLat() {
        return startShopLat;
    }

    public void setStartShopLat(String startShopLat) {
        this.startShopLat = startShopLat;
    }

    public int getStartShopStatus() {
        return startShopStatus;
    }

    public void setStartShopStatus(int startShopStatus) {
        this.startShopStatus = startShopStatus;
    }

    public int getStartShopReturnFlag() {
        return startShopReturnFlag;
    }

    public void setStartShopReturnFlag(int startShopReturnFlag) {
        this.startShopReturnFlag = startShopReturnFlag;
    }

    public int getStartOnlineType() {
        return startOnlineType;
    }

    public void setStartOnlineType(int startOnlineType) {
        this.startOnlineType = startOnlineType;
    }

    public BranchInfo getEndRentalShopInfo() {
        return endRentalShopInfo;
    }

    public void setEndRentalShopInfo(BranchInfo endRentalShopInfo) {
        this.endRentalShopInfo = endRentalShopInfo;
    }

    public String getEndRentalShopId() {
        return endRentalShopId;
    }

    public void setEndRentalShopId(String endRentalShopId) {
        this.endRentalShopId = endRentalShopId;
    }

    public String getEndShopName() {
        return endShopName;
    }

    public void setEndShopName(String endShopName) {
        this.endShopName = endShopName;
    }

    public String getEndShopAddress() {
        return endShopAddress;
    }

    public void setEndShopAddress(String endShopAddress) {
        this.endShopAddress = endShopAddress;
    }

    public String getEndShopLon() {
        return endShopLon;
    }

    public void setEndShopLon(String endShopLon) {
        this.endShopLon = endShopLon;
    }

    public String getEndShopLat() {
        return endShopLat;
    }

    public void setEndShopLat(String endShopLat) {
        this.endShopLat = endShopLat;
    }

    public String getEndShopStatus() {
        return endShopStatus;
    }

    public void setEndShopStatus(String endShopStatus) {
        this.endShopStatus = endShopStatus;
    }

    public int getEndShopReturnFlag() {
        return endShopReturnFlag;
    }

    public void setEndShopReturnFlag(int endShopReturnFlag) {
        this.endShopReturnFlag = endShopReturnFlag;
    }
}
