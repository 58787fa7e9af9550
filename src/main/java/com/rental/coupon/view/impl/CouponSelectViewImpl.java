/*
 * Shows coupons for selection by handing them to CouponSelectAdapter and switching the list and
 * its button between visible and gone together. showList treats null or empty input as no result;
 * otherwise it loads the adapter, shows both views and calls the activity's showData.
 */
package com.rental.coupon.view.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.coupon.activity.CouponSelectActivity;
import com.rental.coupon.adapter.CouponSelectAdapter;
import com.rental.coupon.view.ICouponSelectView;
import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

/**
 * The coupons that can pay for an order: the list with the "no coupon" button under it, or the
 * activity's empty view when there are none.
 */
public class CouponSelectViewImpl implements ICouponSelectView {
    private CouponSelectActivity activity;
    private ListView listView;
    private CouponSelectAdapter adapter;
    private FrameLayout selectButton;

    public CouponSelectViewImpl(CouponSelectActivity activity, ListView listView, CouponSelectAdapter adapter, FrameLayout selectButton) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.selectButton = selectButton;
        listView.setAdapter(adapter);
    }

    @Override
    public void showList(List<CouponViewData> couponViewDataList) {
        if (couponViewDataList == null || couponViewDataList.isEmpty()) {
            hasNoResult();
            return;
        }
        adapter.setResult(couponViewDataList);
        adapter.notifyDataSetChanged();
        setShown(true);
        activity.showData();
    }

    @Override
    public void complete() {
        // Only removes the activity's cover; the list and empty view keep their state.
        activity.removeCover();
    }

    @Override
    public void hasNoResult() {
        setShown(false);
        activity.showNoData();
    }

    private void setShown(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden list and button take no layout space.
        int visibility = shown ? View.VISIBLE : View.GONE;
        listView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(listView, visibility);
        selectButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(selectButton, visibility);
    }
}
