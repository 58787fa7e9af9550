/*
 * Plain holder for one shared-car deduction: start time, cost, and usage-time and mileage
 * descriptions, all strings.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class SharedDeductCostVo {
    private String beginTime;
    private String cost;
    private String useTimeDesc;
    private String mileageDesc;
}
