/*
 * Displays the list of collectable coupons and forwards other screen events to
 * CollectCouponsActivity. The constructor sets up a JRecycleView with pull-up and pull-down turned
 * off and gives the adapter the same listData list this class keeps. showList refills that list in
 * place and notifies the adapter. Loading, messages, finishing and reloading are passed to the
 * activity or shown as a JMessageNotice. A tap on a coupon row reports a behaviour event and then
 * asks the activity to collect that coupon.
 */
package com.rental.currentorder.view.impl;

import android.support.v7.widget.LinearLayoutManager;

import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;
import com.m7.imkfsdk.utils.DensityUtil;
import com.rental.coupon.R;
import com.rental.currentorder.activity.CollectCouponsActivity;
import com.rental.currentorder.adapter.CollectCouponListAdapter;
import com.rental.currentorder.view.ICollectCouponsView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.event.OnRecycleViewChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectCouponsViewImpl implements ICollectCouponsView, OnRecycleViewChildClickListener {
    private CollectCouponsActivity activity;
    private JRecycleView recycleView;
    /**
     * The adapter is built around this same list object. Its contents therefore change through
     * clear and addAll, and a new list must not be assigned here once the adapter exists.
     */
    private List<CouponsWithPackageData.PayloadBean> listData = new ArrayList<>();
    private CollectCouponListAdapter adapter;

    public CollectCouponsViewImpl(CollectCouponsActivity activity, JRecycleView recycleView) {
        this.activity = activity;
        this.recycleView = recycleView;
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setPullUpEnable(false);
        recycleView.setPullDownEnable(false);
        adapter = new CollectCouponListAdapter(activity, listData);
        adapter.setChildClickListener(this);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void showList(List<CouponsWithPackageData.PayloadBean> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Clearing and refilling in place keeps the list the adapter holds up to date. A null
        // argument leaves the list empty.
        listData.clear();
        if (null!=list){
            listData.addAll(list);
        }
        // The top padding is always 15dp. The bottom padding is 30dp when the list is empty and 0
        // when it has rows.
        if (listData.size()<=0){
            recycleView.setPadding(0, DensityUtil.dip2px(15), 0, DensityUtil.dip2px(30));
        }else{
            recycleView.setPadding(0, DensityUtil.dip2px(15), 0, DensityUtil.dip2px(0));
        }
        // Runs after the padding change so that the adapter redraws from the refilled list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(activity.getApplicationContext(), activity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showloading() {
        activity.addCover();
    }

    @Override
    public void hideloading() {
        activity.removeCover();
    }

    @Override
    public void showMsg(String msg) {
        new JMessageNotice(activity.getApplicationContext(), msg).show();
    }

    @Override
    public void showContent() {
        activity.showContentLayout();
    }

    @Override
    public void updateReceivedStateForItem(int position) {
        if (adapter!= null){
            adapter.updateReceivedStateForItem(position);
        }
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void reloadData() {
        activity.reloadData();
    }

    /**
     * Items of any other type are ignored, so no event is reported and no collect request is made.
     */
    @Override
    public void childClick(int postion, Object item) {
        if (item instanceof CouponsWithPackageData.PayloadBean) {
            CouponsWithPackageData.PayloadBean carItem = (CouponsWithPackageData.PayloadBean) item;
            // The whole item's toString() is sent as the value of the key couponItemData in the
            // behaviour arguments.
            String args = activity.getArg(new String[]{"couponItemData"}, new String[]{carItem.toString()});
            activity.uploadNativeBehavior("1022002000", "1022002004", 8, "", args);
            // The row position goes along with the coupon id, which is turned into a String from
            // getId().
            activity.collectCoupon(postion, String.valueOf(carItem.getId()));
        }
    }
}
