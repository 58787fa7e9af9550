/*
 * Decides from the launch Bundle whether a rental order is finished, then wires the matching view
 * implementation, the presenter and the order id into the hosting screen through callbacks. Calls
 * must run in order: build reads the Bundle and activity, and view picks MyRentalOrderViewImpl for
 * finished orders or MyRentalOrderCancelViewImpl otherwise. presenter wraps that chosen view, and
 * changeType then shows or hides the price and cost sections on the holder given to view.
 */
package com.rental.histotyorder.view.binding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.activity.MyOrderRentalActivity;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.presenter.MyOrderRentalPresenter;
import com.rental.histotyorder.util.HistoryOrderUtil;
import com.rental.histotyorder.view.IMyOrderRentalView;
import com.rental.histotyorder.view.IUpdateOrderId;
import com.rental.histotyorder.view.IUpdateRentalPresenter;
import com.rental.histotyorder.view.IUpdateRentalView;
import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;
import com.rental.histotyorder.view.impl.MyRentalOrderCancelViewImpl;
import com.rental.histotyorder.view.impl.MyRentalOrderViewImpl;

public class RentalViewDataBinding {

    /**
     * Chosen in view and passed to MyOrderRentalPresenter by presenter, so calling presenter first
     * hands the presenter null.
     */
    private IMyOrderRentalView  rentalView;
    private MyOrderRentalViewHolder viewHolder;
    private MyOrderRentalActivity activity;
    /**
     * Result of HistoryOrderUtil.isFinishOrder for the bundle's order type; it selects both the
     * view implementation and which sections changeType shows.
     */
    private boolean finish;
    private int orderType;

    public RentalViewDataBinding build(Bundle bundle, FragmentActivity activity){
        // The activity must be a MyOrderRentalActivity, or this cast throws ClassCastException.
        this.activity = (MyOrderRentalActivity) activity;
        // getInt yields 0 when the order_type key is absent, so 0 is then the value that decides
        // finish.
        this.orderType =  bundle.getInt("order_type");
        this.finish = HistoryOrderUtil.isFinishOrder( bundle.getInt("order_type") );
        return this;
    }

    public RentalViewDataBinding view(MyOrderRentalViewHolder viewHolder
            , IUpdateRentalView iUpdateRentalView, String mkey, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener){
        this.viewHolder  =  viewHolder;
        if (!finish){
            // Only the unfinished branch passes orderType on to its view.
            rentalView = new MyRentalOrderCancelViewImpl(activity,viewHolder,this.orderType,mkey, itemClickListener );
        }else {
            rentalView = new MyRentalOrderViewImpl(activity,viewHolder,mkey, itemClickListener);
        }
        // Hands the chosen view back to the host so it can keep its own reference.
        iUpdateRentalView.updateView(rentalView);
        return this;
    }

    public RentalViewDataBinding presenter(IUpdateRentalPresenter iUpdateRentalPresenter){
        iUpdateRentalPresenter.updatePresenter(new MyOrderRentalPresenter(activity,rentalView));
        return this;
    }

    public RentalViewDataBinding orderId(Bundle bundle, IUpdateOrderId iUpdateOrderId){
        // getString returns null when his_order_id is missing, and that null is passed on
        // unchanged.
        iUpdateOrderId.updateOrderId(bundle.getString("his_order_id"));
        return this;
    }

    /**
     * Needs view to have run first, since it reads the stored holder. Unfinished orders hide five
     * sections: price rule, rental shop, time cost detail, mileage cost detail and cost detail.
     * Finished orders make price rule, rental shop, time cost detail and cost detail visible.
     */
    public void changeType(){
        if (!finish){
           LinearLayout priceRuleParent = viewHolder.getPriceRuleParent();
            priceRuleParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(priceRuleParent,View.GONE);
            CardView rentalShopParent = viewHolder.getRentalShopParent();
            rentalShopParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rentalShopParent,View.GONE);
            LinearLayout timeCostDetailParent = viewHolder.getTimeCostDetailParent();
            timeCostDetailParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(timeCostDetailParent,View.GONE);
            LinearLayout mileageCostDetailParent = viewHolder.getMileageCostDetailParent();
            mileageCostDetailParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mileageCostDetailParent,View.GONE);
            CardView costDetailParent = viewHolder.getCostDetailParent();
            costDetailParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(costDetailParent,View.GONE);
        }else {
            LinearLayout priceRuleParent = viewHolder.getPriceRuleParent();
            priceRuleParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(priceRuleParent,View.VISIBLE);
            CardView rentalShopParent = viewHolder.getRentalShopParent();
            rentalShopParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rentalShopParent,View.VISIBLE);
            LinearLayout timeCostDetailParent = viewHolder.getTimeCostDetailParent();
            timeCostDetailParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(timeCostDetailParent,View.VISIBLE);
            CardView costDetailParent = viewHolder.getCostDetailParent();
            costDetailParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(costDetailParent,View.VISIBLE);
        }
    }

}
