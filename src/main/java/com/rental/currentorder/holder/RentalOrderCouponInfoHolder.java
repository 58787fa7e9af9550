/*
 * Binds a coupon card. fillViewPage reads the CouponInfoData at the given index into the title and
 * button texts. It then registers a click on the whole coupon layout that routes to the coupon
 * collection page for that coupon's id.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.CouponInfoData;

import java.util.List;

public class RentalOrderCouponInfoHolder extends ContentViewHolder {

    private List<BaseSlideListItemData> dataList;
    private Context context;
    private LinearLayout couponLayout;
    private TextView couponTitle, couponButton;
    public RentalOrderCouponInfoHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        couponLayout = (LinearLayout) itemView.findViewById(R.id.layout_order_card_coupon);
        couponTitle = (TextView) itemView.findViewById(R.id.tv_order_card_coupon_title);
        couponButton = (TextView) itemView.findViewById(R.id.btn_order_card_coupon);
    }

    @Override
    public void fillViewPage(int index) {
        // The item at this index must be a CouponInfoData, or the cast throws.
        CouponInfoData couponInfoData = (CouponInfoData) dataList.get(index);
        couponTitle.setText(couponInfoData.getTitle());
        couponButton.setText(couponInfoData.getSubTitle());
        // Registering here rather than in the constructor ties the click to the coupon of this
        // bind.
        initEvent(couponInfoData);
    }
    
    @Override
    public void bindClick(int index) {
    }
    
    @Override
    public void finish() {
    }
    
    private void initEvent(CouponInfoData couponInfoData) {
        // Set on every bind, replacing the previous listener, so the click always carries the
        // coupon bound last.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jumpToCollectCouponsPage(couponInfoData.getId());
            }
        });
    }
    
    /**
     * 跳转到领券页面
     *
     */
    private void jumpToCollectCouponsPage(int id) {
        Bundle params = new Bundle();
        // The id is sent as a string under couponConfId; for example, id 37 is sent as "37".
        params.putString("couponConfId", String.valueOf(id));
        Router.build("collectCoupons")
                .with(params)
                .go(context);
    }
}
