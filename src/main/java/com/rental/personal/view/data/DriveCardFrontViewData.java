/*
 * Mutable holder for fields read from the front of a driving licence plus the URLs of both side
 * images; every value is a string and null until set. Only setName and setArchiveNo return the
 * instance, so only those two can be chained; the other setters return void.
 */
package com.rental.personal.view.data;

public class DriveCardFrontViewData {
    private String name;
    private String drivingLicenseNo;
    /**
     * Capitalised unlike the other fields; getArchiveNo and setArchiveNo are its only accessors.
     */
    private String ArchiveNo;
    private String vehicleType;
    /**
     * Dates are plain strings, so no format or ordering between issue and expiry is checked here.
     */
    private String issueDate;
    private String expireDate;
    private String driveCardFrontUrl;
    private String driveCardBackUrl;

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so a call such as data.setName(n).setArchiveNo(a) can be chained.
     */
    public DriveCardFrontViewData setName(String name) {
        this.name = name;
        return this;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getDriveCardFrontUrl() {
        return driveCardFrontUrl;
    }

    public void setDriveCardFrontUrl(String driveCardFrontUrl) {
        this.driveCardFrontUrl = driveCardFrontUrl;
    }

    public String getDriveCardBackUrl() {
        return driveCardBackUrl;
    }

    public void setDriveCardBackUrl(String driveCardBackUrl) {
        this.driveCardBackUrl = driveCardBackUrl;
    }

    public String getArchiveNo() {
        return ArchiveNo;
    }

    public DriveCardFrontViewData setArchiveNo(String archiveNo) {
        ArchiveNo = archiveNo;
        return this;
    }
}
