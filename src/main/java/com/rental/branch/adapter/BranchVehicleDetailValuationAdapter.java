/*
 * Shows the pricing packages of one vehicle as selectable cards and keeps one selected package
 * across list refreshes. setDataList chooses which package starts checked and expanded, and
 * reports that choice, or that there is none, through SelectValuationRulePackageIdListener. The
 * inner holder draws each card from its checked, expanded and disabled-flag state. A tap clears
 * every card's state through resetData, re-marks the tapped and selected cards, redraws the whole
 * list, then calls the select or the disabled listener and posts a tracking event. The refresh
 * path and the tap path share the id in selectValuationPackageId.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData.ValuationData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.rental.branch.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class BranchVehicleDetailValuationAdapter extends BaseHeaderBottomAdapter<ValuationData> {

    /**
     * Receives the tapped package only when its disabled flag is 1. With the one-argument
     * constructor it stays null until setRecycleViewItemClickListener is called, so it must be set
     * before such a tap.
     */
    private OnRecycleViewItemClickListener listener;
    /**
     * Id of the chosen package. It is null until the first selection and is kept across
     * setDataList calls so a refresh can restore it. Calling removeValuationRulePackageId on the
     * listener leaves it unchanged.
     */
    private String selectValuationPackageId = null;
	private Context mContext;
	private SelectValuationRulePackageIdListener selectValuationRulePackageIdListener;
	private ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener;
	/**
	 * Lets the anonymous click handler in the holder reach this adapter, because a bare this
	 * inside the handler means the handler itself.
	 */
	private BranchVehicleDetailValuationAdapter adapter =  this;
    
	BranchVehicleDetailValuationAdapter(Context context) {
	    this.mContext = context;
    }
    
    BranchVehicleDetailValuationAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

	public void setShowValuationRulePackageDisableListener(ShowValuationRulePackageDisableListener l) {
	    this.showValuationRulePackageDisableListener = l;
    }
    
    public void setSelectValuationRulePackageIdListener(SelectValuationRulePackageIdListener l) {
        this.selectValuationRulePackageIdListener = l;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_detail_vehicle_valuation, parent, false);

        return new BranchVehicleDetailValuationHolder(v);
    }

    /**
     * Replaces the list and settles the selection. Every branch calls
     * selectValuationRulePackageIdListener, so it must be set first. Only a package whose disabled
     * flag is 1 is ever selected, and other items' flags are not cleared here. With no previous id
     * the first item is tried and reported with changeMap true. Otherwise the previous id is
     * looked up and kept if its flag is 1, else the first item is tried, all with changeMap false.
     * Example: previous id B and new list [A flag 1, B flag 0] selects A.
     */
    @Override
    public void setDataList(List<ValuationData> list) {
        this.mDataList = list;
        if (mDataList != null && !mDataList.isEmpty()) {
            // 默认选中第一个，只有第一个是可用的才选中
            if (TextUtils.isEmpty(selectValuationPackageId)) {
                if (mDataList.get(0).getDisabledFlg() == 1) {
                    mDataList.get(0).setChecked(true);
                    mDataList.get(0).setExpanded(true);
                    selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(), mDataList.get(0).getEstimatedFlag(), true);
                    selectValuationPackageId = mDataList.get(0).getId();
                } else {
                    selectValuationRulePackageIdListener.removeValuationRulePackageId();
                }
            } else {
                ValuationData valuationData = null;
                // Scans the whole list without stopping, so if the id appears twice the last match
                // wins.
                for (ValuationData data : mDataList) {
                    if (TextUtils.equals(selectValuationPackageId, data.getId())) {
                        valuationData = data;
                    }
                }
                // The previous package is missing from the new list, so the first item is tried
                // instead.
                if (valuationData == null) {
                    if (mDataList.get(0).getDisabledFlg() == 1) {
                        mDataList.get(0).setChecked(true);
                        mDataList.get(0).setExpanded(true);
                        selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(), mDataList.get(0).getEstimatedFlag(), false);
                        selectValuationPackageId = mDataList.get(0).getId();
                    } else {
                        selectValuationRulePackageIdListener.removeValuationRulePackageId();
                    }
                } else {
                    if (valuationData.getDisabledFlg() == 1) {
                        valuationData.setChecked(true);
                        valuationData.setExpanded(true);
                        selectValuationRulePackageIdListener.selectValuationRulePackageId(valuationData.getId(), valuationData.getEstimatedFlag(), false);
                        selectValuationPackageId = valuationData.getId();
                    } else {
                        // The previous package is still listed but its flag is not 1, so the first
                        // item is tried in its place.
                        if (mDataList.get(0).getDisabledFlg() == 1) {
                            mDataList.get(0).setChecked(true);
                            mDataList.get(0).setExpanded(true);
                            selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(), mDataList.get(0).getEstimatedFlag(), false);
                            selectValuationPackageId = mDataList.get(0).getId();
                        } else {
                            selectValuationRulePackageIdListener.removeValuationRulePackageId();
                        }
                    }
                }
            }

        } else {
            // A null or empty list clears the selection on the listener side.
            selectValuationRulePackageIdListener.removeValuationRulePackageId();
        }
    }

    /**
     * Binds one package card. Its look depends on the item's disabled flag and on the checked and
     * expanded flags that setDataList and the click handler set.
     */
    private class BranchVehicleDetailValuationHolder extends ContentViewHolder {

        private TextView mainTitle;
        private TextView currentPrice;
        private TextView subTitle;
        private TextView discardPrice;
        private LinearLayout labels;
        private LinearLayout labelsLayout;
        private LinearLayout layout_5;

        BranchVehicleDetailValuationHolder(View itemView) {
            super(itemView);
            layout_5 = (LinearLayout) itemView.findViewById(R.id.layout_item_detail_vehicle_valuation);
            mainTitle = (TextView) itemView.findViewById(R.id.tv_item_detail_vehicle_valuation_main_title);
            currentPrice = (TextView) itemView.findViewById(R.id.tv_item_detail_vehicle_valuation_current_price);
            subTitle = (TextView) itemView.findViewById(R.id.tv_item_detail_vehicle_valuation_sub_title);
            discardPrice = (TextView) itemView.findViewById(R.id.tv_item_detail_vehicle_valuation_discard_price);
            labels = (LinearLayout) itemView.findViewById(R.id.layout_item_detail_vehicle_valuation_labels);
            labelsLayout = (LinearLayout) itemView.findViewById(R.id.labels_layout);
        }

        @Override
        public void fillViewPage(int pos) {
            ValuationData valuationData = mDataList.get(pos);
            updateLabelView(valuationData);
            mainTitle.setText(valuationData.getMainTitle());
	        // Both branches set visibility so a recycled card does not keep the previous item's
	        // state, and each change is mirrored to VdsAgent.
	        if (TextUtils.isEmpty(valuationData.getSubTitle())) {
		        subTitle.setVisibility(View.GONE);
		        VdsAgent.onSetViewVisibility(subTitle, View.GONE);
	        } else {
		        subTitle.setVisibility(View.VISIBLE);
		        VdsAgent.onSetViewVisibility(subTitle, View.VISIBLE);
	        }
            subTitle.setText(valuationData.getSubTitle());
            currentPrice.setText(valuationData.getCurrentPricePackage());
	        if (TextUtils.isEmpty(valuationData.getInvalidPricePackage())) {
		        discardPrice.setVisibility(View.GONE);
		        VdsAgent.onSetViewVisibility(discardPrice, View.GONE);
	        } else {
		        discardPrice.setVisibility(View.VISIBLE);
		        VdsAgent.onSetViewVisibility(discardPrice, View.VISIBLE);
	        }
            discardPrice.setText(valuationData.getInvalidPricePackage());
            // setFlags replaces the paint's whole flag set, so anti-aliasing is set again together
            // with the strike-through.
            discardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Label rows are rebuilt on every bind, so rows left from the item this recycled card
            // showed before are removed first.
            if (labelsLayout.getChildCount() > 0) {
                labelsLayout.removeAllViews();
            }
            for (BranchVehicleListData.Label label : valuationData.getLabels()) {
                View valuationDataLabelView = getLabelView(label);
                labelsLayout.addView(valuationDataLabelView);
            }
        }

        /**
         * Builds one label row, where the label's color string tints both the title text and its
         * border.
         */
        private View getLabelView(BranchVehicleListData.Label label) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_order_vehicle_price_rule, null);
            TextView title = (TextView) rootView.findViewById(R.id.title);
            TextView content = (TextView) rootView.findViewById(R.id.content);
            
            // mutate() gives this row its own copy of the background, so changing the stroke does
            // not recolor other views that share the same drawable state.
            GradientDrawable gradientDrawable = (GradientDrawable) title.getBackground().mutate();
            try {
                gradientDrawable.setStroke(2, Color.parseColor(label.getColor().trim()));
                title.setTextColor(Color.parseColor(label.getColor().trim()));
            } catch (Exception e) {
                gradientDrawable.setStroke(2, Color.parseColor("#FF5150"));
                title.setTextColor(Color.parseColor("#FF5150"));
            }
            
            title.setText(label.getLabel());
            content.setText(label.getLabelDescribe());
            return rootView;
        }

        @Override
        public void bindClick(int pos) {
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object obj) {
                    // Clears checked and expanded on every item first, so only the cards re-marked
                    // below keep them.
                    resetData();
                    final ValuationData valuationData = mDataList.get(pos);
                    valuationData.setExpanded(true);
                    // Example: the selected id is A and a package C with flag 0 is tapped. C ends
                    // expanded but unchecked, A ends checked but collapsed, and the selection
                    // stays A.
                    if (valuationData.getDisabledFlg() == 1) {
                        valuationData.setChecked(true);
                        selectValuationPackageId = valuationData.getId();
                    } else {
                        valuationData.setChecked(false);
                        ValuationData data = null;
                        for(ValuationData valuationData1 : mDataList) {
                            if (TextUtils.equals(selectValuationPackageId, valuationData1.getId())) {
                                data = valuationData1;
                            }
                        }
                        if (data != null) {
                            data.setChecked(true);
                        }
                    }
                    // A full redraw is needed because the previously checked card can be anywhere
                    // in the list.
                    adapter.notifyDataSetChanged();
                    // The listeners run after the redraw. This select call passes changeMap false;
                    // only the default choice in setDataList when nothing was selected passes
                    // true.
                    if (valuationData.getDisabledFlg() == 1) {
                        listener.click(mDataList.get(pos));
                        selectValuationRulePackageIdListener.selectValuationRulePackageId(valuationData.getId(), valuationData.getEstimatedFlag(), false);
                    } else {
                        showValuationRulePackageDisableListener.showValuationRulePackageDisable(valuationData.getId(), valuationData.getUseTimeBucketList());
                    }
                    clickValuation(mDataList.get(pos).getId());
                }
            });
        }
        
        /**
         * Cards with flag 1 use the normal colors, take their background from the checked flag and
         * show labels only when expanded. Other cards use one muted color and take both background
         * and label visibility from the expanded flag.
         */
        private void updateLabelView(ValuationData valuationData) {
            if (valuationData.getDisabledFlg() == 1) {
                mainTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                currentPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                discardPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                if (valuationData.isChecked()) {
                    layout_5.setBackgroundResource(R.mipmap.price_package_selected);
                } else {
                    layout_5.setBackgroundResource(R.drawable.price_package_normal);
                }
                
                if (valuationData.isExpanded()) {
                    labels.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(labels, View.VISIBLE);
                } else {
                    labels.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(labels, View.GONE);
                }
            } else {
                mainTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                currentPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                discardPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                if (valuationData.isExpanded()) {
                    labels.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(labels, View.VISIBLE);
                    layout_5.setBackgroundResource(R.drawable.rental_price_package_disable_selected);
                } else {
                    labels.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(labels, View.GONE);
                    layout_5.setBackgroundResource(R.drawable.rental_price_package_disable_unselected);
                }
            }
        }
    }
    
    /**
     * Leaves selectValuationPackageId untouched, so the caller re-checks the right card
     * afterwards.
     */
    private void resetData() {
        for (ValuationData data : mDataList) {
            data.setChecked(false);
            data.setExpanded(false);
        }
    }

	/**
     * 记录计价套餐点击
     */
    @OperationStamp(pageCode = 1110, operationCode = 11)
    private void clickValuation(String packageId) {
        // Posts a sticky event, which EventBus keeps for subscribers that register later. The page
        // and action codes come from OperationManager for this method name and class, and the
        // package id goes in arg1.
        EventBus.getDefault().postSticky(new CommonGrabBean()
                .setCurrentPage(OperationManager.getPageCode("clickValuation", BranchVehicleDetailValuationAdapter.class))
                .setActionId(OperationManager.getOperationCode("clickValuation", BranchVehicleDetailValuationAdapter.class))
                .setFromPage(9999L)
                .setToPage(9999L)
                .setArg1(packageId)
        );
    
    }
    
    /**
     * Notified when a package whose disabled flag is not 1 is tapped, with its id and its use time
     * bucket list.
     */
    public interface ShowValuationRulePackageDisableListener {
	    
	    void showValuationRulePackageDisable(String packageId, List<String> list);
    }
    
    /**
     * Receives the chosen package id with its estimated flag. changeMap is true only for the
     * default choice made when no package had been selected yet. removeValuationRulePackageId
     * signals that no package is selected.
     */
    public interface SelectValuationRulePackageIdListener {
        void selectValuationRulePackageId(String packageId, int estimatedFlag, boolean changeMap);

        void removeValuationRulePackageId();
    }
}
