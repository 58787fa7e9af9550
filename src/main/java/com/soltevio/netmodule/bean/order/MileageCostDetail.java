/*
 * Plain holder for one mileage cost line: mileage, cost and a name, all strings.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class MileageCostDetail {
    private String mileage;
    private String cost;
    private String name;
}
