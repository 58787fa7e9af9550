/*
 * Response envelope for one branch; Lombok's @Data generates the payload's accessors, equals,
 * hashCode and toString. returnFlag and onlineType are ints here.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BranchInfoData extends ResponseDataBean<BranchInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String rentalShopId;
        private String latitude;
        private int returnFlag;
        private String status;
        private String address;
        private String longitude;
        private String name;
        private int onlineType;
        private List<PictureList> rentalShopScenePictureList;
    }
}
