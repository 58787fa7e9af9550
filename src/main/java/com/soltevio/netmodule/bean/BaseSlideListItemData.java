/*
 * Holds the type code of one entry in the slide panel list, with named constants for the codes 0
 * through 15; the setter returns the same object so creation and typing can be chained.
 */
package com.soltevio.netmodule.bean;

/**
 * desc   : 侧滑面板的数据bean
 */
public class BaseSlideListItemData {

    /**
     * An item whose type is never set keeps the int default 0, which matches ITEM_TYPE_SHOP_INFO.
     */
    private int itemType;
    public static final int ITEM_TYPE_SHOP_INFO = 0;
    public static final int ITEM_TYPE_RED_PACKET_INFO = 1;   // 红包信息
    public static final int ITEM_TYPE_VEHICLE_INFO = 2;
    public static final int ITEM_TYPE_NO_VEHICLE = 3;
    public static final int ITEM_TYPE_VEHICLE_REMIND = 4;
    public static final int ITEM_TYPE_NO_VEHICLE_NON_OPERATION = 5;
    public static final int ITEM_TYPE_RENTAL_VEHICLE_INFO = 6;         // 租车中车辆信息
    public static final int ITEM_TYPE_RENTAL_VALUATION_INFO = 7;       // 租车中车辆估值信息
    public static final int ITEM_TYPE_RENTAL_ACTION_INFO = 8;          // 租车中车辆行驶信息
    public static final int ITEM_TYPE_RENTAL_SHOP_INFO = 9;            // 租车中网点及服务信息
    public static final int ITEM_TYPE_RENTAL_COUPON_INFO = 10;         // 租车中优惠券信息
    public static final int ITEM_TYPE_RENTAL_SELECT_RETURN_BRANCH_OPERATION = 11;  // 租车回车时选择附近网点
    public static final int ITEM_TYPE_RENTAL_TAKE_AND_RETURN_BRANCH_INCO = 12;  // 租车回车-送车接车地址
    public static final int ITEM_TYPE_CERTIFICATION_GUIDE = 13;         // 认证指引项
    public static final int ITEM_TYPE_RENTALING_RETURN_BRANCH = 14;     // 租车中还车网点
    public static final int ITEM_TYPE_RENTAL_SHARE_CAR = 15;            // 共享车租车中车辆信息

    public int getItemType() {
        return itemType;
    }

    /**
     * Stores any int as given, without checking it against the constants, and returns this object
     * for chaining.
     */
    public BaseSlideListItemData setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
