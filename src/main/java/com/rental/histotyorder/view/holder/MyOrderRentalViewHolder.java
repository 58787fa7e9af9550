/*
 * Stores references to the views of the rental-order detail screen, one field per view, each with
 * a getter and a setter. Fields are null until their setter runs, and nothing here finds, inflates
 * or checks views. Many field names match fields of V4MyOrderRentalViewData, such as tvCarVno and
 * vno or tvStartRentalShop and startRentalShop, but the holder keeps no link to that data. The
 * fields mix CardView, RecyclerView, ListView, FrameLayout and plain View types, so each setter
 * accepts only the class it declares.
 */
package com.rental.histotyorder.view.holder;

import android.support.v7.widget.CardView;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.FontIcon;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

/**
 * Views of the frag_my_rental_order layout, filled in by RentalViewBinding.
 */
public class MyOrderRentalViewHolder {
    /**
     * Plain TextView references. Text set through a getter goes straight to the live view.
     */
    private TextView tvCarVno;
    private TextView tvCarModel;
    private ImageView ivCarPic;
    /**
     * Stored as its own ImageView, apart from ivCarPic. Loading an image into one does not affect
     * the other.
     */
    private ImageView ivShareRuleRedPacketPic;
    private LinearLayout priceRuleParent;
    /**
     * priceRuleList is a LinearLayout, not a ListView. Rows in it are child views, and the holder
     * does not track or count them.
     */
    private LinearLayout priceRuleList;
    private LinearLayout layout;
    private TextView mainTitle;
    private TextView currentPrice;
    private TextView subTitle;
    private TextView discardPrice;
    private LinearLayout labels;
    /**
     * Typed as a plain View, so any view class can be stored. Callers get only View methods back
     * unless they cast.
     */
    private View lineValuation;
    /**
     * CardView comes from android.support.v7.widget, so only that class or a subclass can be
     * stored here.
     */
    private CardView rentalScoreParent;
    private TextView rentalScoreDes;
    /**
     * The theme's FontIcon, kept apart from rentalScoreDes. The holder keeps no link between the
     * icon and its text.
     */
    private FontIcon rentalScoreFontIcon;
    private CardView rentalShopParent;
    private TextView tvStartRentalShop;
    private TextView tvEndRentalShop;
    private CardView paymentInfoLayout;
    /**
     * A RecyclerView, unlike the other list fields here, which are ListViews. Its adapter and
     * layout manager are not held by this class.
     */
    private RecyclerView rlvPayment;
    private LinearLayout timeCostDetailParent;
    private TextView tvTimeCostMoney;
    private LinearLayout timeCostParent;
    /**
     * The ListView fields keep only the view. Any adapter set on them is not stored in this
     * holder.
     */
    private ListView timeCostList;
    private LinearLayout mileageCostDetailParent;
    private LinearLayout mileageCostParent;
    private ListView mileageCostList;
    /**
     * A separate TextView from the mileage and time cost views. Filling it does not change them.
     */
    private TextView tvMinimumConsumption;
    /**
     * Typed as a CardView here, while the field of the same name in MyOrderChargeViewHolder is a
     * LinearLayout. Code shared by both holders cannot treat the two as one type without a common
     * supertype such as ViewGroup.
     */
    private CardView costDetailParent;
    private TextView tvMileageCost;
    private TextView tvMileageCostMoney;
    private TextView tvConsumptions;
    private TextView tvCouponMoney;
    private TextView tvCoinMoney;
    private TextView tvDisbursement;
    /**
     * warryFreeGoPart, fragranceSetPart and dispatchCost are plain View fields, each paired with a
     * TextView for its amount. The holder stores the row and its amount separately, so showing a
     * row does not fill in its amount.
     */
    private View warryFreeGoPart;
    private TextView warryFreeGoMoney;
    private View fragranceSetPart;
    private TextView fragranceSetMoney;
    private View dispatchCost;
    private TextView dispatchCostMoney;
    private LinearLayout actionListParent;
    private ListView listAction;
    private DampingScrollview scrollview;
    /**
     * Kept apart from scrollview. Switching between the two is left to the caller.
     */
    private FrameLayout noDataView;
    private TextView deepDriveCommentCostMoney;
    /**
     * deepDriveCommentCost is a FrameLayout, while its amount TextView is the separate field just
     * above it.
     */
    private FrameLayout deepDriveCommentCost;
    /**
     * The share-car group mirrors the time-cost group: a detail parent with an amount TextView,
     * then a list parent with its ListView.
     */
    private LinearLayout shareCarDetailParent;
    private TextView tvShareCarCostMoney;
    private LinearLayout shareCarCostParent;
    private ListView shareCarCostList;

    public TextView getTvCarVno() {
        // Returns null until setTvCarVno runs. Every getter in this class behaves this way.
        return tvCarVno;
    }

    public void setTvCarVno(TextView tvCarVno) {
        this.tvCarVno = tvCarVno;
    }

    public TextView getTvCarModel() {
        return tvCarModel;
    }

    public void setTvCarModel(TextView tvCarModel) {
        this.tvCarModel = tvCarModel;
    }

    public ImageView getIvCarPic() {
        return ivCarPic;
    }

    public void setIvCarPic(ImageView ivCarPic) {
        this.ivCarPic = ivCarPic;
    }

    public ImageView getIvShareRuleRedPacketPic() {
        return ivShareRuleRedPacketPic;
    }

    public void setIvShareRuleRedPacketPic(ImageView ivShareRuleRedPacketPic) {
        this.ivShareRuleRedPacketPic = ivShareRuleRedPacketPic;
    }

    public LinearLayout getPriceRuleParent() {
        return priceRuleParent;
    }

    public void setPriceRuleParent(LinearLayout priceRuleParent) {
        this.priceRuleParent = priceRuleParent;
    }

    public LinearLayout getPriceRuleList() {
        return priceRuleList;
    }

    public void setPriceRuleList(LinearLayout priceRuleList) {
        this.priceRuleList = priceRuleList;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public TextView getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(TextView mainTitle) {
        this.mainTitle = mainTitle;
    }

    public TextView getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(TextView currentPrice) {
        this.currentPrice = currentPrice;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(TextView subTitle) {
        this.subTitle = subTitle;
    }

    public TextView getDiscardPrice() {
        return discardPrice;
    }

    public void setDiscardPrice(TextView discardPrice) {
        this.discardPrice = discardPrice;
    }

    public LinearLayout getLabels() {
        return labels;
    }

    public void setLabels(LinearLayout labels) {
        this.labels = labels;
    }

    public View getLineValuation() {
        // Returns the line as a plain View. Code that needs a more specific view type has to cast.
        return lineValuation;
    }

    public void setLineValuation(View lineValuation) {
        this.lineValuation = lineValuation;
    }

    public CardView getRentalScoreParent() {
        return rentalScoreParent;
    }

    public void setRentalScoreParent(CardView rentalScoreParent) {
        this.rentalScoreParent = rentalScoreParent;
    }

    public TextView getRentalScoreDes() {
        return rentalScoreDes;
    }

    public void setRentalScoreDes(TextView rentalScoreDes) {
        this.rentalScoreDes = rentalScoreDes;
    }

    public FontIcon getRentalScoreFontIcon() {
        return rentalScoreFontIcon;
    }

    public void setRentalScoreFontIcon(FontIcon rentalScoreFontIcon) {
        this.rentalScoreFontIcon = rentalScoreFontIcon;
    }

    public CardView getRentalShopParent() {
        return rentalShopParent;
    }

    public void setRentalShopParent(CardView rentalShopParent) {
        this.rentalShopParent = rentalShopParent;
    }

    public TextView getTvStartRentalShop() {
        return tvStartRentalShop;
    }

    public void setTvStartRentalShop(TextView tvStartRentalShop) {
        this.tvStartRentalShop = tvStartRentalShop;
    }

    public TextView getTvEndRentalShop() {
        return tvEndRentalShop;
    }

    public void setTvEndRentalShop(TextView tvEndRentalShop) {
        this.tvEndRentalShop = tvEndRentalShop;
    }

    public CardView getPaymentInfoLayout() {
        return paymentInfoLayout;
    }

    public void setPaymentInfoLayout(CardView paymentInfoLayout) {
        this.paymentInfoLayout = paymentInfoLayout;
    }

    public RecyclerView getRlvPayment() {
        // Returns the RecyclerView itself. Setting an adapter through it acts on the live view.
        return rlvPayment;
    }

    public void setRlvPayment(RecyclerView rlvPayment) {
        this.rlvPayment = rlvPayment;
    }

    public LinearLayout getTimeCostDetailParent() {
        return timeCostDetailParent;
    }

    public void setTimeCostDetailParent(LinearLayout timeCostDetailParent) {
        this.timeCostDetailParent = timeCostDetailParent;
    }

    public TextView getTvTimeCostMoney() {
        return tvTimeCostMoney;
    }

    public void setTvTimeCostMoney(TextView tvTimeCostMoney) {
        this.tvTimeCostMoney = tvTimeCostMoney;
    }

    public LinearLayout getTimeCostParent() {
        return timeCostParent;
    }

    public void setTimeCostParent(LinearLayout timeCostParent) {
        this.timeCostParent = timeCostParent;
    }

    public ListView getTimeCostList() {
        return timeCostList;
    }

    public void setTimeCostList(ListView timeCostList) {
        this.timeCostList = timeCostList;
    }

    public LinearLayout getMileageCostDetailParent() {
        return mileageCostDetailParent;
    }

    public void setMileageCostDetailParent(LinearLayout mileageCostDetailParent) {
        this.mileageCostDetailParent = mileageCostDetailParent;
    }

    public LinearLayout getMileageCostParent() {
        return mileageCostParent;
    }

    public void setMileageCostParent(LinearLayout mileageCostParent) {
        this.mileageCostParent = mileageCostParent;
    }

    public ListView getMileageCostList() {
        return mileageCostList;
    }

    public void setMileageCostList(ListView mileageCostList) {
        this.mileageCostList = mileageCostList;
    }

    public TextView getTvMinimumConsumption() {
        return tvMinimumConsumption;
    }

    public void setTvMinimumConsumption(TextView tvMinimumConsumption) {
        this.tvMinimumConsumption = tvMinimumConsumption;
    }

    public CardView getCostDetailParent() {
        // Returns a CardView. Code written for the charge holder's LinearLayout field of this name
        // will not compile against it.
        return costDetailParent;
    }

    public void setCostDetailParent(CardView costDetailParent) {
        this.costDetailParent = costDetailParent;
    }

    public TextView getTvMileageCost() {
        return tvMileageCost;
    }

    public void setTvMileageCost(TextView tvMileageCost) {
        this.tvMileageCost = tvMileageCost;
    }

    public TextView getTvMileageCostMoney() {
        return tvMileageCostMoney;
    }

    public void setTvMileageCostMoney(TextView tvMileageCostMoney) {
        this.tvMileageCostMoney = tvMileageCostMoney;
    }

    public TextView getTvConsumptions() {
        return tvConsumptions;
    }

    public void setTvConsumptions(TextView tvConsumptions) {
        this.tvConsumptions = tvConsumptions;
    }

    public TextView getTvCouponMoney() {
        return tvCouponMoney;
    }

    public void setTvCouponMoney(TextView tvCouponMoney) {
        this.tvCouponMoney = tvCouponMoney;
    }

    public TextView getTvCoinMoney() {
        return tvCoinMoney;
    }

    public void setTvCoinMoney(TextView tvCoinMoney) {
        this.tvCoinMoney = tvCoinMoney;
    }

    public TextView getTvDisbursement() {
        return tvDisbursement;
    }

    public void setTvDisbursement(TextView tvDisbursement) {
        this.tvDisbursement = tvDisbursement;
    }

    public View getWarryFreeGoPart() {
        // Returns the row view only. Its amount is reached through getWarryFreeGoMoney.
        return warryFreeGoPart;
    }

    public void setWarryFreeGoPart(View warryFreeGoPart) {
        this.warryFreeGoPart = warryFreeGoPart;
    }

    public TextView getWarryFreeGoMoney() {
        return warryFreeGoMoney;
    }

    public void setWarryFreeGoMoney(TextView warryFreeGoMoney) {
        this.warryFreeGoMoney = warryFreeGoMoney;
    }

    public View getFragranceSetPart() {
        return fragranceSetPart;
    }

    public void setFragranceSetPart(View fragranceSetPart) {
        this.fragranceSetPart = fragranceSetPart;
    }

    public TextView getFragranceSetMoney() {
        return fragranceSetMoney;
    }

    public void setFragranceSetMoney(TextView fragranceSetMoney) {
        this.fragranceSetMoney = fragranceSetMoney;
    }

    public View getDispatchCost() {
        return dispatchCost;
    }

    public void setDispatchCost(View dispatchCost) {
        this.dispatchCost = dispatchCost;
    }

    public TextView getDispatchCostMoney() {
        return dispatchCostMoney;
    }

    public void setDispatchCostMoney(TextView dispatchCostMoney) {
        this.dispatchCostMoney = dispatchCostMoney;
    }

    public LinearLayout getActionListParent() {
        return actionListParent;
    }

    public void setActionListParent(LinearLayout actionListParent) {
        this.actionListParent = actionListParent;
    }

    public ListView getListAction() {
        return listAction;
    }

    public void setListAction(ListView listAction) {
        this.listAction = listAction;
    }

    public DampingScrollview getScrollview() {
        return scrollview;
    }

    public void setScrollview(DampingScrollview scrollview) {
        this.scrollview = scrollview;
    }

    public FrameLayout getNoDataView() {
        return noDataView;
    }

    public void setNoDataView(FrameLayout noDataView) {
        this.noDataView = noDataView;
    }

    public TextView getDeepDriveCommentCostMoney() {
        return deepDriveCommentCostMoney;
    }

    public void setDeepDriveCommentCostMoney(TextView deepDriveCommentCostMoney) {
        this.deepDriveCommentCostMoney = deepDriveCommentCostMoney;
    }

    public FrameLayout getDeepDriveCommentCost() {
        // Returns the FrameLayout row, apart from the amount held in deepDriveCommentCostMoney.
        return deepDriveCommentCost;
    }

    public void setDeepDriveCommentCost(FrameLayout deepDriveCommentCost) {
        this.deepDriveCommentCost = deepDriveCommentCost;
    }

    public LinearLayout getShareCarDetailParent() {
        return shareCarDetailParent;
    }

    public void setShareCarDetailParent(LinearLayout shareCarDetailParent) {
        this.shareCarDetailParent = shareCarDetailParent;
    }

    public TextView getTvShareCarCostMoney() {
        return tvShareCarCostMoney;
    }

    public void setTvShareCarCostMoney(TextView tvShareCarCostMoney) {
        this.tvShareCarCostMoney = tvShareCarCostMoney;
    }

    public LinearLayout getShareCarCostParent() {
        return shareCarCostParent;
    }

    public void setShareCarCostParent(LinearLayout shareCarCostParent) {
        this.shareCarCostParent = shareCarCostParent;
    }

    public ListView getShareCarCostList() {
        return shareCarCostList;
    }

    public void setShareCarCostList(ListView shareCarCostList) {
        // Replaces any earlier reference. The ListView held before, and any adapter on it, are not
        // otherwise affected.
        this.shareCarCostList = shareCarCostList;
    }
}
