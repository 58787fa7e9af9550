/*
 * Keeps operation-guide content as plain mutable state: fifteen String fields for hint texts and
 * guide images, and nine boolean flags for whether a guide was shown. Every field has one getter
 * and one setter that read or write it directly, with no validation, copying or link between
 * fields, so writing a text never touches a flag and the reverse. Nothing here sets or resets a
 * flag on its own; callers decide that. No explicit serialVersionUID is declared, so if instances
 * are stored with Java serialization, adding, removing or retyping a field changes the computed id
 * and older stored copies then fail to load.
 */
package com.rental.persistencelib.bean;

import java.io.Serializable;

/**
 * The operation guides (texts and images from the server) and whether each one has been shown.
 */
public class OperateGuideData implements Serializable {
    /**
     * Each String field is null on a new instance until its setter runs, and setters accept null
     * too, so readers have to treat null as no content for that guide.
     */
    private String goHintForRental;//地图页去租车提示
    private String mapMarkOperationUrlForRental;//地图页标记指引图
    private String returnCourseHint;//还车教程提示
    private String serviceHint;//还车客服提示
    private String usingVehicleOperationUrlForRental;//用车中指引图
    private String waitingTakeVehicleOperationHintWithHelpForRental;//待取车帮助提示
    private String waitingTakeVehicleOperationUrlForRental;//待取车指引图
    /**
     * Only two image fields from here on, vehicleListPageReturnImg and destinationMapPageImg, have
     * a shown flag below; the five return hints and vehicleConfirmPageRefreshImg have none, so
     * whether those were shown is not recorded in this object.
     */
    private String vehicleListPageReturnImg;
    /**
     * The return hints are five separate fields rather than a list, so a sixth would need its own
     * field, getter and setter, and code reading them in order must name each one.
     */
    private String vehicleReturnHintOne;
    private String vehicleReturnHintTwo;
    private String vehicleReturnHintThree;
    private String vehicleReturnHintFour;
    private String vehicleReturnHintFive;
    private String vehicleConfirmPageRefreshImg;
    private String destinationMapPageImg;
    /**
     * Each boolean defaults to false, so a newly built object reads as never shown for every guide
     * until the matching setter is called with true.
     */
    private boolean isShowedForGoHintOperation;
    private boolean isShowedForMapMarkOperation;
    private boolean isShowedForReturnCourseHint;
    private boolean isShowedForReturnServiceHint;
    private boolean isShowedForUsingVehiclePageOperation;
    private boolean isShowedForWaitingVehicleOperationHintWithHelp;
    private boolean isShowedForWaitingVehiclePageOperation;
    private boolean isShowedForVehicleListPageReturnImg;
    private boolean isShowedForDestinationMapPageImg;

    /**
     * Returns the stored reference as it is; the result is null when the setter was never called
     * or was given null.
     */
    public String getGoHintForRental() {
        return goHintForRental;
    }

    /**
     * Overwrites the old value without comparing it and leaves isShowedForGoHintOperation as it
     * was, so a changed hint text does not by itself mark the guide as unseen again.
     */
    public void setGoHintForRental(String goHintForRental) {
        this.goHintForRental = goHintForRental;
    }

    public String getMapMarkOperationUrlForRental() {
        return mapMarkOperationUrlForRental;
    }

    public void setMapMarkOperationUrlForRental(String mapMarkOperationUrlForRental) {
        this.mapMarkOperationUrlForRental = mapMarkOperationUrlForRental;
    }

    public String getReturnCourseHint() {
        return returnCourseHint;
    }

    public void setReturnCourseHint(String returnCourseHint) {
        this.returnCourseHint = returnCourseHint;
    }

    public String getServiceHint() {
        return serviceHint;
    }

    public void setServiceHint(String serviceHint) {
        this.serviceHint = serviceHint;
    }

    public String getUsingVehicleOperationUrlForRental() {
        return usingVehicleOperationUrlForRental;
    }

    public void setUsingVehicleOperationUrlForRental(String usingVehicleOperationUrlForRental) {
        this.usingVehicleOperationUrlForRental = usingVehicleOperationUrlForRental;
    }

    public String getWaitingTakeVehicleOperationHintWithHelpForRental() {
        return waitingTakeVehicleOperationHintWithHelpForRental;
    }

    public void setWaitingTakeVehicleOperationHintWithHelpForRental(String waitingTakeVehicleOperationHintWithHelpForRental) {
        this.waitingTakeVehicleOperationHintWithHelpForRental = waitingTakeVehicleOperationHintWithHelpForRental;
    }

    public String getWaitingTakeVehicleOperationUrlForRental() {
        return waitingTakeVehicleOperationUrlForRental;
    }

    public void setWaitingTakeVehicleOperationUrlForRental(String waitingTakeVehicleOperationUrlForRental) {
        this.waitingTakeVehicleOperationUrlForRental = waitingTakeVehicleOperationUrlForRental;
    }

    public String getVehicleListPageReturnImg() {
        return vehicleListPageReturnImg;
    }

    public void setVehicleListPageReturnImg(String vehicleListPageReturnImg) {
        this.vehicleListPageReturnImg = vehicleListPageReturnImg;
    }

    /**
     * The five return-hint accessors follow the same pattern and none checks the others, so hints
     * can be set out of order or with gaps, such as One and Three set while Two stays null.
     */
    public String getVehicleReturnHintOne() {
        return vehicleReturnHintOne;
    }

    public void setVehicleReturnHintOne(String vehicleReturnHintOne) {
        this.vehicleReturnHintOne = vehicleReturnHintOne;
    }

    public String getVehicleReturnHintTwo() {
        return vehicleReturnHintTwo;
    }

    public void setVehicleReturnHintTwo(String vehicleReturnHintTwo) {
        this.vehicleReturnHintTwo = vehicleReturnHintTwo;
    }

    public String getVehicleReturnHintThree() {
        return vehicleReturnHintThree;
    }

    public void setVehicleReturnHintThree(String vehicleReturnHintThree) {
        this.vehicleReturnHintThree = vehicleReturnHintThree;
    }

    public String getVehicleReturnHintFour() {
        return vehicleReturnHintFour;
    }

    public void setVehicleReturnHintFour(String vehicleReturnHintFour) {
        this.vehicleReturnHintFour = vehicleReturnHintFour;
    }

    public String getVehicleReturnHintFive() {
        return vehicleReturnHintFive;
    }

    public void setVehicleReturnHintFive(String vehicleReturnHintFive) {
        this.vehicleReturnHintFive = vehicleReturnHintFive;
    }

    public String getVehicleConfirmPageRefreshImg() {
        return vehicleConfirmPageRefreshImg;
    }

    public void setVehicleConfirmPageRefreshImg(String vehicleConfirmPageRefreshImg) {
        this.vehicleConfirmPageRefreshImg = vehicleConfirmPageRefreshImg;
    }

    public String getDestinationMapPageImg() {
        return destinationMapPageImg;
    }

    public void setDestinationMapPageImg(String destinationMapPageImg) {
        this.destinationMapPageImg = destinationMapPageImg;
    }

    /**
     * Boolean accessors use a get prefix instead of is; JavaBeans introspection still names the
     * property isShowedForGoHintOperation, since it strips get from getIsShowedForGoHintOperation
     * and lowercases the first letter.
     */
    public boolean getIsShowedForGoHintOperation() {
        return isShowedForGoHintOperation;
    }

    public void setIsShowedForGoHintOperation(boolean isShowedForGoHintOperation) {
        this.isShowedForGoHintOperation = isShowedForGoHintOperation;
    }

    public boolean getIsShowedForMapMarkOperation() {
        return isShowedForMapMarkOperation;
    }

    public void setIsShowedForMapMarkOperation(boolean isShowedForMapMarkOperation) {
        this.isShowedForMapMarkOperation = isShowedForMapMarkOperation;
    }

    public boolean getIsShowedForReturnCourseHint() {
        return isShowedForReturnCourseHint;
    }

    public void setIsShowedForReturnCourseHint(boolean isShowedForReturnCourseHint) {
        this.isShowedForReturnCourseHint = isShowedForReturnCourseHint;
    }

    public boolean getIsShowedForReturnServiceHint() {
        return isShowedForReturnServiceHint;
    }

    public void setIsShowedForReturnServiceHint(boolean isShowedForReturnServiceHint) {
        this.isShowedForReturnServiceHint = isShowedForReturnServiceHint;
    }

    public boolean getIsShowedForUsingVehiclePageOperation() {
        return isShowedForUsingVehiclePageOperation;
    }

    public void setIsShowedForUsingVehiclePageOperation(boolean isShowedForUsingVehiclePageOperation) {
        this.isShowedForUsingVehiclePageOperation = isShowedForUsingVehiclePageOperation;
    }

    public boolean getIsShowedForWaitingVehicleOperationHintWithHelp() {
        return isShowedForWaitingVehicleOperationHintWithHelp;
    }

    public void setIsShowedForWaitingVehicleOperationHintWithHelp(boolean isShowedForWaitingVehicleOperationHintWithHelp) {
        this.isShowedForWaitingVehicleOperationHintWithHelp = isShowedForWaitingVehicleOperationHintWithHelp;
    }

    public boolean getIsShowedForWaitingVehiclePageOperation() {
        return isShowedForWaitingVehiclePageOperation;
    }

    public void setIsShowedForWaitingVehiclePageOperation(boolean isShowedForWaitingVehiclePageOperation) {
        this.isShowedForWaitingVehiclePageOperation = isShowedForWaitingVehiclePageOperation;
    }

    public boolean getIsShowedForVehicleListPageReturnImg() {
        return isShowedForVehicleListPageReturnImg;
    }

    public void setIsShowedForVehicleListPageReturnImg(boolean isShowedForVehicleListPageReturnImg) {
        this.isShowedForVehicleListPageReturnImg = isShowedForVehicleListPageReturnImg;
    }

    public boolean getIsShowedForDestinationMapPageImg() {
        return isShowedForDestinationMapPageImg;
    }

    /**
     * Like every flag setter it accepts false as well as true, so a flag can be cleared and the
     * guide then reads as not shown again.
     */
    public void setIsShowedForDestinationMapPageImg(boolean isShowedForDestinationMapPageImg) {
        this.isShowedForDestinationMapPageImg = isShowedForDestinationMapPageImg;
    }
}
