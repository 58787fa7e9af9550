/*
 * Serializable bean with Lombok-generated accessors for one deduction entry: start time, cost,
 * mileage and usage duration, all held as strings.
 */
package com.soltevio.netmodule.bean.order;

import java.io.Serializable;

import lombok.Data;

@Data
public class SharedDeductDetailData implements Serializable {
    private String beginTime;
    private String cost;
    private String mileageDesc;
    private String useTimeDesc;
}
