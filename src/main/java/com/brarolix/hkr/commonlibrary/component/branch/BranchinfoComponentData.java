/*
 * Carries one branch's display data as public fields plus a list of shop tags. updateDistance
 * fills distance from lat and lng in two steps and returns the same object, so the call can be
 * chained.
 */
package com.brarolix.hkr.commonlibrary.component.branch;

import android.content.Context;

import com.prilanex.theme.utils.Distance;

import java.util.List;

public class BranchinfoComponentData {

    public String name;
    public String address;
    public String distance;
    public String lat;      //纬度
    public String lng;      //经度
    public int lineType;
    public int returnFlag;
    public String branchId;
    public int type;
    public int pile;//桩数
    public int car;//空位数

    public int redPacketsFlag;
    public int redPacketsSendPickUp;
    public int redPacketsSendReturn;

    public int dispatchSupportFlag;

    /**
     * Not read anywhere in this class; it is a plain holder for tag entries.
     */
    public List<BranchShopTag> branchShopTagActivityStyleTag;

    /**
     * The raw getDistance result is passed through translateUnion before it is stored, both with
     * the given context; distance is overwritten on every call.
     */
    public BranchinfoComponentData updateDistance(Context context) {
        distance = Distance.getDistance(context, lat, lng);
        distance = Distance.translateUnion(context, distance);
        return this;
    }

    /**
     * Non-static inner class, so every instance must be created from, and stays tied to, an
     * enclosing BranchinfoComponentData instance.
     */
    public class BranchShopTag {

        private String color;
        private String content;
        private String iconCode;
        private String rentalShopId;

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
