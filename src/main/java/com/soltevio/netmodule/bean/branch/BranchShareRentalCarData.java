/*
 * Wraps a payload of two shop image fields in ResponseDataBean, with Lombok's @Data supplying the
 * payload's accessors, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class BranchShareRentalCarData extends ResponseDataBean<BranchShareRentalCarData.PayloadBean> implements Serializable {

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class PayloadBean {

        private String shopMaintainImg;
        private String shopNoVehiclesImg;

    }
}
