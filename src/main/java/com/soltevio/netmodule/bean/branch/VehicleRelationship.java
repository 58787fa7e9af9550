/*
 * Response with a single boxed Integer flag, which stays null when the payload leaves it unset.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleRelationship extends ResponseDataBean<VehicleRelationship.PayloadBean> {
    @Data
    public static class PayloadBean {
        private Integer hasRelationship;
    }
}
