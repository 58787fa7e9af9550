/*
 * Finds each view of the order card layout by id and stores it in a fresh view holder. It then
 * builds an OrderCardViewImpl over both holders and hands the card and the holders out through the
 * IUpdateView and IUpdateHolder callbacks. Calls must go build, then holder, then initView, then
 * updateHolder. Skipping holder leaves viewHolder null, and initView throws on its first line. The
 * context must be a FragmentActivity because it is cast when the card is created.
 */
package com.brarolix.currentorder.view.binding;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.comp.ListViewAdaptWidth;
import com.brarolix.currentorder.view.ICardShowUpdater;
import com.brarolix.currentorder.view.IUpdateHolder;
import com.brarolix.currentorder.view.IUpdateView;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.impl.OrderCardViewImpl;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public class CardViewBinding {

    /**
     * Root layout that every findViewById call searches.
     */
    private View                          content;
    /**
     * Both holders are created in holder() and then passed to the card view and the updateHolder
     * receiver, so all of them share these instances.
     */
    private CurrentRentalOrderViewHolder  viewHolder;
    private CurrentRentalOrderVarHolder   varHolder;
    private OrderCardViewImpl             cardView;
    private Context context;

    public CardViewBinding build(View rootView, Context context) {
        this.content = rootView;
        this.context = context;
        return this;
    }

    /**
     * Each call replaces the holders with new empty ones; receivers reached earlier keep the old
     * ones.
     */
    public CardViewBinding holder() {
        viewHolder = new CurrentRentalOrderViewHolder();
        varHolder = new CurrentRentalOrderVarHolder();
        return this;
    }

    public CardViewBinding initView(IUpdateView updateView, ICardShowUpdater cardShowUpdater) {
        // A missing id makes findViewById return null, which is stored without complaint. An id
        // whose view has a different class throws ClassCastException at the cast.
        viewHolder.setContentView(content);
        viewHolder.setBtShowDetail((FrameLayout) content.findViewById(R.id.btShowDetail));
        viewHolder.setBtOpenPageClose((FrameLayout) content.findViewById(R.id.btOpenPageClose));
        viewHolder.setCarPicture((ImageView) content.findViewById(R.id.ivCarPicture));
        viewHolder.setVno((TextView) content.findViewById(R.id.tvCarVno));
        viewHolder.setVehicleMode((TextView) content.findViewById(R.id.tvCarModel));
        viewHolder.setCarSeats((TextView) content.findViewById(R.id.tvCarSeats));
        viewHolder.setVehicleMileage((TextView) content.findViewById(R.id.tvVehicleMileage));
        viewHolder.setLlCurrentMileage((LinearLayout) content.findViewById(R.id.llCurrentMileage));
        viewHolder.setBtLocation((FrameLayout) content.findViewById(R.id.btLocation));
        viewHolder.setWaitPayMilleage((TextView) content.findViewById(R.id.waitPayMilleage));
        viewHolder.setPullUpview((ImageView) content.findViewById(R.id.pullUpview));
        viewHolder.setPullUpviewUp((ImageView) content.findViewById(R.id.pullUpviewUp));
        viewHolder.setHideLine((FrameLayout) content.findViewById(R.id.hideLine));
        viewHolder.setTopLinear((LinearLayout) content.findViewById(R.id.topLinear));
        viewHolder.setRunningMileage((TextView) content.findViewById(R.id.tvRunningMileage));
        viewHolder.setSpendsTime((TextView) content.findViewById(R.id.tvSpendsTime));
        viewHolder.setRentalCost((TextView) content.findViewById(R.id.tvRentalCost));
        viewHolder.setPriceRuleParent((LinearLayout) content.findViewById(R.id.priceRuleParent));
        viewHolder.setPriceRuleList((ListViewAdaptWidth) content.findViewById(R.id.priceRuleList));
        viewHolder.setStartRentalShopName((TextView) content.findViewById(R.id.tvStartRentalShopName));
        viewHolder.setEndRentalShopName((TextView) content.findViewById(R.id.tvEndRentalShopName));
        viewHolder.setEndRentalShop((LinearLayout) content.findViewById(R.id.endRentalShop));
        viewHolder.setActionListView((ListView) content.findViewById(R.id.listAction));
        viewHolder.setBtUnLock((ImageView) content.findViewById(R.id.btUnlock));
        viewHolder.setBtLock((ImageView) content.findViewById(R.id.btLock));
        viewHolder.setBtTakeCar((Button) content.findViewById(R.id.btTakeCar));
        viewHolder.setBtPayNow((Button) content.findViewById(R.id.btPayNow));

        // The scroll layout, weight view, top, dark background and parent are what
        // CardEventBinding and the pre-draw listener work on.
        viewHolder.setScrollLayout((ScrollLayout) content.findViewById(R.id.scroll_down_layout));
        viewHolder.setWeightView((FrameLayout) content.findViewById(R.id.weightView));
        viewHolder.setTop((LinearLayout) content.findViewById(R.id.top));
        viewHolder.setDarkBg((FrameLayout) content.findViewById(R.id.darkBg));
        viewHolder.setParent((FrameLayout) content.findViewById(R.id.parent));

        viewHolder.setCenterScroll((ContentScrollView) content.findViewById(R.id.centerScroll));
        viewHolder.setMainContent((FrameLayout) content.findViewById(R.id.mainContent));
        viewHolder.setLeftMarginView(content.findViewById(R.id.leftMarginView));
        viewHolder.setRightMarginView(content.findViewById(R.id.rightMarginView));
        viewHolder.setBottomMarginView(content.findViewById(R.id.bottomMarginView));
        viewHolder.setCommandTab((FrameLayout) content.findViewById(R.id.commandTab));
        // The card is created once most views are in the holder. lineTest is stored after it and
        // is read later by OrderPriceRuleInfo.
        cardView = new OrderCardViewImpl((FragmentActivity) context, viewHolder, varHolder, cardShowUpdater);
        viewHolder.setLineTest(content.findViewById(R.id.lineTest));
        updateView.setCardView(cardView);
        return this;
    }

    /**
     * Hands out the same holder instances the card view uses; it must run after holder(),
     * otherwise the receiver gets nulls.
     */
    public CardViewBinding updateHolder(IUpdateHolder updateHolder) {
        updateHolder.setViewHolder(viewHolder);
        updateHolder.setVarHolder(varHolder);
        return this;
    }
}
