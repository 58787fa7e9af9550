/*
 * Models a fragrance-cost response whose payload is a single object holding two flags, a device
 * id, a selected index and a list of cost options.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

// PayloadBean不是数组类型的响应

public class FragranceCostData extends ResponseDataBean<FragranceCostData.PayloadBean> {

    /**
     * One cost option; cost is kept as a String, while duration and ruleId are ints, and Lombok
     * generates the accessors, equals, hashCode and toString.
     */
    @Data
    public static class FragranceCost implements Serializable {
        private String description;
        private String cost;
        private int duration;
        private int ruleId;
    }

    @Data
    public class PayloadBean implements Serializable {

        private int fragranceFlag;
        private int fragranceCostFlag;
        private String fragranceDevId;
        private int selectIndex;
        private List<FragranceCost> fragranceCosts;
    }
}
