/*
 * Data holder for one branch as BranchInfoComponent shows it, made of public fields, with a nested
 * type for the shop style tags.
 */
package com.rental.commonlib.component.branch;

import android.content.Context;

import com.rental.theme.utils.Distance;

import java.util.List;

public class BranchinfoComponentData{

    /**
     * Sets distance to Distance.getDistance for lat and lng, then replaces it with
     * Distance.translateUnion of that value. Returns this so the call can be chained.
     */
    public BranchinfoComponentData updateDistance(Context context){
        distance = Distance.getDistance(context, lat, lng);
        distance = Distance.translateUnion(context, distance);
        return this;
    }

    public String lat;
    public String lng;
    public String address;
    /**
     * BranchInfoComponent.setData compares this value with BranchType values.
     */
    public int type;
    public int lineType;//联网离线状态
    public String branchId;

    public String name;
    public int car;
    public int pile;
    public String distance;
    public int returnFlag; // 1（仅支持同站）/2（可异站）
    public List<BranchShopTag> branchShopTagActivityStyleTag;
    public int redPacketsFlag;//绑定红包/1
    public int redPacketsSendPickUp;
    public int redPacketsSendReturn;
    public int dispatchSupportFlag;


    /**
     * A non-static inner class, so Java code can create an instance only through an enclosing
     * BranchinfoComponentData instance.
     */
    public class BranchShopTag {
        private String rentalShopId;    //	门店扩展标签数据ID
        private String color;    //	标签背景颜色
        private String content;    //	标签内容
        private String iconCode;  //	标签图标Code

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconCode() {
            return iconCode;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public String getRentalShopId() {
            return rentalShopId;
        }

        public void setRentalShopId(String rentalShopId) {
            this.rentalShopId = rentalShopId;
        }
    }
}
