/*
 * Response bean for the call that starts carpool matching for a driver. ResponseDataBean wraps a
 * PayloadBean whose carpoolMatches list holds one CarpoolMatchPayloadBean per matched order.
 * Lombok supplies the accessors. The nested beans are Serializable, like the outer class.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * @description @备注 司机点开始配对拼车, 返回接送单
 */

public class OpenShareCarDriveData extends ResponseDataBean<OpenShareCarDriveData.PayloadBean> implements Serializable {

    @Data
    public static class PayloadBean implements Serializable {
        private List<CarpoolMatchPayloadBean> carpoolMatches;
    }

    @Data
    public static class CarpoolMatchPayloadBean implements Serializable {
        @Getter
        private String carpoolId;//ve单号
        @Getter
        private String userId;//用户id
        @Getter
        private String realName;//乘客姓名
        @Getter
        private String createTime;//创建时间
        @Getter
        private String byCarTime;//接车时间
        /**
         * Boxed Double, so a missing price stays null rather than becoming 0.0.
         */
        @Getter
        private Double deduct;//价格
        @Getter
        private String startPosName;//开始位置
        @Getter
        private String endPosName;//结束位置
        @Getter
        private int peopleNum;//人数
        @Setter
        private Boolean check;
        @Getter
        private String expectedByCarTimeText;//接车时间内容提示

        /**
         * This hand-written getter takes the place of the Lombok one, so an unset check reads as
         * false and never null. For example, a freshly parsed entry reports false until
         * setCheck(true) is called.
         */
        public Boolean getCheck() {
            if (check == null) {
                return false;
            }
            return check;
        }
    }
}
