/*
 * Response envelope whose payload holds one list of branches. Each has its position as text and
 * car and lot as ints, while returnFlag, onlineType and status are strings, unlike the ints in
 * BranchInfoData. @Data gives each class its accessors.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BranchList extends ResponseDataBean<BranchList.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<BranchList.PayloadBean.ListBean> list;

        @Data
        public static class ListBean {
            private String rentalShopId;
            private String name;
            private String latitude;
            private String longitude;
            private int car;
            private int lot;
            private String address;
            private String returnFlag;
            private String onlineType;
            private String status;
        }
    }
}
