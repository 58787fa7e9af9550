/*
 * Fills the charge order detail screen of MyOrderChargeActivity from a MyOrderChargeViewData,
 * acting as its IMyOrderChargeView. showViews writes the car port, pile number and pile picture.
 * It then appends an order status row named from orderType to the action list, binds that list to
 * the adapter made in the constructor, and reveals the scroll view. showChargeRules opens a
 * BillingRuleDialog with the rules, and showNetError shows a notice and the no-data view. Each of
 * these three methods removes the activity's loading cover.
 */
package com.rental.histotyorder.view.impl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.dialog.BillingRuleDialog;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.histotyorder.adapter.MyOrderActionListAdapter;
import com.rental.histotyorder.enu.MyOrderChargeStatus;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.histotyorder.view.IMyOrderChargeView;
import com.rental.histotyorder.view.data.MyOrderChargeViewData;
import com.rental.histotyorder.view.holder.MyOrderChargeViewHolder;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ListViewUtil;

import java.io.Serializable;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MyChargeOrderCancelViewImpl implements IMyOrderChargeView {
    /**
     * The picture target size is given in dp. ScreenUtil.dip2px converts both values before
     * Glide's override.
     */
    private static final int PIC_WIDTH = 120;
    private static final int PIC_HEIGHT = 60;
    private MyOrderChargeActivity activity;
    private MyOrderChargeViewHolder viewHolder;
    private MyOrderActionListAdapter adapter;
    /**
     * Passed to MyOrderChargeStatus.get in showViews to name the status row.
     */
    private int orderType;

    public MyChargeOrderCancelViewImpl(MyOrderChargeActivity activity, MyOrderChargeViewHolder viewHolder, int orderType) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.orderType = orderType;
        // One adapter is made per view and reused. showViews only replaces its data.
        adapter = new MyOrderActionListAdapter(activity);
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showViews(MyOrderChargeViewData data) {
        hideLoading();
        viewHolder.getTvCarPort().setText(data.getCarPort());
        viewHolder.getTvPileNum().setText(activity.getResources().getString(R.string.my_order_charge_num)
                + data.getPileNum());
        Glide.with(activity).load(data.getPilePicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().fitCenter()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvPilePic());
        // The status row puts the status name in the time field and the order_status label in the
        // action field. It is appended after the entries the data already holds.
        ActionListBean actionListBean = new ActionListBean();
        actionListBean.setTime(MyOrderChargeStatus.get(orderType).getName());
        actionListBean.setActionName(activity.getResources().getString(R.string.order_status));
        data.getActionList().add(actionListBean);//订单状态添加到操作记录列表上
        adapter.setData(data.getActionList());
        viewHolder.getListAction().setAdapter(adapter);
        // The list height is recomputed after the adapter is set, so the measurement includes the
        // appended status row.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());
        viewHolder.getIvPilePic().setFocusable(true);
        viewHolder.getIvPilePic().setFocusableInTouchMode(true);
        viewHolder.getIvPilePic().requestFocus();
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollview, View.VISIBLE);
    }

    @Override
    public void showChargeRules(List<GetChargeRulesViewData> rulesData) {
        BillingRuleDialog dialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The rules list is stored under the key charge_rules. The cast throws ClassCastException
        // if the list's runtime type is not Serializable.
        bundle.putSerializable("charge_rules", (Serializable) rulesData);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_Fragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        dialog.show(fragmentManager, "RULEDIALOG");
        // VdsAgent receives the same dialog, fragment manager and RULEDIALOG tag that show used.
        VdsAgent.showDialogFragment(dialog, fragmentManager, "RULEDIALOG");
        // The cover is removed only after the dialog has been shown.
        hideLoading();
    }

    @Override
    public void showNetError() {
        hideLoading();
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
        //无网络状态界面
        FrameLayout noDataView = viewHolder.getNoDataView();
        noDataView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(noDataView, View.VISIBLE);
    }

    @Override
    public void complete() {

    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Returns the activity's CompositeSubscription, so subscriptions added through this view
        // go into the activity's collection.
        return activity.getCompositeSubscription();
    }
}
