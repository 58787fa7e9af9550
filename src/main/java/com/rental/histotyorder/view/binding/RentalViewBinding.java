/*
 * Looks up the rental order detail screen's child views under one root view, stores each in a
 * MyOrderRentalViewHolder, and passes that holder to a callback. Callers chain build with the root
 * view, then holder with the callback, then call bindView. Both setters must run first, because
 * bindView reads the root view and the holder they set. bindView also hides the time cost, mileage
 * cost and shared car cost lists and the whole scroll view, so those sections start out of sight
 * until other code shows them.
 */
package com.rental.histotyorder.view.binding;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.histotyorder.R;
import com.rental.histotyorder.view.IUpdateRentalViewHolder;
import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.FontIcon;

public class RentalViewBinding {


    /**
     * Receives the filled holder partway through bindView; set by holder.
     */
    private IUpdateRentalViewHolder iUpdateRentalViewHolder;
    /**
     * Root view searched by every findViewById call in bindView; it stays null until build runs,
     * and bindView then fails with a NullPointerException.
     */
    private View content;
    /**
     * A new holder is created on each holder call, so a second holder call drops any views bound
     * into the previous one.
     */
    private MyOrderRentalViewHolder viewHolder;

    /**
     * Returns this so the call can be chained with holder and bindView.
     */
    public RentalViewBinding build(View content){
        this.content = content;
        return this;
    }

    public RentalViewBinding holder(IUpdateRentalViewHolder iUpdateRentalViewHolder){
        this.iUpdateRentalViewHolder = iUpdateRentalViewHolder;
        viewHolder = new MyOrderRentalViewHolder();
        return this;
    }

    /**
     * Each lookup casts the found View to the holder's field type, so a layout whose view for that
     * id has another type makes bindView throw ClassCastException. An id missing from the layout
     * stores null, and the hide steps below then throw when they read that parent back.
     */
    public void bindView(){
        viewHolder.setTvCarVno((TextView) content.findViewById(R.id.tvCarVno));
        viewHolder.setTvCarModel((TextView) content.findViewById(R.id.tvCarModel));
        viewHolder.setIvCarPic((ImageView) content.findViewById(R.id.ivCarPic));
        viewHolder.setIvShareRuleRedPacketPic((ImageView) content.findViewById(R.id.iv_my_rental_order_share_rule_red_packet));
        viewHolder.setPriceRuleParent((LinearLayout) content.findViewById(R.id.priceRuleParent));
        viewHolder.setPriceRuleList((LinearLayout) content.findViewById(R.id.priceRuleList));
        viewHolder.setLayout((LinearLayout) content.findViewById(R.id.layout_item_detail_vehicle_valuation));
        viewHolder.setMainTitle((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_main_title));
        viewHolder.setCurrentPrice((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_current_price));
        viewHolder.setSubTitle((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_sub_title));
        viewHolder.setDiscardPrice((TextView) content.findViewById(R.id.tv_item_detail_vehicle_valuation_discard_price));
        viewHolder.setLabels((LinearLayout) content.findViewById(R.id.layout_item_detail_vehicle_valuation_labels));
        viewHolder.setLineValuation(content.findViewById(R.id.line_vehicle_valuation));
        viewHolder.setRentalScoreParent((CardView) content.findViewById(R.id.rental_score_parent));
        viewHolder.setRentalScoreDes((TextView) content.findViewById(R.id.tv_score_describe));
        viewHolder.setRentalScoreFontIcon((FontIcon) content.findViewById(R.id.tv_score_fonticon));
        viewHolder.setRentalShopParent((CardView) content.findViewById(R.id.rentalShopParent));
        viewHolder.setTvStartRentalShop((TextView) content.findViewById(R.id.tvStartRentalShop));
        viewHolder.setTvEndRentalShop((TextView) content.findViewById(R.id.tvEndRentalShop));
        viewHolder.setPaymentInfoLayout((CardView) content.findViewById(R.id.payment_info_layout));
        viewHolder.setRlvPayment((RecyclerView) content.findViewById(R.id.rlv_payment));
        viewHolder.setTimeCostDetailParent((LinearLayout) content.findViewById(R.id.timeCostDetailParent));
        viewHolder.setTvTimeCostMoney((TextView) content.findViewById(R.id.tvTimeCostMoney));
        viewHolder.setTimeCostParent((LinearLayout) content.findViewById(R.id.timeCostParent));
        viewHolder.setTimeCostList((ListView) content.findViewById(R.id.timeCostList));
        LinearLayout timeCostParent = viewHolder.getTimeCostParent();
        // Each setVisibility is followed by the same value reported to VdsAgent, the GrowingIO
        // tracking agent, so its record of the view stays in step; keep the two calls paired when
        // changing visibility here.
        timeCostParent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeCostParent,View.GONE);
        viewHolder.setMileageCostDetailParent((LinearLayout) content.findViewById(R.id.mileageCostDetailParent));
        viewHolder.setMileageCostParent((LinearLayout) content.findViewById(R.id.mileageCostParent));
        viewHolder.setMileageCostList((ListView) content.findViewById(R.id.mileageCostList));
        LinearLayout mileageCostParent = viewHolder.getMileageCostParent();
        mileageCostParent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mileageCostParent,View.GONE);
        viewHolder.setTvMinimumConsumption((TextView) content.findViewById(R.id.tv_minimum_consumption));
        viewHolder.setCostDetailParent((CardView) content.findViewById(R.id.costDetailParent));
        viewHolder.setTvMileageCost((TextView) content.findViewById(R.id.tvMileageCost));
        viewHolder.setTvMileageCostMoney((TextView) content.findViewById(R.id.tvMileageCostMoney));
        viewHolder.setTvConsumptions((TextView) content.findViewById(R.id.tvConsumptions));
        viewHolder.setTvCouponMoney((TextView) content.findViewById(R.id.tvCouponMoney));
        viewHolder.setTvCoinMoney((TextView) content.findViewById(R.id.tvCoinMoney));
        viewHolder.setTvDisbursement((TextView) content.findViewById(R.id.tvDisbursement));
        viewHolder.setWarryFreeGoPart(content.findViewById(R.id.warryFreeGoPart));
        viewHolder.setWarryFreeGoMoney((TextView) content.findViewById(R.id.warryFreeGoMoney));
        viewHolder.setFragranceSetPart(content.findViewById(R.id.fragranceSetPart));
        viewHolder.setFragranceSetMoney((TextView) content.findViewById(R.id.fragranceSetMoney));
        viewHolder.setDispatchCost(content.findViewById(R.id.dispatchCost));
        viewHolder.setDispatchCostMoney((TextView) content.findViewById(R.id.dispatchCostMoney));
        viewHolder.setActionListParent((LinearLayout) content.findViewById(R.id.actionListParent));
        viewHolder.setListAction((ListView) content.findViewById(R.id.listAction));
        viewHolder.setScrollview((DampingScrollview) content.findViewById(R.id.scrollview));
        viewHolder.setNoDataView((FrameLayout) content.findViewById(R.id.noDataView));
        // The scroll view holding the order details starts hidden along with the cost lists.
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollview,View.GONE);
        // A TextView only runs a marquee ellipsis while it is selected, so this marks the plate
        // number view selected in case its layout asks for marquee scrolling.
        viewHolder.getTvCarVno().setSelected(true);
        // The callback gets the holder before the deep drive and shared car views below are set.
        // If it reads those fields at once it sees null; they are filled only by the time bindView
        // returns, since the same holder object is updated afterwards.
        iUpdateRentalViewHolder.updateHolder(viewHolder);
        // The valuation layout was already stored through setLayout; this looks it up again only
        // to paint its background white.
        content.findViewById(R.id.layout_item_detail_vehicle_valuation).setBackgroundColor(Color.WHITE);
        viewHolder.setDeepDriveCommentCostMoney((TextView) content.findViewById(R.id.deepDriveCommentCostMoney));
        viewHolder.setDeepDriveCommentCost((FrameLayout) content.findViewById(R.id.deepDriveCommentCost));
        viewHolder.setShareCarDetailParent((LinearLayout) content.findViewById(R.id.shareCarCostDetailParent));
        viewHolder.setTvShareCarCostMoney((TextView) content.findViewById(R.id.tvShareCarCostMoney));
        viewHolder.setShareCarCostParent((LinearLayout) content.findViewById(R.id.shareCarCostParent));
        viewHolder.setShareCarCostList((ListView)content.findViewById(R.id.shareCarCostList));
        // The shared car cost list starts hidden, like the time and mileage cost lists above.
        LinearLayout shareCarCostParent = viewHolder.getShareCarCostParent();
        shareCarCostParent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(shareCarCostParent,View.GONE);
    }

}
