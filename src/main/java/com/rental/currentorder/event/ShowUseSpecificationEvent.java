package com.rental.currentorder.event;

/**
 * Event - 用车说明的车行车辆说明
 */
public class ShowUseSpecificationEvent {
    /**
     * Codes match ShopTipType; ShopTipType.get maps unknown codes to PICTURE.
     */
    public int  bookTipType;  //用车说明类型   0：无，1：图片 2:文字
    public String bookTipName;
    public String bookTipDescription; //用车说明内容(图片/文字)
    public String bookTipBasePicUrl;
    public String shopPicUrl;         //用车说明的车行图片
    public String useVehiclePicUrl;   //用车说明的车辆图片
}
