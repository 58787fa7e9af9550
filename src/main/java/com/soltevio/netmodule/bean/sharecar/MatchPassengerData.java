/*
 * Plain data holder for a matched ride: passenger, driver, vehicle and order details, positions
 * and remaining times; Lombok @Data generates its accessors.
 */
package com.soltevio.netmodule.bean.sharecar;

import java.util.List;

import lombok.Data;

@Data
public class MatchPassengerData {
    private String userId;
    private String realName;
    private String peOrderId;
    private String phoneNo;
    private int status;
    private long remainingTime;
    private long remainingDestinationTime;
    private String orderId;
    private String driveRealName;
    private String driverPhoneNo;
    private String vno;
    private String vehicleImg;
    private String vehicleModelSeat;
    private String policePhoneNo;
    private String servicePhoneNo;
    private List<Double> startPos;
    private List<Double> endPos;
    /**
     * Route is a list of points, each itself a list of Double values.
     */
    private List<List<Double>> route;
    private List<Double> driveCurrentPos;
    private int direction;
    /**
     * Amount is held as text, not as a number.
     */
    private String rideAmount;
    private String createTime;
    private String startPosName;
    private String endPosName;
}
