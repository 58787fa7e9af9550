/*
 * Response payload for a booked order. PayloadBean carries ids, names and station details for
 * pick-up and return, the booking window and timestamps, and a list of OrderActionVO entries, each
 * pairing an int action code with its time. Almost every value, times and costs included, is a
 * string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BookOrder extends ResponseDataBean<BookOrder.PayloadBean> {
    @Data
    public static class OrderActionVO {
        /**
         * A primitive int, so an absent code reads as 0.
         */
        private int actionCode;
        private String actionTime;
    }

    @Data
    public static class PayloadBean {
        private String cardVehicleId;
        private String cardVehicleName;
        private String id;
        private String rentalValuationRuleId;
        private String status;
        private String testFlag;
        private String vehicleId;
        private String vehicleModelName;
        private String vehicleModelSeatNumber;
        private String vehicleModelType;
        private String vehicleName;
        private String vehiclePickUpStationId;
        private String vehiclePickUpStationName;
        private String vehiclePickUpTime;
        private String vehicleReturnStationId;
        private String vehicleReturnStationName;
        private String vehicleReturnTime;
        private String bookingStartTime;
        private String bookingEndTime;
        private String activeTime;
        private String bookingTime;
        private String vehicleModelPicUrl;
        private String vehicleModelId;
        private String currentTime;
        private String aerCost;
        /**
         * Boxed, so an absent value stays null; compare it with equals, or unbox it only after a
         * null check.
         */
        private Integer aerUseFlag;
        /**
         * Lombok's getter returns the list as set, so it can be null when the server sends none.
         */
        private List<BookOrder.OrderActionVO> orderActionVOList;
        private String aerUnitPrice;
        private String aerHour;
        private String aerCostMaxInTime;
    }
}
