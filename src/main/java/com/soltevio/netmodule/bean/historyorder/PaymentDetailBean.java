/*
 * Payment breakdown response whose payload pairs a list of title/content fee lines with a separate
 * list of picture strings.
 */
package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code also cover the inherited response fields, not only the payload.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PaymentDetailBean  extends ResponseDataBean<PaymentDetailBean.PayloadBean> {

    @Data
    public static class PayloadBean {
        /**
         * title : 免费时间
         * content : 起步价(含10分钟)
         */

        private List<PushFeeInfoDataBean> pushFeeInfoData;
        private List<String> pushFeePictureData;
        @Data
        public static class PushFeeInfoDataBean {
            private String title;
            private String content;
        }
    }
}
