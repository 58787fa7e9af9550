/*
 * Response wrapper whose payload holds the branch list. Branches reuse RentalShopBaseDataList's
 * payload class.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;

import java.util.List;

import lombok.Data;

public class RentalBranchData extends ResponseDataBean<RentalBranchData.PayLoad> {
    @Data
    public static class PayLoad {
        /** The branches, in the shape of the shop base data. */
        private List<RentalShopBaseDataList.PayloadBean> rentalShopList;

        /**
         * A coordinate pair held as two strings, so callers must parse both before using them as
         * numbers.
         */
        @Data
        public static class Rail {
            private String latitude;
            private String longitude;
        }
    }
}
