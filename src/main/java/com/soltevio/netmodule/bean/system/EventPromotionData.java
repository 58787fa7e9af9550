/*
 * Response model whose payload groups promotion entries by business: rental, reservation, test
 * drive and generic. Each group holds lists of one shared entry type, split by placement field
 * names, so a single entry class serves every placement.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

public class EventPromotionData extends ResponseDataBean<EventPromotionData.PayLoad> {

    @Data
    public static class PayLoad {
        private RentalBusinessBean rentalBusiness;
        private ReservationBusinessBean reservationBusiness;
        private TestDriveBusinessBean testDriveBusiness;
        private GenericBusinessBean genericBusiness;

        @Data
        public static class RentalBusinessBean {
            private List<EventPromotionBean> broadside;
            private List<EventPromotionBean> upglide;
            private List<EventPromotionBean> vehicle;
            private List<EventPromotionBean> order;
        }

        @Data
        public static class ReservationBusinessBean {
            private List<EventPromotionBean> vehicle;
        }

        @Data
        public static class TestDriveBusinessBean {
            private List<EventPromotionBean> vehicle;
        }

        @Data
        public static class GenericBusinessBean {
            private List<EventPromotionBean> broadside;
            private List<EventPromotionBean> activity;
            private List<EventPromotionBean> bottom;
        }

        /**
         * Entry type used by every list above, carrying an icon, a title, and a target and action
         * from the route package.
         */
        @Data
        public static class EventPromotionBean {
            private String icon;
            private String title;
            private TargetBean target;
            private ActionBean action;

        }
    }
}
