package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalOrderResult extends ResponseDataBean<RentalOrderResult.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
    @Data
    public static class RentalOrderEntity {
        @Data
        public static class ActionListEntity {
        }
        @Data
        public static class AppStylesEntity {
        }
        @Data
        public static class BillingInfoEntity {
            @Data
            public static class PeakValleyPriceTemplatesEntity {
            }
        }
        @Data
        public static class EndRentalShopEntity {
        }
        @Data
        public static class StartRentalShopEntity {
        }
        @Data
        public static class VehicleEntity {
            @Data
            public static class AppStylesEntity {
            }
            @Data
            public static class BillingInfoEntity {
            }
            @Data
            public static class VehicleModeEntity {
            }
            @Data
            public static class VehicleRealtimeEntity {
            }
        }
    }
}
