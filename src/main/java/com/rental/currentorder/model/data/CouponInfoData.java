/*
 * List item model for a coupon that adds an int id, a title and a subtitle to
 * BaseSlideListItemData. Each setter returns this, so calls can be chained, as in new
 * CouponInfoData().setId(1).setTitle(t).
 */
package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

public class CouponInfoData extends BaseSlideListItemData {

    private int id;
    private String title;
    private String subTitle;

    public int getId() {
        return id;
    }

    public CouponInfoData setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CouponInfoData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public CouponInfoData setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

}
