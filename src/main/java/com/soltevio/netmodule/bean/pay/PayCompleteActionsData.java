/*
 * Response bean whose payload is a list of action entries; Lombok @Data gives each entry and its
 * share details getters, setters, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PayCompleteActionsData extends ResponseDataBean<List<PayCompleteActionsData.PayloadEntity>> {

    @Data
    public class PayloadEntity {
        private int actionType;
        private String pictureUrl;
        private String id;
        private String couponReminderImgUrl;
        /**
         * Share details for this entry, typed by the sibling inner class below.
         */
        private ShareInfoData shareInformation;
    }

    @Data
    public class ShareInfoData{
        private String shareTitle;
        private String shareDescription;
        private String shareImage;
        private String shareUrl;
        private int shareWay;
    }
}
