/*
 * Adds vehicle reminder fields and a rental shop id to slide-list item data; equals and hashCode
 * also compare the inherited fields.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NoVehicleData extends BaseSlideListItemData {

    private int vehicleRemindFlag;
    private long vehicleRemindTime;
    private String vehicleRemindId;
    private String rentalShopId;
}
