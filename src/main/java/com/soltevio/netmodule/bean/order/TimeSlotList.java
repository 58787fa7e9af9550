/*
 * Plain holder for one time slot: begin and end time, cost and name, all strings.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class TimeSlotList {
    private String beginTime;
    private String endTime;
    private String cost;
    private String name;
}
