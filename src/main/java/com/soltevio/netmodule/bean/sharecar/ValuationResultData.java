/*
 * Binds the shared response base to a serializable pricing payload made of string prices and two
 * lists of time-window rules, one for mileage and one for time.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class ValuationResultData extends ResponseDataBean<ValuationResultData.PayloadBean> {

    @Data
    public static class PayloadBean implements Serializable {

        private String startPrice;

        private String unitMileagePrice;

        private String unitTimePrice;

        private List<PeakValleyRuleVO> peakValleyMileagePrice;

        private List<PeakValleyRuleVO> peakValleyTimePrice;

        private String priceText;

        private String originalPrice;

        private String discountPrice;

        /**
         * Stays Serializable because PayloadBean holds lists of it; serializing the payload would
         * otherwise fail on these elements.
         */
        @Data
        public static class PeakValleyRuleVO implements Serializable {
            private String endTime;
            private String startTime;
            private String unitPrice;
        }
    }

}
