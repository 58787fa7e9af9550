/*
 * Wires up the charge-order detail screen from a Bundle and the activity. build reads the status
 * int and decides whether the order is finished. view picks the view implementation from that, and
 * presenter wraps the chosen view in a new presenter. orderId and click pass the order id and the
 * activity's binding to callbacks. build must run before view, and view before presenter and
 * changeType, because those read the stored activity, view and holder. changeType then shows or
 * hides four detail sections together, based on the finished flag.
 */
package com.rental.histotyorder.view.binding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.histotyorder.presenter.MyOrderChargePresenter;
import com.rental.histotyorder.util.HistoryOrderUtil;
import com.rental.histotyorder.view.IChargePresenterUpdater;
import com.rental.histotyorder.view.IChargeViewBindingUpdater;
import com.rental.histotyorder.view.IChargeViewUpdater;
import com.rental.histotyorder.view.IMyOrderChargeView;
import com.rental.histotyorder.view.IUpdateOrderId;
import com.rental.histotyorder.view.holder.MyOrderChargeViewHolder;
import com.rental.histotyorder.view.impl.MyChargeOrderCancelViewImpl;
import com.rental.histotyorder.view.impl.MyChargeOrderViewImpl;

public class ChargeViewDataBinding  {
    private MyOrderChargeViewHolder viewHolder ;
    /**
     * True when the stored int maps to a finished or refunded charge status; it drives both the
     * view choice and changeType.
     */
    private boolean finish;
    private MyOrderChargeActivity activity;
    /**
     * Raw int stored under "order_type"; passed unchanged to the cancel-capable view.
     */
    private int orderType;
    private IMyOrderChargeView chargeView;

    public ChargeViewDataBinding build(Bundle savedInstanceState , FragmentActivity activity) {
        // The cast requires a MyOrderChargeActivity; any other FragmentActivity throws
        // ClassCastException here.
        this.activity = (MyOrderChargeActivity) activity;
        // Bundle.getInt returns 0 for an absent key, so a missing entry is tested as status 0.
        orderType = savedInstanceState.getInt("order_type");
        finish = HistoryOrderUtil.isChargeFinishOrder(savedInstanceState.getInt("order_type"));
        return this ;
    }

    public ChargeViewDataBinding click(IChargeViewBindingUpdater updater) {
        updater.updateViewBind(activity.getBinding());
        return this ;
    }

    public ChargeViewDataBinding view(MyOrderChargeViewHolder viewHolder,IChargeViewUpdater updater) {
        this.viewHolder = viewHolder;
        // Unfinished orders get the cancel-capable view, which also receives the status int.
        // Finished or refunded orders get the plain detail view.
        if (!finish) {
            chargeView = new MyChargeOrderCancelViewImpl(activity, viewHolder,orderType);
        } else {
            chargeView = new MyChargeOrderViewImpl(activity, viewHolder);
        }
        updater.updateView(chargeView);
        return this ;
    }

    public ChargeViewDataBinding presenter(IChargePresenterUpdater updater) {
        // The presenter gets whatever view() stored; called before view(), it would receive null.
        updater.updatePresenter(new MyOrderChargePresenter(activity,chargeView));
        return this ;
    }

    public ChargeViewDataBinding orderId(Bundle savedInstanceState,IUpdateOrderId iUpdateOrderId) {
        // Bundle.getString returns null for an absent "his_order_id", and that null reaches the
        // callback as is.
        iUpdateOrderId.updateOrderId(savedInstanceState.getString("his_order_id"));
        return this ;
    }

    /**
     * 状态不同显示相应的view
     */
    public void changeType() {
        //未完成订单
        if (!finish) {
            //取消收费规则预取详情
            LinearLayout priceRuleParent = viewHolder.getPriceRuleParent();
            priceRuleParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(priceRuleParent, View.GONE);
            LinearLayout chargeShopParent = viewHolder.getChargeShopParent();
            chargeShopParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chargeShopParent, View.GONE);
            LinearLayout costDetailParent = viewHolder.getCostDetailParent();
            costDetailParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(costDetailParent, View.GONE);
            //充电清单
            LinearLayout chargeDetailListParent = viewHolder.getChargeDetailListParent();
            chargeDetailListParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chargeDetailListParent, View.GONE);
        } else {
            //预取收费规则预取详情
            LinearLayout priceRuleParent = viewHolder.getPriceRuleParent();
            priceRuleParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(priceRuleParent, View.VISIBLE);
            LinearLayout chargeShopParent = viewHolder.getChargeShopParent();
            chargeShopParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(chargeShopParent, View.VISIBLE);
            LinearLayout costDetailParent = viewHolder.getCostDetailParent();
            costDetailParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(costDetailParent, View.VISIBLE);
            //充电清单
            LinearLayout chargeDetailListParent = viewHolder.getChargeDetailListParent();
            chargeDetailListParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(chargeDetailListParent, View.VISIBLE);
        }

    }
}
