/*
 * Gson bean holding one city's switch values as DBManager's insertFutureSwitchList copies them
 * from the server payload. It is stored as JSON keyed by cityId and read back by
 * queryFutureSwitchByCityId. Every switch is a boxed Integer, so a switch the payload leaves out
 * stays null, and a city whose payload has no switches object keeps all of them null. Nothing here
 * interprets the values; each getter returns the stored number as it is.
 */
package com.rental.persistencelib.bean;

import java.io.Serializable;

/**
 * The feature switches of one city; a null switch was not sent.
 */
public class FutureSwitchData implements Serializable {
    /**
     * The switch table's primary key, so there is one bean per city; storing again for the same
     * city replaces it.
     */
    private String cityId;
    /**
     * Comparing any of these switches with an int unboxes it, so getRentalSwitch() == 1 throws
     * NullPointerException when the payload did not send that switch.
     */
    private Integer rentalSwitch;//取车预授权
    private Integer provisionalPassSwitch;//违章预授权
    private Integer reservationSwitch;
    private Integer newReservationSwitch;//租车和取车预约
    private Integer carSale;
    private Integer testDrive;
    private Integer chargeSwitch;
    private Integer sesameCredit;
    private Integer rentalPreLicensing;
    private Integer bookPreLicensing;
    private Integer refund;
    private Integer valuationPackage;
    private Integer carReminder;
    private Integer maxKm;
    private Integer disinfection;
    private Integer operationGuide;
    private Integer discountPrepose;
    /**
     * The eighteen switches here match the eighteen values DBManager copies; a switch added only
     * here stays null in every stored row.
     */
    private Integer shareCarSwitch;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Getters return the boxed value, so null means the payload did not carry that switch.
     */
    public Integer getRentalSwitch() {
        return rentalSwitch;
    }

    /**
     * Setters store the value as given, with no range check. When the payload has no switches
     * object, DBManager calls none of them.
     */
    public void setRentalSwitch(Integer rentalSwitch) {
        this.rentalSwitch = rentalSwitch;
    }

    public Integer getProvisionalPassSwitch() {
        return provisionalPassSwitch;
    }

    public void setProvisionalPassSwitch(Integer provisionalPassSwitch) {
        this.provisionalPassSwitch = provisionalPassSwitch;
    }

    public Integer getReservationSwitch() {
        return reservationSwitch;
    }

    public void setReservationSwitch(Integer reservationSwitch) {
        this.reservationSwitch = reservationSwitch;
    }

    public Integer getNewReservationSwitch() {
        return newReservationSwitch;
    }

    public void setNewReservationSwitch(Integer newReservationSwitch) {
        this.newReservationSwitch = newReservationSwitch;
    }

    public Integer getCarSale() {
        return carSale;
    }

    public void setCarSale(Integer carSale) {
        this.carSale = carSale;
    }

    public Integer getTestDrive() {
        return testDrive;
    }

    public void setTestDrive(Integer testDrive) {
        this.testDrive = testDrive;
    }

    public Integer getChargeSwitch() {
        return chargeSwitch;
    }

    public void setChargeSwitch(Integer chargeSwitch) {
        this.chargeSwitch = chargeSwitch;
    }

    public Integer getSesameCredit() {
        return sesameCredit;
    }

    public void setSesameCredit(Integer sesameCredit) {
        this.sesameCredit = sesameCredit;
    }

    public Integer getRentalPreLicensing() {
        return rentalPreLicensing;
    }

    public void setRentalPreLicensing(Integer rentalPreLicensing) {
        this.rentalPreLicensing = rentalPreLicensing;
    }

    public Integer getBookPreLicensing() {
        return bookPreLicensing;
    }

    public void setBookPreLicensing(Integer bookPreLicensing) {
        this.bookPreLicensing = bookPreLicensing;
    }

    public Integer getRefund() {
        return refund;
    }

    public void setRefund(Integer refund) {
        this.refund = refund;
    }

    public Integer getValuationPackage() {
        return valuationPackage;
    }

    public void setValuationPackage(Integer valuationPackage) {
        this.valuationPackage = valuationPackage;
    }

    public Integer getCarReminder() {
        return carReminder;
    }

    public void setCarReminder(Integer carReminder) {
        this.carReminder = carReminder;
    }

    public Integer getMaxKm() {
        return maxKm;
    }

    public void setMaxKm(Integer maxKm) {
        this.maxKm = maxKm;
    }

    public Integer getDisinfection() {
        return disinfection;
    }

    public void setDisinfection(Integer disinfection) {
        this.disinfection = disinfection;
    }

    public Integer getOperationGuide() {
        return operationGuide;
    }

    public void setOperationGuide(Integer operationGuide) {
        this.operationGuide = operationGuide;
    }

    public Integer getDiscountPrepose() {
        return discountPrepose;
    }

    public void setDiscountPrepose(Integer discountPrepose) {
        this.discountPrepose = discountPrepose;
    }

    /**
     * Read back only from the JSON copy; the switch table has no column for it.
     */
    public Integer getShareCarSwitch() {
        return shareCarSwitch;
    }

    public void setShareCarSwitch(Integer shareCarSwitch) {
        this.shareCarSwitch = shareCarSwitch;
    }
}
