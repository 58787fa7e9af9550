/*
 * Looks up each widget of the inflated charge-card layout by resource id and hands it to a
 * ChargeCardViewHolder through its setters, so other code can work with typed holder fields
 * instead of repeated lookups. The constructor only stores the root view and the holder. Nothing
 * is looked up until binding() is called, so it must run after the layout is inflated and before
 * any holder field is read. Each cast ties an id to one widget class, so changing a widget's type
 * in the layout shows up here as a ClassCastException.
 */
package com.rental.chargeorder.view.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.GifView;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.theme.component.FontIcon;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public class ChargeCardBinding {

    /**
     * Root of the inflated layout; every lookup in binding() searches only this view and its
     * descendants.
     */
    private View content;
    /**
     * Receives every view found; this class keeps no widget references of its own.
     */
    private ChargeCardViewHolder viewHolder;

    public ChargeCardBinding(View content, ChargeCardViewHolder viewHolder) {
        this.content = content;
        this.viewHolder = viewHolder;
    }

    /**
     * Calls findViewById once per id and passes the result, cast to the type the matching setter
     * takes, into the holder. An id absent from the layout gives null, and casting null succeeds,
     * so that holder field is left null instead of failing here.
     */
    public void binding() {
        viewHolder.setParent((FrameLayout) content.findViewById(R.id.parent));
        viewHolder.setBtShowDetail((FrameLayout) content.findViewById(R.id.btShowDetail));
        viewHolder.setDarkBg((FrameLayout) content.findViewById(R.id.darkBg));
        viewHolder.setBtOpenPageClose((FrameLayout) content.findViewById(R.id.btOpenPageClose));
        viewHolder.setBtLocation((FrameLayout) content.findViewById(R.id.btLocation));
        // The id scroll_down_layout must belong to a ScrollLayout from the scroll-layout library,
        // and the id differs from the setter name.
        viewHolder.setScrollLayout((ScrollLayout) content.findViewById(R.id.scroll_down_layout));
        viewHolder.setWeightView((FrameLayout) content.findViewById(R.id.weightView));
        viewHolder.setTop((LinearLayout) content.findViewById(R.id.top));
        viewHolder.setDarkBg((FrameLayout) content.findViewById(R.id.darkBg));
        viewHolder.setParent((FrameLayout) content.findViewById(R.id.parent));
        viewHolder.setCenterScroll((ContentScrollView) content.findViewById(R.id.centerScroll));
        viewHolder.setMainContent((FrameLayout) content.findViewById(R.id.mainContent));
        // leftMarginView, rightMarginView, bottomMarginView and, further down, lineTest and
        // pullHideLine are stored as plain View, so any widget class may back these ids.
        viewHolder.setLeftMarginView((View) content.findViewById(R.id.leftMarginView));
        viewHolder.setRightMarginView((View) content.findViewById(R.id.rightMarginView));
        viewHolder.setBottomMarginView((View) content.findViewById(R.id.bottomMarginView));
        viewHolder.setCommandTab((FrameLayout) content.findViewById(R.id.commandTab));
        viewHolder.setScrollParent((LinearLayout) content.findViewById(R.id.scrollParent));
        viewHolder.setCommandParent((LinearLayout) content.findViewById(R.id.commandParent));
        viewHolder.setTopmarg((TextView) content.findViewById(R.id.topmarg));
        viewHolder.setLineTest((View) content.findViewById(R.id.lineTest));
        // The id gifChargeBall goes to setChargeBall, so search by the id, not the setter name,
        // when editing the layout.
        viewHolder.setChargeBall((GifView) content.findViewById(R.id.gifChargeBall));
        viewHolder.setTvCarPort((TextView) content.findViewById(R.id.tvCarPort));
        viewHolder.setTvPileNum((TextView) content.findViewById(R.id.tvPileNum));
        viewHolder.setIvPilePicture((ImageView) content.findViewById(R.id.ivPilePicture));
        viewHolder.setPullUpview((ImageView) content.findViewById(R.id.pullUpview));
        viewHolder.setPullUpviewUp((ImageView) content.findViewById(R.id.pullUpviewUp));
        viewHolder.setHideLine((FrameLayout) content.findViewById(R.id.hideLine));
        viewHolder.setTopLinear((LinearLayout) content.findViewById(R.id.topLinear));
        viewHolder.setTvChargingTime((TextView) content.findViewById(R.id.tvChargingTime));
        viewHolder.setTvPowerConsumption((TextView) content.findViewById(R.id.tvPowerConsumption));
        viewHolder.setTvTotalCost((TextView) content.findViewById(R.id.tvTotalCost));
        // btChargeRules is cast to the theme's FontIcon, so the layout element must be that
        // component and not a plain Button or TextView.
        viewHolder.setBtChargeRules((FontIcon) content.findViewById(R.id.btChargeRules));
        viewHolder.setPullHideLine((View) content.findViewById(R.id.pullHideLine));
        // These three ids (currentElect, currentVoltage, currentPower) lack the tv prefix that
        // their setters carry.
        viewHolder.setTvCurrentElect((TextView) content.findViewById(R.id.currentElect));
        viewHolder.setTvCurrentVoltage((TextView) content.findViewById(R.id.currentVoltage));
        viewHolder.setTvCurrentPower((TextView) content.findViewById(R.id.currentPower));
        viewHolder.setViewEletricInfo((FrameLayout) content.findViewById(R.id.viewEletricInfo));
        viewHolder.setTvPriceRule((TextView) content.findViewById(R.id.tvPriceRule));
        viewHolder.setTvInterfaceName((TextView) content.findViewById(R.id.tvInterfaceName));
        viewHolder.setTvInterfaceType((TextView) content.findViewById(R.id.tvInterfaceType));
        viewHolder.setTvPilePower((TextView) content.findViewById(R.id.tvPilePower));
        viewHolder.setTvStartRentalShopName((TextView) content.findViewById(R.id.tvStartRentalShopName));
        viewHolder.setListAction((ListView) content.findViewById(R.id.listAction));
        viewHolder.setChargeDetailList((ListView) content.findViewById(R.id.chargeDetailList));
        // The id view_charge_detail_list is cast to a LinearLayout and kept as the detail-list
        // parent, separate from the chargeDetailList ListView bound on the line above.
        viewHolder.setChargeDetailParent((LinearLayout) content.findViewById(R.id.view_charge_detail_list));
        viewHolder.setBtControlOrder((Button) content.findViewById(R.id.btControlOrder));
        viewHolder.setTvWaitTime((TextView) content.findViewById(R.id.tvWaitTime));
        viewHolder.setTvWaitTimeTitle((TextView) content.findViewById(R.id.tvWaitTimeTitle));
        viewHolder.setLnWiatTimeParent((LinearLayout) content.findViewById(R.id.lnWiatTimeParent));



    }
}
