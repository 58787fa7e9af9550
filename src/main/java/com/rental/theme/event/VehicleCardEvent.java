/*
 * Mutable bean in which most boolean fields each request one UI action: showing or hiding loading,
 * opening a deposit, order, check-user or login page, calling, fetching branch points, or
 * refreshing the vehicle list. It also carries a deposit, an order type, an audit flag and two
 * licence flags. Every field starts at its Java default (false, 0 or null), so a receiver sees
 * false for any flag the sender never set. Getters and setters read and write fields directly with
 * no checks, and nothing links the flags, so several can be true at once.
 */
package com.rental.theme.event;

public class VehicleCardEvent {

    /**
     * Show and hide are two separate flags rather than one state, so both false means no change
     * and both true is also possible.
     */
    private boolean showLoading;
    private boolean hideLoading;

    private boolean toPayDepositPage;
    private boolean toMyOrderPage;
    private boolean toCheckUserPage;
    private boolean toLoginPage;
    private boolean toCallPhone;
    /**
     * The field name starts with "get", so its generated accessors read isGetBranchPoi and
     * setGetBranchPoi.
     */
    private boolean getBranchPoi;
    private boolean refreshVehicleList;
    /**
     * Held as text exactly as set; nothing here parses or formats the amount.
     */
    private String deposit;
    /**
     * An int code that reads 0 until setOrderType is called.
     */
    private int orderType;
    /**
     * A String flag, null until set, unlike the boolean flags that default to false.
     */
    private String auditFlag;
    private boolean driveLicenseExpired;
    private boolean driverLicenseCertification;

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isHideLoading() {
        return hideLoading;
    }

    public void setHideLoading(boolean hideLoading) {
        this.hideLoading = hideLoading;
    }

    public boolean isToPayDepositPage() {
        return toPayDepositPage;
    }

    public void setToPayDepositPage(boolean toPayDepositPage) {
        this.toPayDepositPage = toPayDepositPage;
    }

    public boolean isToMyOrderPage() {
        return toMyOrderPage;
    }

    public void setToMyOrderPage(boolean toMyOrderPage) {
        this.toMyOrderPage = toMyOrderPage;
    }

    public boolean isToCheckUserPage() {
        return toCheckUserPage;
    }

    public void setToCheckUserPage(boolean toCheckUserPage) {
        this.toCheckUserPage = toCheckUserPage;
    }

    public boolean isToLoginPage() {
        return toLoginPage;
    }

    public void setToLoginPage(boolean toLoginPage) {
        this.toLoginPage = toLoginPage;
    }

    public boolean isToCallPhone() {
        return toCallPhone;
    }

    public void setToCallPhone(boolean toCallPhone) {
        this.toCallPhone = toCallPhone;
    }

    public boolean isGetBranchPoi() {
        return getBranchPoi;
    }

    public void setGetBranchPoi(boolean getBranchPoi) {
        this.getBranchPoi = getBranchPoi;
    }

    public boolean isRefreshVehicleList() {
        return refreshVehicleList;
    }

    public void setRefreshVehicleList(boolean refreshVehicleList) {
        this.refreshVehicleList = refreshVehicleList;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public boolean isDriveLicenseExpired() {
        return driveLicenseExpired;
    }

    public void setDriveLicenseExpired(boolean driveLicenseExpired) {
        this.driveLicenseExpired = driveLicenseExpired;
    }

    public boolean isDriverLicenseCertification() {
        return driverLicenseCertification;
    }

    public void setDriverLicenseCertification(boolean driverLicenseCertification) {
        this.driverLicenseCertification = driverLicenseCertification;
    }
}
