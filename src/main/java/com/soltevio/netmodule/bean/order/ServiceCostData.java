/*
 * Serializable bean with Lombok-generated accessors for one cost line: its title, its price as
 * text and a flag for showing an arrow.
 */
package com.soltevio.netmodule.bean.order;

import java.io.Serializable;

import lombok.Data;

@Data
public class ServiceCostData implements Serializable {
    private String price;
    // 是否需要展示右箭头
    private boolean showOperation;
    private String title;
}
