/*
 * Shows the valuation packages for a vehicle detail as a list and keeps exactly one enabled
 * package as the current choice. setDataList picks which package starts checked and expanded, and
 * reports that choice through SelectValuationRulePackageIdListener. A tap goes through resetData,
 * updates the flags, redraws every row and then notifies the listeners. A getDisabledFlg of 1 is
 * treated as enabled throughout. selectValuationPackageId is the state shared between setDataList
 * and the click handler, and it survives list refreshes.
 */
package com.brarolix.hkr.branchmodule.adapter;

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

import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData.Label;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData.ValuationData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 车辆详情下方 多个估价选择：
 */
public class BranchVehicleDetailValuationAdapter extends BaseHeaderBottomAdapter<BranchVehicleListData.ValuationData> {

    private Context mContext;
    private OnRecycleViewItemClickListener listener;
    /**
     * Lets the anonymous Action1 in bindClick call notifyDataSetChanged on the adapter, because a
     * plain this inside that callback would mean the Action1.
     */
    private BranchVehicleDetailValuationAdapter adapter = this;
    /**
     * Stays null until an enabled package is chosen, and is not cleared when the list is replaced,
     * so a refreshed list can restore the same choice.
     */
    private String selectValuationPackageId = null;//已经选中的的ValuationData id

    /**
     * Both listeners are called without a null check in setDataList and in the click handler, so
     * they must be set before data arrives or an item is tapped.
     */
    private ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener;
    private SelectValuationRulePackageIdListener selectValuationRulePackageIdListener;

    /**
     * Leaves the item-click listener null, so setRecycleViewItemClickListener must be called
     * before an enabled item is tapped, since bindClick calls it directly.
     */
    BranchVehicleDetailValuationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    BranchVehicleDetailValuationAdapter(Context mContext, OnRecycleViewItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }



    public void setShowValuationRulePackageDisableListener(ShowValuationRulePackageDisableListener showValuationRulePackageDisableListener) {
        this.showValuationRulePackageDisableListener = showValuationRulePackageDisableListener;
    }

    public void setSelectValuationRulePackageIdListener(SelectValuationRulePackageIdListener selectValuationRulePackageIdListener) {
        this.selectValuationRulePackageIdListener = selectValuationRulePackageIdListener;
    }

    //展示估价规则包规则包禁用
    public interface ShowValuationRulePackageDisableListener {
        void showValuationRulePackageDisable(String valuationRulePackageId, List<String> useTimeBucketIdList);
    }
    public interface SelectValuationRulePackageIdListener {
        //如果前端有选中其中一个有效计价包，就把包ID和estimatedFlag返回
        void selectValuationRulePackageId(String valuationRulePackageId, int estimatedFlag, boolean isAutoSelectedPackageId);
        //如果前端一个有效计价都没有有选中，就移除本地存储的包id
        void removeValuationRulePackageId();
    }
    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_vehicle_valuation, parent, false);
        return new BranchVehicleDetailValuationHolder(view);
    }

    /**
     * Stores the list and marks one package as checked and expanded, then reports it through the
     * select listener; it does not refresh the views itself.
     */
    @Override
    public void setDataList(List<BranchVehicleListData.ValuationData> dataList) {
        this.mDataList = dataList;
        // A null or empty list leaves nothing to choose, so the listener drops its stored package
        // id while selectValuationPackageId keeps its old value.
        if (null == mDataList || mDataList.isEmpty()){
            selectValuationRulePackageIdListener.removeValuationRulePackageId();
            return;
        }
        // With no earlier choice only the first item is tried; if it is disabled, nothing is
        // selected even when later items are enabled. Only this path reports
        // isAutoSelectedPackageId as true.
        if (TextUtils.isEmpty(selectValuationPackageId)){
            //initial page
            if (mDataList.get(0).getDisabledFlg() == 1){
                mDataList.get(0).setChecked(true);
                mDataList.get(0).setExpanded(true);
                selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(),mDataList.get(0).getEstimatedFlag(),true);
                selectValuationPackageId = mDataList.get(0).getId();
            }else{
                selectValuationRulePackageIdListener.removeValuationRulePackageId();
            }
        }else{
            //携带了已经选择的计价包ID
            ValuationData valuationData = null;
            // The loop does not stop at a match, so if ids repeat the last matching package wins.
            for (ValuationData data: mDataList){
                if (TextUtils.equals(selectValuationPackageId,data.getId())){
                    valuationData = data;
                }
            }
            // Example: the previous id is missing from the refreshed list and the first item is
            // enabled, so the first item is checked, reported with isAutoSelectedPackageId false
            // and stored as the new choice.
            if (null == valuationData){
                if ( mDataList.get(0).getDisabledFlg() == 1){//默认选中第一个
                    mDataList.get(0).setChecked(true);
                    mDataList.get(0).setExpanded(true);
                    selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(),mDataList.get(0).getEstimatedFlag(),false);
                    selectValuationPackageId = mDataList.get(0).getId();
                }else{
                    selectValuationRulePackageIdListener.removeValuationRulePackageId();
                }
            }else{
                if (valuationData.getDisabledFlg() == 1){
                    valuationData.setChecked(true);
                    valuationData.setExpanded(true);
                    selectValuationRulePackageIdListener.selectValuationRulePackageId(valuationData.getId(),valuationData.getEstimatedFlag(),false);
                    selectValuationPackageId = valuationData.getId();
                }else{
                    // The previous package is still listed but now disabled, so the choice falls
                    // back to the first item under the same enabled test; if that fails too, the
                    // listener removes its id while selectValuationPackageId keeps the old one.
                    if (mDataList.get(0).getDisabledFlg() == 1){
                        mDataList.get(0).setChecked(true);
                        mDataList.get(0).setExpanded(true);
                        selectValuationRulePackageIdListener.selectValuationRulePackageId(mDataList.get(0).getId(),mDataList.get(0).getEstimatedFlag(),false);
                        selectValuationPackageId = mDataList.get(0).getId();
                    }else{
                        selectValuationRulePackageIdListener.removeValuationRulePackageId();
                    }
                }
            }

        }

    }

    /**
     * Binds one package row: titles, prices and rule labels, plus colours and a background taken
     * from the item's enabled, checked and expanded flags.
     */
    private class BranchVehicleDetailValuationHolder extends BaseHeaderBottomAdapter<BranchVehicleListData.ValuationData>.ContentViewHolder {

        private TextView mainTitle;
        private TextView subTitle;
        private TextView currentPrice;
        private TextView discardPrice;
        private LinearLayout labelsLayout;
        private LinearLayout layout;//选中时变色
        private LinearLayout labels;

        BranchVehicleDetailValuationHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_item_detail_vehicle_valuation);
            mainTitle = view.findViewById(R.id.tv_item_detail_vehicle_valuation_main_title);
            currentPrice = view.findViewById(R.id.tv_item_detail_vehicle_valuation_current_price);
            subTitle = view.findViewById(R.id.tv_item_detail_vehicle_valuation_sub_title);
            discardPrice = view.findViewById(R.id.tv_item_detail_vehicle_valuation_discard_price);
            labels = view.findViewById(R.id.layout_item_detail_vehicle_valuation_labels);
            labelsLayout = view.findViewById(R.id.labels_layout);
        }

        @Override
        public void fillViewPage(final int position) {
            final ValuationData data = mDataList.get(position);
            updateLabelView(data);
            mainTitle.setText(data.getMainTitle());
            // An empty sub title or old price is hidden with GONE, so it takes no space in the
            // row.
            subTitle.setVisibility(TextUtils.isEmpty(data.getSubTitle()) ? View.GONE : View.VISIBLE);
            subTitle.setText(data.getSubTitle());
            currentPrice.setText(data.getCurrentPricePackage());
            discardPrice.setVisibility(TextUtils.isEmpty(data.getInvalidPricePackage()) ? View.GONE : View.VISIBLE);
            discardPrice.setText(data.getInvalidPricePackage());
            // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing on
            // the old price.
            discardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Holders are reused for other rows, so labels from an earlier bind are removed before
            // this item's labels are added; getLabels must not return null, or the loop throws.
            if (labelsLayout.getChildCount() > 0) {
                labelsLayout.removeAllViews();
            }
            for (Label label : data.getLabels()) {
                View view = getLabelView(label);
                labelsLayout.addView(view);
            }
        }


        /**
         * Inflates one label without a parent, then tints the border of the title's
         * GradientDrawable background (stroke width 2) and the title text with the label colour.
         */
        private View getLabelView(Label labelBgt) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_vehicle_price_rule, null);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            GradientDrawable strokeGradientDrawable = (GradientDrawable) title.getBackground();
            // Catching Exception covers both a null colour and a string Color.parseColor rejects;
            // either case falls back to a fixed colour. trim lets values with surrounding spaces
            // parse.
            try {
                strokeGradientDrawable.setStroke(2, Color.parseColor(labelBgt.getColor().trim()));
                title.setTextColor(Color.parseColor(labelBgt.getColor().trim()));
            } catch (Exception e) {
                strokeGradientDrawable.setStroke(2, Color.parseColor("#FF5150"));
                title.setTextColor(Color.parseColor("#FF5150"));
            }
            title.setText(labelBgt.getLabel());
            content.setText(labelBgt.getLabelDescribe());
            return view;
        }

        @Override
        public void bindClick(final int position) {
            // The position is captured when the click is bound. On a tap every item is first
            // unchecked and collapsed, and then the tapped item is expanded.
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    resetData();//先重置 其他 为非选中
                    //设置当前选中
                    ValuationData currentItemData = mDataList.get(position);
                    currentItemData.setExpanded(true);
                    // Example: A is selected and the user taps disabled B. B expands but stays
                    // unchecked, A is checked again but stays collapsed, and
                    // showValuationRulePackageDisable receives B's id and its time bucket list.
                    if (currentItemData.getDisabledFlg() == 1) {//enable
                        currentItemData.setChecked(true);
                        selectValuationPackageId = currentItemData.getId();
                    } else {//disable
                        currentItemData.setChecked(false);//点击无效估价包已没用
                        //重置Id Disable 非选中  回归原来选中的Package
                        ValuationData previousSelectData = null;
                        for (ValuationData data : mDataList) {
                            if (TextUtils.equals(selectValuationPackageId, data.getId())) {
                                previousSelectData = data;
                            }
                        }
                        if (null != previousSelectData) previousSelectData.setChecked(true);
                    }
                    // Every row is redrawn because resetData changed the flags on all items, not
                    // only on the tapped one.
                    adapter.notifyDataSetChanged();
                    if (currentItemData.getDisabledFlg() == 1) {
                        listener.click(mDataList.get(position));
                        selectValuationRulePackageIdListener.selectValuationRulePackageId(currentItemData.getId(),currentItemData.getEstimatedFlag(),false);
                    }else{
                        showValuationRulePackageDisableListener.showValuationRulePackageDisable(currentItemData.getId(),currentItemData.getUseTimeBucketList());
                    }

                    //埋点 选择估价包
                    clickValuation(mDataList.get(position).getId());
                }
            });

        }


        /**
         * Enabled packages use the checked flag for the background and the expanded flag for the
         * rule labels. Disabled packages use the expanded flag for both, since setDataList and the
         * click handler never leave them checked.
         */
        private void updateLabelView(ValuationData data) {
            if (data.getDisabledFlg() == 1) {
                mainTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                currentPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                discardPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                //背景
                if (data.isChecked()) {
                    layout.setBackgroundResource(R.mipmap.price_package_selected);
                } else {
                    layout.setBackgroundResource(R.drawable.price_package_normal);
                }
                //规则
                if (data.isExpanded()) {
                    labels.setVisibility(View.VISIBLE);
                } else {
                    labels.setVisibility(View.GONE);
                }
            } else {
                //颜色
                mainTitle.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                currentPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                discardPrice.setTextColor(mContext.getResources().getColor(R.color.hkr_color_46));
                if (data.isExpanded()) {
                    labels.setVisibility(View.VISIBLE);
                    layout.setBackgroundResource(R.drawable.rental_price_package_disable_selected);
                } else {
                    labels.setVisibility(View.GONE);
                    layout.setBackgroundResource(R.drawable.rental_price_package_disable_unselected);
                }
            }
        }
    }

    /**
     * Clears both flags on every item, so after a click only the tapped item and any restored
     * selection carry flags.
     */
    private void resetData() {
        for (ValuationData data : mDataList) {
            data.setChecked(false);
            data.setExpanded(false);
        }
    }

    /**
     * Posts a tracking record for a package click as a sticky EventBus event, so a subscriber that
     * registers later still receives the latest one. The page and action codes come from
     * OperationManager, looked up by this method's name and class.
     */
    @OperationStamp(operationCode = 11, pageCode = 1110)
    private void clickValuation(String valuationId) {
        CommonGrabBean grabBean = new CommonGrabBean()
                .setCurrentPage(OperationManager.getPageCode("clickValuation", BranchVehicleDetailValuationAdapter.class))
                .setActionId(OperationManager.getOperationCode("clickValuation", BranchVehicleDetailValuationAdapter.class))
                .setFromPage(9999L)
                .setToPage(9999L)
                .setArg1(valuationId);
        EventBus.getDefault().postSticky(grabBean);
    }
}
