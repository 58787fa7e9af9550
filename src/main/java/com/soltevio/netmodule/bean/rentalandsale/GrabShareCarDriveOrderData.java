/*
 * Holds a grab-order response: it parameterizes ResponseDataBean with PayloadBean, which carries
 * passenger orders, a route, ordered stops, matching flags, polling intervals and waypoints. The
 * nested beans only hold data, and Lombok generates their accessors.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 抢单时匹装数据订单数据
 */
public class GrabShareCarDriveOrderData extends ResponseDataBean<GrabShareCarDriveOrderData.PayloadBean> {
    /**
     * Only the implicit no-argument constructor exists here, because no constructor annotation is
     * present.
     */
    @Data
    public static class PayloadBean {

        private List<PassengerBean> passenger;
        /**
         * Each inner list is one point, so the route is a sequence of numeric points.
         */
        private List<List<Double>> route;
        private List<SortRouteBean> sortRoute;
        /**
         * Boxed Boolean and Integer fields stay null when a value is absent, while int fields such
         * as matchModel default to 0.
         */
        private Boolean matchFlag;
        private Boolean hasEnable;
        /**
         * BigDecimal keeps decimal values exact.
         */
        private BigDecimal eductionAmount;
        private Integer matchPollingSecond;
        private Integer statusPollingSecond;
        private Boolean sharedCarpoolSwitch;
        private int matchModel;
        /**
         * The distance is held as text, not as a number.
         */
        private String matchDistance;
        private List<WayPoint> wayPoints;
        private WayPoint startPoint;
        private WayPoint endPoint;

        @NoArgsConstructor
        @Data
        public static class PassengerBean {

            private String userId;
            private String realName;
            private String peOrderId;
            private String phoneNo;
            private String startPosName;
            private String endPosName;
            private int status;
            private List<Double> startPos;
            private List<Double> endPos;
            private int type;

        }

        @NoArgsConstructor
        @Data
        public static class SortRouteBean {

            private String peOrderId;
            private int type;
            private List<Double> coordinates;

        }

        /**
         * The all-args constructor takes poiName, then poi, in field order.
         */
        @NoArgsConstructor
        @AllArgsConstructor
        @Data
        public static class WayPoint {

            private String poiName;
            private List<Double> poi;

        }
    }
}
