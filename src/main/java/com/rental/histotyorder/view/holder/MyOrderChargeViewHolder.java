/*
 * Holds references to the views of one charging-order detail screen, each reachable through its
 * own getter and setter. All fields are null until set. The class never finds views itself, and no
 * setter checks its argument. Fields such as costDetailParent and chargeDetailListParent sit next
 * to the views they are named for, but the holder keeps no link between them, so showing or hiding
 * a group is up to the caller.
 */
package com.rental.histotyorder.view.holder;

import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.FontIcon;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Views of the frag_my_charge_order layout, filled in by ChargeViewBinding.
 */
public class MyOrderChargeViewHolder {
    /**
     * Plain TextView references. A getter hands back the live view, so setting text through it
     * changes the screen directly.
     */
    private TextView tvCarPort;
    private TextView tvPileNum;
    private ImageView ivPilePic;
    private LinearLayout priceRuleParent;
    private TextView tvPriceRule;
    /**
     * Typed as the theme's FontIcon, not an ImageView, so only that class or a subclass can be
     * stored here.
     */
    private FontIcon btChargeRules;
    private LinearLayout layout;
    private TextView mainTitle;
    private TextView currentPrice;
    private TextView subTitle;
    private TextView discardPrice;
    /**
     * A LinearLayout for label views. The holder does not add, remove or count its children.
     */
    private LinearLayout labels;
    private LinearLayout chargeShopParent;
    private TextView tvChargeShop;
    private LinearLayout costDetailParent;
    private TextView tvChargeTime;
    private TextView tvChargePower;
    private TextView tvChargeCostMoney;
    private TextView tvServiceMoney;
    private TextView tvConsumptions;
    private LinearLayout chargeDetailListParent;
    /**
     * The ListView fields store the views only. No adapter is kept here, so an adapter set on them
     * has to be held elsewhere if it is needed later.
     */
    private ListView listChargeDetail;
    private LinearLayout actionListParent;
    /**
     * A ListView of the screen, not the operation data list of the same name in
     * V4MyOrderRentalViewData.
     */
    private ListView listAction;
    private DampingScrollview scrollview;
    /**
     * Kept separately from scrollview. The holder does not switch between the two, so showing one
     * and hiding the other is left to the caller.
     */
    private FrameLayout noDataView;

    public TextView getTvCarPort() {
        // Returns null until setTvCarPort runs. Every getter in this class behaves this way.
        return tvCarPort;
    }

    public void setTvCarPort(TextView tvCarPort) {
        this.tvCarPort = tvCarPort;
    }

    public TextView getTvPileNum() {
        return tvPileNum;
    }

    public void setTvPileNum(TextView tvPileNum) {
        this.tvPileNum = tvPileNum;
    }

    public ImageView getIvPilePic() {
        return ivPilePic;
    }

    public void setIvPilePic(ImageView ivPilePic) {
        this.ivPilePic = ivPilePic;
    }

    public LinearLayout getPriceRuleParent() {
        return priceRuleParent;
    }

    public void setPriceRuleParent(LinearLayout priceRuleParent) {
        this.priceRuleParent = priceRuleParent;
    }

    public TextView getTvPriceRule() {
        return tvPriceRule;
    }

    public void setTvPriceRule(TextView tvPriceRule) {
        this.tvPriceRule = tvPriceRule;
    }

    public FontIcon getBtChargeRules() {
        return btChargeRules;
    }

    public void setBtChargeRules(FontIcon btChargeRules) {
        this.btChargeRules = btChargeRules;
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

    public LinearLayout getChargeShopParent() {
        return chargeShopParent;
    }

    public void setChargeShopParent(LinearLayout chargeShopParent) {
        this.chargeShopParent = chargeShopParent;
    }

    public TextView getTvChargeShop() {
        return tvChargeShop;
    }

    public void setTvChargeShop(TextView tvChargeShop) {
        this.tvChargeShop = tvChargeShop;
    }

    public LinearLayout getCostDetailParent() {
        // Returns the container as a LinearLayout. Its counterpart in the rental holder is a
        // CardView.
        return costDetailParent;
    }

    public void setCostDetailParent(LinearLayout costDetailParent) {
        this.costDetailParent = costDetailParent;
    }

    public TextView getTvChargeTime() {
        return tvChargeTime;
    }

    public void setTvChargeTime(TextView tvChargeTime) {
        this.tvChargeTime = tvChargeTime;
    }

    public TextView getTvChargePower() {
        return tvChargePower;
    }

    public void setTvChargePower(TextView tvChargePower) {
        this.tvChargePower = tvChargePower;
    }

    public TextView getTvChargeCostMoney() {
        return tvChargeCostMoney;
    }

    public void setTvChargeCostMoney(TextView tvChargeCostMoney) {
        this.tvChargeCostMoney = tvChargeCostMoney;
    }

    public TextView getTvServiceMoney() {
        return tvServiceMoney;
    }

    public void setTvServiceMoney(TextView tvServiceMoney) {
        this.tvServiceMoney = tvServiceMoney;
    }

    public TextView getTvConsumptions() {
        return tvConsumptions;
    }

    public void setTvConsumptions(TextView tvConsumptions) {
        this.tvConsumptions = tvConsumptions;
    }

    public LinearLayout getChargeDetailListParent() {
        return chargeDetailListParent;
    }

    public void setChargeDetailListParent(LinearLayout chargeDetailListParent) {
        this.chargeDetailListParent = chargeDetailListParent;
    }

    public ListView getListChargeDetail() {
        return listChargeDetail;
    }

    public void setListChargeDetail(ListView listChargeDetail) {
        this.listChargeDetail = listChargeDetail;
    }

    public LinearLayout getActionListParent() {
        return actionListParent;
    }

    public void setActionListParent(LinearLayout actionListParent) {
        this.actionListParent = actionListParent;
    }

    public ListView getListAction() {
        // Returns the ListView itself, with whatever adapter was last set on it.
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
        // Replaces any earlier reference without touching the view held before.
        this.noDataView = noDataView;
    }
}
