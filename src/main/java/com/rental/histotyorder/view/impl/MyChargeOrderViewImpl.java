/*
 * Fills the charge-order detail screen of MyOrderChargeActivity from a MyOrderChargeViewData and
 * shows the billing-rule dialog, acting as the IMyOrderChargeView that the presenter side calls.
 * Loading is shown through the activity's cover: showLoading adds it, and every display or error
 * method removes it. showViews fills the text fields, loads the pile picture, binds two lists to
 * adapters created once in the constructor, and then reveals the scroll view. showNetError reveals
 * the no-data view instead. Rx subscriptions go into the activity's CompositeSubscription, not
 * into this class.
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
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.dialog.BillingRuleDialog;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.histotyorder.adapter.MyOrderActionListAdapter;
import com.rental.histotyorder.adapter.MyOrderChargeListAdapter;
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

public class MyChargeOrderViewImpl implements IMyOrderChargeView {

    /**
     * Picture box for the pile image; each load passes both values through ScreenUtil.dip2px
     * before handing them to Glide's override.
     */
    private static final int PIC_WIDTH = 120, PIC_HEIGHT = 60;

    private MyOrderChargeActivity activity;
    private MyOrderChargeViewHolder viewHolder;

    /**
     * Both adapters are built once and reused, so repeated showViews calls only replace their data
     * and rebind the same instances.
     */
    private MyOrderActionListAdapter adapter;
    private MyOrderChargeListAdapter chargeListAdapter;

    public MyChargeOrderViewImpl(MyOrderChargeActivity activity, MyOrderChargeViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        adapter = new MyOrderActionListAdapter(activity);
        chargeListAdapter = new MyOrderChargeListAdapter(activity);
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
    public void showViews(MyOrderChargeViewData viewData) {
        // The cover comes off as soon as data arrives, but the content stays hidden until the
        // scroll view is revealed at the end.
        hideLoading();
        viewHolder.getTvCarPort().setText(viewData.getCarPort());
        // The label and the pile number are joined directly, with no separator added here.
        viewHolder.getTvPileNum().setText(activity.getResources().getString(R.string.my_order_charge_num) + viewData.getPileNum());
        Glide.with(activity).load(viewData.getPilePicUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .fitCenter()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvPilePic());
        viewHolder.getTvPriceRule().setText(viewData.getPriceRule());
        viewHolder.getTvChargeShop().setText(viewData.getChargeShop());
        // Time gets the minute unit appended; power gets two strings appended, in the order value
        // + unit_degree + my_order_charge_unit_power.
        viewHolder.getTvChargeTime().setText(viewData.getChargeTime() + activity.getResources().getString(R.string.unit_minute));
        viewHolder.getTvChargePower().setText(viewData.getChargePower() + activity.getResources().getString(R.string.unit_degree) + activity.getResources().getString(R.string.my_order_charge_unit_power));
        // The three amounts are prefixed with the ￥ sign and otherwise shown exactly as the view
        // data returns them, with no number formatting here.
        viewHolder.getTvChargeCostMoney().setText("￥"+viewData.getChargeCostMoney());
        viewHolder.getTvServiceMoney().setText("￥"+viewData.getServiceMoney());
        viewHolder.getTvConsumptions().setText("￥"+viewData.getConsumptions());
        chargeListAdapter.setData(viewData.getChargeDetailList());
        viewHolder.getListChargeDetail().setAdapter(chargeListAdapter);
        // Runs after setAdapter so it works on the adapter just attached; the action list below
        // follows the same order.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListChargeDetail());
        adapter.setData(viewData.getActionList());
        viewHolder.getListAction().setAdapter(adapter);
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());
        // Makes the picture focusable and gives it focus, so initial focus sits on the picture
        // rather than on one of the lists inside the scroll view.
        viewHolder.getIvPilePic().setFocusable(true);
        viewHolder.getIvPilePic().setFocusableInTouchMode(true);
        viewHolder.getIvPilePic().requestFocus();
        // The scroll view is revealed only after every field and list is populated, and VdsAgent
        // is told of the same visibility change.
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) scrollview, View.VISIBLE);
    }

    @Override
    public void showChargeRules(List<GetChargeRulesViewData> list) {
        BillingRuleDialog notificationDataDialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The cast needs the runtime List to be Serializable, otherwise it throws
        // ClassCastException. The rules reach the dialog only through this argument bundle.
        bundle.putSerializable("charge_rules", (Serializable) list);
        notificationDataDialog.setArguments(bundle);
        notificationDataDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_Fragment);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The dialog is shown and reported to VdsAgent with the same manager and the same
        // RULEDIALOG tag; the cover is removed only after the dialog is shown.
        notificationDataDialog.show(supportFragmentManager, "RULEDIALOG");
        VdsAgent.showDialogFragment(notificationDataDialog, supportFragmentManager, "RULEDIALOG");
        hideLoading();
    }

    @Override
    public void showNetError() {
        // Removes the cover, shows the net_error notice and reveals the no-data view, leaving the
        // scroll view's visibility unchanged.
        hideLoading();
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
        FrameLayout noDataView = viewHolder.getNoDataView();
        noDataView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) noDataView, View.VISIBLE);
    }

    @Override
    public void complete() {
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return activity.getCompositeSubscription();
    }
}
