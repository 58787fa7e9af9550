/*
 * Shows the valuation rules of one group, mList.get(groupIndex), as selectable cards in a
 * RecyclerView, while mList holds every group. onBindViewHolder fills the price, titles and label
 * rows and marks the checked card. Each time a checked card binds, it reports that rule through
 * the click and select listeners or through the disabled-package listener. Tapping a card clears
 * the checked flag in every group, checks the tapped rule and asks dataListener to refresh. This
 * adapter never notifies itself, so the redraw depends on that callback.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.prilanex.theme.adapter.BaseViewHolder;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.hkr.branchmodule.R;

import java.util.List;

public class VehicleDetailValuationListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> mList;
    private OnRecycleViewItemClickListener listener;
    /**
     * Index into mList of the group this adapter lists; binding and getItemCount read only that
     * group, while a tap clears checks across all groups.
     */
    private int groupIndex;
    /**
     * Called from onBindViewHolder, not from the tap handler, as are listener and
     * showValuationRulePackageDisableListener.
     */
    private BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectValuationRulePackageIdListener;
    private BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener;
    private UpdateDataListener dataListener;

    public VehicleDetailValuationListAdapter(Context context, int groupIndex,
                                             List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> mList,
                                             OnRecycleViewItemClickListener listener,
                                             BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectListener,
                                             BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showListener,
                                             UpdateDataListener dataListener) {
        this.context = context;
        this.groupIndex = groupIndex;
        this.mList = mList;
        this.listener = listener;
        this.selectValuationRulePackageIdListener = selectListener;
        this.showValuationRulePackageDisableListener = showListener;
        this.dataListener = dataListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_valuation_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // position indexes the rule list inside the chosen group, not mList itself.
        BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean bean = mList.get(groupIndex).getValuationRuleVOS().get(position);
        TextView valuationItemDay = (TextView) holder.getView(R.id.valuationItemDay);
        TextView valuationItemCost = (TextView) holder.getView(R.id.valuationItemCost);
        TextView valuationItemOriginPrice = (TextView) holder.getView(R.id.valuationItemOriginPrice);
        TextView valuationItemSubtitle = (TextView) holder.getView(R.id.valuationItemSubtitle);
        LinearLayout llValuationItem = (LinearLayout) holder.getView(R.id.llValuationItem);
        FrameLayout valuationItemRoot = (FrameLayout) holder.getView(R.id.valuationItemRoot);
        ImageView ivValuationItemChecked = (ImageView) holder.getView(R.id.ivValuationItemChecked);
        View valuationItemDisabledFlag = (View) holder.getView(R.id.valuationItemDisabledFlag);
        // A card counts as checked only when getChecked passes EmptyUtils.isNotEmpty and is true.
        if (EmptyUtils.isNotEmpty(bean.getChecked()) && bean.getChecked()) {
            View llValuationItemGroup = holder.getView(R.id.llValuationItemGroup);
            llValuationItemGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llValuationItemGroup, View.VISIBLE);
            View checkedView = holder.getView(R.id.ivValuationItemChecked);
            checkedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkedView, View.VISIBLE);
            ivValuationItemChecked.setVisibility(View.VISIBLE);
            // These callbacks run during binding, so they fire again whenever a checked card is
            // rebound, for example after updateData or scrolling. The listeners are called without
            // null checks. A disabledFlg of 1 selects the package with false as the third
            // argument; any other value, 0 or 2 alike, goes to the disabled-package listener along
            // with the rule's time buckets.
            if (bean.getDisabledFlg() == 1) {
                listener.click(bean);
                selectValuationRulePackageIdListener.selectValuationRulePackageId(bean.getId(), bean.getEstimatedFlag(), false);
            } else {
                showValuationRulePackageDisableListener.showValuationRulePackageDisable(bean.getId(), bean.getUseTimeBucketList());
            }
            valuationItemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_valuation_selected));
        } else {
            View llValuationItemGroup = holder.getView(R.id.llValuationItemGroup);
            llValuationItemGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llValuationItemGroup, View.GONE);
            View checkedView = holder.getView(R.id.ivValuationItemChecked);
            checkedView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(checkedView, View.GONE);
            ivValuationItemChecked.setVisibility(View.GONE);
            valuationItemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_valuation_unselected));
        }
        // Only exactly 0 shows the disabled marker, so a checked rule with disabledFlg 2 reaches
        // the disabled listener but shows no marker.
        if (bean.getDisabledFlg() == 0) {
            valuationItemDisabledFlag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemDisabledFlag, View.VISIBLE);
        } else {
            valuationItemDisabledFlag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemDisabledFlag, View.GONE);
        }
        // Each text block below is either shown with its value or hidden and cleared, so a
        // recycled holder never keeps text from an earlier rule.
        if (EmptyUtils.isNotEmpty(bean.getCurrentPricePackage())) {
            valuationItemCost.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemCost, View.VISIBLE);
            valuationItemCost.setText(bean.getCurrentPricePackage());
        } else {
            valuationItemCost.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemCost, View.GONE);
            valuationItemCost.setText("");
        }
        if (EmptyUtils.isNotEmpty(bean.getMainTitle())) {
            valuationItemDay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemDay, View.VISIBLE);
            valuationItemDay.setText(bean.getMainTitle());
        } else {
            valuationItemDay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemDay, View.GONE);
            valuationItemDay.setText("");
        }
        if (EmptyUtils.isNotEmpty(bean.getInvalidPricePackage())) {
            valuationItemOriginPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemOriginPrice, View.VISIBLE);
            valuationItemOriginPrice.setText(bean.getInvalidPricePackage());
            // setFlags replaces all of the paint's flags with strike-through and anti-aliasing;
            // the else branch does not reset them and hides the view instead.
            valuationItemOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            valuationItemOriginPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemOriginPrice, View.GONE);
            valuationItemOriginPrice.setText("");
        }
        if (EmptyUtils.isNotEmpty(bean.getSubTitle())) {
            valuationItemSubtitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemSubtitle, View.VISIBLE);
            valuationItemSubtitle.setText(bean.getSubTitle());
        } else {
            valuationItemSubtitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemSubtitle, View.GONE);
            valuationItemSubtitle.setText("");
        }
        if (EmptyUtils.isNotEmpty(bean.getLabels())) {
            llValuationItem.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llValuationItem, View.VISIBLE);
            // Clearing first stops label rows from piling up when a holder is reused; one
            // item_package row is then inflated for each label.
            llValuationItem.removeAllViews();
            for (int i = 0; i < bean.getLabels().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_package, llValuationItem, false);
                TextView tvItemPageageTitle = (TextView) view.findViewById(R.id.tvItemPageageTitle);
                TextView tvItemPageageContent = (TextView) view.findViewById(R.id.tvItemPageageContent);
                tvItemPageageTitle.setText(bean.getLabels().get(i).getLabel());
                tvItemPageageContent.setText(bean.getLabels().get(i).getLabelDescribe());
                llValuationItem.addView(view);
            }
        } else {
            llValuationItem.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llValuationItem, View.GONE);
        }
        valuationItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clearing every rule in every group leaves exactly one rule checked across mList
                // after the tap; the rule is picked by the group index and the position captured
                // at bind time.
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mList.get(i).getValuationRuleVOS().size(); j++) {
                        mList.get(i).getValuationRuleVOS().get(j).setChecked(false);
                    }
                }
                mList.get(groupIndex).getValuationRuleVOS().get(position).setChecked(true);
                // The tapped group's index is passed on, and the refresh is left to the listener,
                // since nothing here notifies the adapter.
                dataListener.updateData(groupIndex);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if mList is null or has no entry at groupIndex.
        return mList.get(groupIndex).getValuationRuleVOS().size();
    }

    /**
     * Implemented by the owner of mList to redraw the cards after a tap changes the checked flags.
     */
    interface UpdateDataListener {
        /**
         * 更新数据
         */
        void updateData(int groupIndex);
    }

}
