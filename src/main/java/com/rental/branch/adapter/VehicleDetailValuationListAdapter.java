/*
 * Renders one page of valuation rule choices. Each row shows one rule from the group at groupIndex
 * of a shared list of groups, with its title, prices, subtitle, labels, a disabled marker and a
 * selected state. Clicking a row clears the checked state of every rule in every group, checks the
 * clicked rule and reports the group index through UpdateDataListener, so the owner can refresh
 * the pages. The selection is announced while binding a checked row: enabled rules go to the item
 * click and package-id listeners, and other rules go to the disable listener.
 */
package com.rental.branch.adapter;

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
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.rental.branch.R;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class VehicleDetailValuationListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Index into mList of the group this adapter shows; every rule lookup goes through
     * mList.get(groupIndex).
     */
    private int groupIndex;
    /**
     * The full list of groups, shared with the pager and its other pages. Row clicks write checked
     * flags into rules of every group in this list, not only this adapter's group.
     */
    private List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> mList;
    private OnRecycleViewItemClickListener listener;
    private BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectValuationRulePackageIdListener;
    private BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener;
    /**
     * Receives the group index after a click so the owner can rebind rows whose checked flags
     * changed.
     */
    private UpdateDataListener dataListener;

    public VehicleDetailValuationListAdapter(Context context, int groupIndex,
                                             List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> mList,
                                             OnRecycleViewItemClickListener listener,
                                             BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener selectValuationRulePackageIdListener,
                                             BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener,
                                             UpdateDataListener dataListener){
        this.context = context;
        this.groupIndex = groupIndex;
        this.mList = mList;
        this.listener = listener;
        this.selectValuationRulePackageIdListener = selectValuationRulePackageIdListener;
        this.showValuationRulePackageDisableListener = showValuationRulePackageDisableListener;
        this.dataListener = dataListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but not attached, since the
        // RecyclerView attaches them itself.
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_valuation_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // position indexes rules within this adapter's group, so it runs from 0 to getItemCount()
        // - 1.
        BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean bean = mList.get(groupIndex).getValuationRuleVOS().get(position);
        TextView tvValuationItemDay = (TextView) holder.getView(R.id.valuationItemDay);
        TextView tvValuationItemCost = (TextView) holder.getView(R.id.valuationItemCost);
        TextView tvValuationItemOriginPrice = (TextView) holder.getView(R.id.valuationItemOriginPrice);
        TextView tvValuationItemSubtitle = (TextView) holder.getView(R.id.valuationItemSubtitle);
        LinearLayout llValuationItemGroup = (LinearLayout) holder.getView(R.id.llValuationItem);
        FrameLayout flValuationItemRoot = (FrameLayout) holder.getView(R.id.valuationItemRoot);
        ImageView ivValuationItemChecked = (ImageView) holder.getView(R.id.ivValuationItemChecked);

        View valuationItemDisabledFlag = holder.getView(R.id.valuationItemDisabledFlag);
        // The checked value must pass EmptyUtils.isNotEmpty before it is unboxed. A row that fails
        // either test is drawn unselected in the else branch.
        if (EmptyUtils.isNotEmpty(bean.getChecked()) && bean.getChecked()) {
            View groupView = holder.getView(R.id.llValuationItemGroup);
            groupView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(groupView, View.VISIBLE);
            View checkedView = holder.getView(R.id.ivValuationItemChecked);
            checkedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkedView, View.VISIBLE);
            ivValuationItemChecked.setVisibility(View.VISIBLE);
            // This runs on every bind of a checked row, including the rebind after a click. A rule
            // with disabledFlg 1 goes to the click listener and is reported as the selected
            // package with false as the third argument. Any other value passes its id and use-time
            // buckets to the disable listener instead.
            if (bean.getDisabledFlg() == 1) {
                listener.click(bean);
                selectValuationRulePackageIdListener.selectValuationRulePackageId(bean.getId(),bean.getEstimatedFlag(),false);
            }else{
                showValuationRulePackageDisableListener.showValuationRulePackageDisable(bean.getId(),bean.getUseTimeBucketList());
            }
            flValuationItemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_valuation_selected));
        } else {
            View groupView = holder.getView(R.id.llValuationItemGroup);
            groupView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(groupView, View.GONE);
            View checkedView = holder.getView(R.id.ivValuationItemChecked);
            checkedView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(checkedView, View.GONE);
            ivValuationItemChecked.setVisibility(View.GONE);
            flValuationItemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_valuation_unselected));
        }

        // Only disabledFlg 0 shows the disabled marker, and any other value hides it. A checked
        // rule with a value such as 2 therefore hides the marker and still goes to the disable
        // listener above.
        if (bean.getDisabledFlg()==0){
            valuationItemDisabledFlag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(valuationItemDisabledFlag, View.VISIBLE);
        }else{
            valuationItemDisabledFlag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(valuationItemDisabledFlag, View.GONE);
        }

        // Each text field is shown only when its value passes EmptyUtils.isNotEmpty. Otherwise it
        // is hidden and cleared, so a recycled row keeps no text from the rule it showed before.
        if (EmptyUtils.isNotEmpty(bean.getCurrentPricePackage())) {
            tvValuationItemCost.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvValuationItemCost, View.VISIBLE);
            tvValuationItemCost.setText(bean.getCurrentPricePackage());
        } else {
            tvValuationItemCost.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvValuationItemCost, View.GONE);
            tvValuationItemCost.setText("");
        }

        if (EmptyUtils.isNotEmpty(bean.getMainTitle())) {
            tvValuationItemDay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvValuationItemDay, View.VISIBLE);
            tvValuationItemDay.setText(bean.getMainTitle());
        } else {
            tvValuationItemDay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvValuationItemDay, View.GONE);
            tvValuationItemDay.setText("");
        }

        // The old price is drawn struck through. setFlags replaces the paint's whole flag set with
        // strike-through plus anti-aliasing.
        if (EmptyUtils.isNotEmpty(bean.getInvalidPricePackage())) {
            tvValuationItemOriginPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvValuationItemOriginPrice, View.VISIBLE);
            tvValuationItemOriginPrice.setText(bean.getInvalidPricePackage());
            //中划线
            tvValuationItemOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvValuationItemOriginPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvValuationItemOriginPrice, View.GONE);
            tvValuationItemOriginPrice.setText("");
        }

        if (EmptyUtils.isNotEmpty(bean.getSubTitle())) {
            tvValuationItemSubtitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvValuationItemSubtitle, View.VISIBLE);
            tvValuationItemSubtitle.setText(bean.getSubTitle());
        } else {
            tvValuationItemSubtitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvValuationItemSubtitle, View.GONE);
            tvValuationItemSubtitle.setText("");
        }

        // The label container is the view with id llValuationItem. This is separate from the
        // llValuationItemGroup view toggled by the checked state above.
        if (EmptyUtils.isNotEmpty(bean.getLabels())) {
            llValuationItemGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llValuationItemGroup, View.VISIBLE);
            // A recycled row still holds the label views from its earlier bind, so they are
            // removed before one child is inflated per label. Without this step the labels would
            // pile up on each rebind.
            llValuationItemGroup.removeAllViews();
            for (int i = 0; i < bean.getLabels().size(); i++) {
                //设置值
                View children = LayoutInflater.from(context).inflate(R.layout.item_package, llValuationItemGroup, false);
                // Each child is inflated against the container for layout params only and is
                // attached explicitly by addView below.
                TextView tvItemPageageTitle = children.findViewById(R.id.tvItemPageageTitle);
                TextView tvItemPageageContent = children.findViewById(R.id.tvItemPageageContent);
                tvItemPageageTitle.setText(bean.getLabels().get(i).getLabel());
                tvItemPageageContent.setText(bean.getLabels().get(i).getLabelDescribe());
                llValuationItemGroup.addView(children);
            }
        } else {
            llValuationItemGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llValuationItemGroup, View.GONE);
        }

        flValuationItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every rule in every group is cleared first, so after a click exactly one rule
                // across all pages is checked. For example, with two groups of three rules,
                // clicking position 1 on page 0 leaves only rule 1 of group 0 set to true.
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mList.get(i).getValuationRuleVOS().size(); j++) {
                        mList.get(i).getValuationRuleVOS().get(j).setChecked(false);
                    }
                }
                // position is the value captured at bind time and identifies the clicked rule
                // within this adapter's group.
                mList.get(groupIndex).getValuationRuleVOS().get(position).setChecked(true);
                // Nothing is redrawn here. The new background, the checkmark and the listener
                // calls in onBindViewHolder happen only when the owner notifies adapters in
                // response.
                dataListener.updateData(groupIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the rules of this adapter's group, so mList must hold at least groupIndex +
        // 1 groups.
        return mList.get(groupIndex).getValuationRuleVOS().size();
    }


    /**
     * Implemented by the pager adapter. The argument is the group index of the page whose row was
     * clicked.
     */
    interface UpdateDataListener {
        void updateData(int pagerPosition);
    }

}
