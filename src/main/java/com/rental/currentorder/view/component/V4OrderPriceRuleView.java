/*
 * Shows an order's pricing block: a main title, optional subtitle, current price, optional
 * struck-through old price and a list of label rows. The constructors inflate the layout into this
 * view and cache its child views. Either fillData overload then copies a ValuationData into those
 * views. Each fill rebuilds the label rows from getLabelView, so the view can be refilled with new
 * data.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.currentorder.R;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;

public class V4OrderPriceRuleView extends LinearLayout {

    /**
     * Kept from the constructor so that init and getLabelView can inflate layouts with it.
     */
    private Context context;
    private LinearLayout layoutContainer;
    private TextView mainTitle;
    private TextView currentPrice;
    private TextView subTitle;
    private TextView discardPrice;
    /**
     * Its first child belongs to the inflated layout and survives refills; label rows are appended
     * after it.
     */
    private LinearLayout labels;

    public V4OrderPriceRuleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public V4OrderPriceRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public V4OrderPriceRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        // The layout is attached to this view, so the findViewById calls in initView search this
        // view's own tree.
        LayoutInflater.from(context).inflate(R.layout.item_detail_vehicle_valuation, this, true);
        initView();
    }

    private void initView() {
        layoutContainer = (LinearLayout) findViewById(R.id.layout_item_detail_vehicle_valuation);

        mainTitle = (TextView) findViewById(R.id.tv_item_detail_vehicle_valuation_main_title);
        currentPrice = (TextView) findViewById(R.id.tv_item_detail_vehicle_valuation_current_price);
        subTitle = (TextView) findViewById(R.id.tv_item_detail_vehicle_valuation_sub_title);
        discardPrice = (TextView) findViewById(R.id.tv_item_detail_vehicle_valuation_discard_price);
        labels = (LinearLayout) findViewById(R.id.layout_item_detail_vehicle_valuation_labels);

        layoutContainer.setBackgroundResource(R.color.hkr_color_4);
        // The label container is shown from the start, and every later visibility change is also
        // passed to VdsAgent with the same value.
        labels.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(labels, VISIBLE);
    }

    /**
     * Takes the valuation part of the view data and fills the views with the same steps as the
     * ValuationData overload.
     */
    public void fillData(V4CurrentRentalOrderViewData data) {
        V4RentalCurrentOrderInfoData.ValuationData valuationData = data.getValuationData();

        mainTitle.setText(valuationData.getMainTitle());
        // An empty or null subtitle hides the view. The text is still set below, so a later
        // non-empty value needs only the visibility switch.
        if (TextUtils.isEmpty(valuationData.getSubTitle())) {
            subTitle.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(subTitle, GONE);
        } else {
            subTitle.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(subTitle, VISIBLE);
        }
        subTitle.setText(valuationData.getSubTitle());

        currentPrice.setText(valuationData.getCurrentPricePackage());

        // The old price is shown only when present, and drawn struck through.
        if (TextUtils.isEmpty(valuationData.getInvalidPricePackage())) {
            discardPrice.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(discardPrice, GONE);
        } else {
            discardPrice.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(discardPrice, VISIBLE);
        }
        discardPrice.setText(valuationData.getInvalidPricePackage());
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // any other paint flags are dropped.
        discardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Keep the first child, drop previously added label rows
        if (labels.getChildCount() > 1) {
            // With four children, removeViews(1, 3) leaves only the first one. Without this, each
            // refill would stack new rows on top of the old ones.
            labels.removeViews(1, labels.getChildCount() - 1);
        }
        // One row per label, added in list order below the kept first child.
        for (V4RentalCurrentOrderInfoData.Label label : valuationData.getLabels()) {
            View labelView = getLabelView(label);
            labels.addView(labelView);
        }
    }

    /**
     * Does the same as the other overload but takes the valuation data directly.
     */
    public void fillData(V4RentalCurrentOrderInfoData.ValuationData valuationData) {

        mainTitle.setText(valuationData.getMainTitle());
        if (TextUtils.isEmpty(valuationData.getSubTitle())) {
            subTitle.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(subTitle, GONE);
        } else {
            subTitle.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(subTitle, VISIBLE);
        }
        subTitle.setText(valuationData.getSubTitle());

        currentPrice.setText(valuationData.getCurrentPricePackage());

        if (TextUtils.isEmpty(valuationData.getInvalidPricePackage())) {
            discardPrice.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(discardPrice, GONE);
        } else {
            discardPrice.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(discardPrice, VISIBLE);
        }
        discardPrice.setText(valuationData.getInvalidPricePackage());
        discardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Keep the first child, drop previously added label rows
        if (labels.getChildCount() > 1) {
            labels.removeViews(1, labels.getChildCount() - 1);
        }
        for (V4RentalCurrentOrderInfoData.Label label : valuationData.getLabels()) {
            View labelView = getLabelView(label);
            labels.addView(labelView);
        }
    }

    private View getLabelView(V4RentalCurrentOrderInfoData.Label labelData) {
        // Inflated with no parent, so the row gets its layout params from addView in fillData
        // rather than from its layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_vehicle_price_rule, null);
        TextView labelTitle = (TextView) view.findViewById(R.id.title);
        TextView labelContent = (TextView) view.findViewById(R.id.content);

        // mutate gives this row its own drawable, so changing the stroke does not recolour other
        // rows that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) labelTitle.getBackground().mutate();
        // A null, blank or unparsable colour string throws, and the catch then applies a fixed
        // colour to both the 2-pixel stroke and the text.
        try {
            drawable.setStroke(2, Color.parseColor(labelData.getColor().trim()));
            labelTitle.setTextColor(Color.parseColor(labelData.getColor().trim()));
        } catch (Exception e) {
            drawable.setStroke(2, Color.parseColor("#FF5150"));
            labelTitle.setTextColor(Color.parseColor("#FF5150"));
        }
        labelTitle.setText(labelData.getLabel());
        labelContent.setText(labelData.getLabelDescribe());
        return view;
    }
}
