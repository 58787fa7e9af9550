/*
 * Looks up every widget of the charge-order detail layout, stores each one in a new view holder,
 * and hands the filled holder to a callback. Calls must go build, then holder, then bindView.
 * build stores the root view, and holder creates the empty holder and stores the callback.
 * bindView uses all three, so calling it earlier throws a NullPointerException. Before handing the
 * holder on, bindView also hides the scroll view and marks the car-port text as selected.
 */
package com.rental.histotyorder.view.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.histotyorder.R;
import com.rental.histotyorder.view.IChargeViewHolderUpdater;
import com.rental.histotyorder.view.holder.MyOrderChargeViewHolder;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.FontIcon;

public class ChargeViewBinding {
    /**
     * Receives the holder only at the end of bindView, once every field has been set.
     */
    private IChargeViewHolderUpdater viewHolderUpdater;
    private MyOrderChargeViewHolder viewHolder;
    /**
     * Root view searched by every lookup; set by build.
     */
    private View content;

    public ChargeViewBinding build(View content) {
        this.content = content;
        return this;
    }

    public ChargeViewBinding holder(final IChargeViewHolderUpdater viewHolderUpdater) {
        // Each call creates a fresh holder, so calling holder again after bindView discards the
        // widgets already bound.
        viewHolder = new MyOrderChargeViewHolder();
        this.viewHolderUpdater = viewHolderUpdater;
        return this;
    }

    public ChargeViewBinding bindView() {
        // Each lookup is cast to the widget type the holder expects. An id bound to a different
        // widget type throws ClassCastException here. An id missing from the layout stores null,
        // which fails later when that field is used.
        viewHolder.setTvCarPort((TextView) content.findViewById(R.id.tvCarPort)) ;
        viewHolder.setTvPileNum((TextView) content.findViewById(R.id.tvPileNum)) ;
        viewHolder.setIvPilePic((ImageView) content.findViewById(R.id.ivPilePic)) ;
        viewHolder.setPriceRuleParent((LinearLayout) content.findViewById(R.id.priceRuleParent)) ;
        viewHolder.setTvPriceRule((TextView) content.findViewById(R.id.tvPriceRule)) ;
        viewHolder.setBtChargeRules((FontIcon) content.findViewById(R.id.btChargeRules)) ;
        viewHolder.setLayout((LinearLayout) content.findViewById(R.id.layout_item_detail_vehicle_valuation)) ;
        viewHolder.setMainTitle((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_main_title)) ;
        viewHolder.setCurrentPrice((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_current_price)) ;
        viewHolder.setSubTitle((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_sub_title)) ;
        viewHolder.setDiscardPrice((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_discard_price)) ;
        viewHolder.setLabels((LinearLayout) content.findViewById(R.id.layout_item_detail_vehicle_valuation_labels)) ;
        viewHolder.setChargeShopParent((LinearLayout) content.findViewById(R.id.chargeShopParent)) ;
        viewHolder.setTvChargeShop((TextView) content.findViewById(R.id.tvChargeShop)) ;
        viewHolder.setCostDetailParent((LinearLayout) content.findViewById(R.id.costDetailParent)) ;
        viewHolder.setTvChargeTime((TextView) content.findViewById(R.id.tvChargeTime)) ;
        viewHolder.setTvChargePower((TextView) content.findViewById(R.id.tvChargePower)) ;
        viewHolder.setTvChargeCostMoney((TextView) content.findViewById(R.id.tvChargeCostMoney)) ;
        viewHolder.setTvServiceMoney((TextView) content.findViewById(R.id.tvServiceMoney)) ;
        viewHolder.setTvConsumptions((TextView) content.findViewById(R.id.tvConsumptions)) ;
        viewHolder.setChargeDetailListParent((LinearLayout) content.findViewById(R.id.chargeDetailListParent)) ;
        viewHolder.setListChargeDetail((ListView) content.findViewById(R.id.listChargeDetail)) ;
        viewHolder.setActionListParent((LinearLayout) content.findViewById(R.id.actionListParent)) ;
        viewHolder.setListAction((ListView) content.findViewById(R.id.listAction)) ;
        viewHolder.setScrollview((DampingScrollview) content.findViewById(R.id.scrollview)) ;

        //无数据提示
        viewHolder.setNoDataView((FrameLayout) content.findViewById(R.id.noDataView)) ;

        // The scroll view starts hidden, and each setVisibility is followed by the matching
        // VdsAgent call so the tracking library records the same state.
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollview, View.GONE);
        // On a TextView, selected state is what lets a marquee ellipsize scroll, if the layout
        // sets one.
        viewHolder.getTvCarPort().setSelected(true);

        // The callback runs last, so it never sees a partly filled holder.
        viewHolderUpdater.updateViewHolder(viewHolder);
        return this;
    }
}
