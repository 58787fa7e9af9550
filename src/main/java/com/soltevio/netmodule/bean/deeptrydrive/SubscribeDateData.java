/*
 * Models a response whose type argument is a list of PayloadBean days, each holding a label and
 * its time slot entries; only the nested classes get Lombok accessors.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

import java.util.List;

public class SubscribeDateData extends ResponseDataBean<List<SubscribeDateData.PayloadBean>> {

    @Data
    public static class PayloadBean {
        private String dayText;
        private List<TdTimeItemListBean> tdTimeItemList;

        @Data
        public static  class TdTimeItemListBean {
            private String timeText;
            private String timeVal;
        }
    }
}
