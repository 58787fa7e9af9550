/*
 * Slide-list item for one vehicle-use reminder, with Lombok accessors.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is true, equality also compares the inherited BaseSlideListItemData fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleRemindData extends BaseSlideListItemData{
    /**
     * 用车提醒标记
     */
    private int vehicleRemindFlag;
    /**
     * 用车提醒时间long
     */
    private long vehicleRemindTime;
    /**
     * 用车提醒id
     */
    private String vehicleRemindId;
    /**
     * 提醒门店id
     */
    private String rentalShopId;

}
