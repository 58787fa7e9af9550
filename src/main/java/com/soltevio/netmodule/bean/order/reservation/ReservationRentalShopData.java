/*
 * Lombok-generated data holder for a rental shop shown during reservation: its location,
 * identifiers, pictures, delivery settings and display tags. Getters, setters, toString and
 * field-based equals/hashCode come from the annotations, so two instances with equal fields
 * compare equal. The two nested classes hold the elements of the tag and picture lists.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.branch.RentalBranchData;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ReservationRentalShopData {
    private String address;
    /**
     * Primitive fields such as these default to 0 when never set, while String and List fields
     * stay null.
     */
    private double latitude;
    private double longitude;
    private String name;
    private long rentalShopId;
    private String bookPicUrl;
    private String returnPicUrl;
    private String cityId;
    private int status;
    private int onlineType;
    private String dispatchRuleFlag;
    private int redPacketsSendPickUp;
    /**
     * Reuses the nested Rail type from RentalBranchData.PayLoad rather than declaring its own.
     */
    private List<RentalBranchData.PayLoad.Rail> railList;
    private int returnFlag;
    private String returnFlagDes;
    private int dispatchSupportFlag;//是否支持送车
    private String dispatchFeeTagDes;//派车费用标签显示
    /**
     * Each element pairs a color string with its text content.
     */
    private List<ShopActivityStyleTagVO> shopActivityStyleTags;
    private List<ShopPictureVO> shopPictures;
    private String bookTipBasePicUrl;//运营区展示图底图地址
    private int bookTipType;//运营区展示图图标类型
    private String bookTipName;//图标文字描述
    private String bookTipDescription;//图标描述详情
    private String dispatchBilling;//派车规则
    private List<String> dispatchContentList;//派车内容
    private String shopDetailDes;//进店首页活动文案

    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class ShopActivityStyleTagVO{
        private String color;
        private String content;
    }

    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class ShopPictureVO{
        private int sort;
        private String url;
    }
}
