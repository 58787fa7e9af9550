/*
 * Response wrapper whose payload is a list nested three levels deep: entries keyed by vehicle mode
 * id, then named rule groups, then individual rule entries carrying prices, flags and labels.
 * Lombok's @Data generates accessors, equals, hashCode and toString at every level.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class BookValuationRuleData extends ResponseDataBean<List<BookValuationRuleData.PayloadBean>>{

    @Data
    public static class PayloadBean {

        private int vehicleModeId;
        private List<ValuationRulesVOSBean> valuationRulesVOS;

        @Data
        public static class ValuationRulesVOSBean implements Serializable {

            private String valuationRulesName;
            private List<ValuationRuleVOSBean> valuationRuleVOS;

            @Data
            public static class ValuationRuleVOSBean implements Serializable {

                private String groupName;
                private int holidayFlag;
                private String id;
                private String mainTitle;
                private String subTitle;
                private String currentPricePackage;
                private String invalidPricePackage;
                /**
                 * minimumCharge is numeric, while the price package fields beside it are held as
                 * strings.
                 */
                private double minimumCharge;
                private String label;
                private int valuationPackageId;
                private int disabledFlg;
                private int estimatedFlag;
                private List<LabelsBean> labels;
                private List<String> useTimeBucketList;
                /**
                 * Boxed Boolean, so checked is null until set, unlike the int flags above, which
                 * default to zero.
                 */
                private Boolean checked;

                @Data
                public static class LabelsBean implements Serializable {

                    private String color;
                    private String label;
                    private String labelDescribe;
                }
            }
        }
    }
}
