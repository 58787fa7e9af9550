/*
 * Response wrapper whose payload is a list of groups, each with a display name and time entries
 * pairing a label with a timestamp.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BookTimeRuleData extends ResponseDataBean<List<BookTimeRuleData.PayloadBean>>{
    @Data
    public static class PayloadBean{

        private String dateShowName;
        private List<ReservationTimeRulesBean> reservationTimeRules;

        @Data
        public static class ReservationTimeRulesBean {

            private String timeShowName;
            /**
             * Boxed Long, so an absent timestamp stays null instead of defaulting to zero.
             */
            private Long timeStamp;

        }
    }
}
