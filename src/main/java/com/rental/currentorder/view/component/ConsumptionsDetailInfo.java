/*
 * Binds an order's cost breakdown into the views held by a ConsumptionsViewHolder. The constructor
 * creates the time and mileage adapters and the minimum-charge dialog once, and each fillData call
 * reattaches those adapters with new data. The lighter overload fills the totals, the actual
 * mileage and the two cost lists. The richer overload also adds a minimum-charge line with a hint
 * dialog, shared-ride deductions and a service-fee card built row by row. Each section is hidden
 * when its data is empty; a shown list gets a fixed height summed from its rows, and every
 * visibility change is paired with a VdsAgent call reporting the same state.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.ServiceCostData;
import com.rental.currentorder.R;
import com.rental.currentorder.adapter.MileageCostListAdapter;
import com.rental.currentorder.adapter.ShareCarCostAdapter;
import com.rental.currentorder.adapter.TimeCostListAdapter;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.data.ConsumptionsViewData;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.utils.ListViewUtil;
import com.rental.theme.utils.NumberUtil;
import com.rental.theme.utils.PageUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/***
 * 消费明细
 */
public class ConsumptionsDetailInfo {
    private ConsumptionsViewHolder viewHolder;//viewholder

    /**
     * One instance is reused for every click. The click handler creates a new one only if this
     * field is null.
     */
    private MinimumConsumptionHintDialog minimumConsumptionDialog;//最低消费Dialog

    private Context                context;
    /**
     * Created once and reattached on each fill, so a later fill replaces the rows instead of
     * adding a second adapter.
     */
    private TimeCostListAdapter    adapter;//时长费用
    private MileageCostListAdapter mileageAdapter;//里程费用

    /**
     * Holds the height most recently applied by setListViewHeightBasedOnChildren; any later call
     * overwrites it.
     */
    private int listHeight;
    /**
     * Kept so the click listener can show the minimum-charge dialog later, after fillData has
     * returned.
     */
    private FragmentManager fragmentManager;

    public ConsumptionsDetailInfo(Context context, final ConsumptionsViewHolder viewHolder, FragmentManager fragmentManager) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.fragmentManager = fragmentManager;

        adapter = new TimeCostListAdapter(context);
        mileageAdapter = new MileageCostListAdapter(context);
        minimumConsumptionDialog = new MinimumConsumptionHintDialog();
    }

    /**
     * 填充消费明细数据
     */
    public void fillData(ConsumptionsViewData consumptions) {
        //用车费用
        viewHolder.getTimeCostMoney().setText("￥" + consumptions.getTimeCost());
        // Amounts are joined to the currency sign exactly as the view data returns them; no number
        // formatting happens here.
        viewHolder.getMileageCostMoney().setText("￥" + consumptions.getMileageCost());
        //消费明细
        viewHolder.getConsumptions().setText("￥" + consumptions.getRentalCost());
        //真实里程
        viewHolder.getActualMileage().setText(context.getResources().getString(R.string.pay_detail_mileage_cost) + "(" + FormatUtil.formate(consumptions.getActualMileage(), "0") + context.getResources().getString(R.string.unit_kilometres) + ")");
        //时长费
        viewHolder.getTimeCostList().setFocusableInTouchMode(false);
        // Turning focus off keeps the embedded list from taking focus away from the views around
        // it.
        viewHolder.getTimeCostList().setFocusable(false);
        viewHolder.getTimeCostList().setAdapter(adapter);
        // The adapter is attached before its data is set, so the list reads the new rows as soon
        // as setData takes effect.
        adapter.setData(consumptions.getTimeSlotList());
        ListViewUtil mListViewUtil = new ListViewUtil();
        // ListViewUtil sizes the list first. When rows exist, the private method below sizes it
        // again, and its height is the one left in place.
        mListViewUtil.setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        // getTimeSlotList must not be null because isEmpty is called on it directly. An empty list
        // hides the whole time-cost section.
        if (consumptions.getTimeSlotList().isEmpty()) {
            LinearLayout timeCostParent = viewHolder.getTimeCostParent();
            timeCostParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) timeCostParent, View.GONE);
        } else {
            LinearLayout timeCostParent = viewHolder.getTimeCostParent();
            timeCostParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) timeCostParent, View.VISIBLE);
            // Example: three rows of 40 px with a 1 px divider give 3*40 + 1*2 = 122 px.
            setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        }
        //里程费
        viewHolder.getMileageCostList().setFocusableInTouchMode(false);
        viewHolder.getMileageCostList().setFocusable(false);
        viewHolder.getMileageCostList().setAdapter(mileageAdapter);
        // The mileage section follows the same steps as the time section: attach, set data, size,
        // then hide or show. getMileageCostDetails must not be null.
        mileageAdapter.setData(consumptions.getMileageCostDetails());
        ListViewUtil mileageListViewUtil = new ListViewUtil();
        mileageListViewUtil.setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        if (consumptions.getMileageCostDetails().isEmpty()) {
            LinearLayout mileageCostParent = viewHolder.getMileageCostParent();
            mileageCostParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mileageCostParent, View.GONE);
        } else {
            LinearLayout mileageCostParent = viewHolder.getMileageCostParent();
            mileageCostParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mileageCostParent, View.VISIBLE);
            setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        }
    }

    /**
     * 填充消费明细数据，含最低消费、合乘费用和服务费
     */
    public void fillData(ConsumptionDetailsViewData consumptions) {
        //用车费用
        viewHolder.getTimeCostMoney().setText("￥" + consumptions.getTimeCost());
        viewHolder.getMileageCostMoney().setText("￥" + consumptions.getMileageCost());
        //消费明细
        viewHolder.getConsumptions().setText("￥" + consumptions.getRentalCost());
        //真实里程
        viewHolder.getActualMileage().setText(context.getResources().getString(R.string.pay_detail_mileage_cost) + "(" + FormatUtil.formate(consumptions.getActualMileage(), "0") + context.getResources().getString(R.string.unit_kilometres) + ")");
        //填充最低消费
        String remindText = "最低消费￥";
        // The built-in prefix is used when no app style is loaded or its text is empty. A
        // configured text gets the currency sign appended.
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargeDetailRemindText())) {
            remindText = AppContext.appStyleData.getMinChargeDetailRemindText() + "￥";
        }
        // A minimum charge of zero or less hides the whole block, and the text view keeps whatever
        // it showed before.
        if (consumptions.getMinimumCharge() > 0) {
            // The "0.00" pattern always prints two decimals and rounds half-even, so 12.5 becomes
            // 12.50 and 3.125 becomes 3.12.
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // The separator is forced to '.' so the amount keeps a dot even on locales whose
            // default decimal separator is a comma.
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            String minCharge = df.format(consumptions.getMinimumCharge());
            viewHolder.getTvMinimumConsumption().setText(remindText + minCharge);
            FrameLayout minimumConsumptionLayout = viewHolder.getMinimumConsumptionLayout();
            minimumConsumptionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) minimumConsumptionLayout, View.VISIBLE);
        } else {
            FrameLayout minimumConsumptionLayout = viewHolder.getMinimumConsumptionLayout();
            minimumConsumptionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) minimumConsumptionLayout, View.GONE);
        }
        //最低消费点击事件
        viewHolder.getMinimumConsumptionLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String sContent = context.getResources().getString(R.string.minimum_consumption);
                // Popup text from the app style overrides the string resource when that text is
                // present and not empty.
                if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText())) {
                    sContent = AppContext.appStyleData.getMinChargePopText();
                }
                if(minimumConsumptionDialog == null) {
                    minimumConsumptionDialog = new MinimumConsumptionHintDialog();
                }
                // The dialog is shown with an empty tag through the stored fragment manager. Its
                // content is set on every click, so style changes between clicks are picked up.
                minimumConsumptionDialog
                    .content(sContent)
                    .confirmText("知道了")
                    .show(fragmentManager, "");
            }
        });
        //时长费
        viewHolder.getTimeCostList().setFocusableInTouchMode(false);
        viewHolder.getTimeCostList().setFocusable(false);
        viewHolder.getTimeCostList().setAdapter(adapter);
        adapter.setData(consumptions.getTimeSlotList());
        ListViewUtil timeListViewUtil = new ListViewUtil();
        timeListViewUtil.setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        if (consumptions.getTimeSlotList().isEmpty()) {
            LinearLayout timeCostParent = viewHolder.getTimeCostParent();
            timeCostParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) timeCostParent, View.GONE);
        } else {
            LinearLayout timeCostParent = viewHolder.getTimeCostParent();
            timeCostParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) timeCostParent, View.VISIBLE);
            setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        }
        //里程费
        viewHolder.getMileageCostList().setFocusableInTouchMode(false);
        viewHolder.getMileageCostList().setFocusable(false);
        viewHolder.getMileageCostList().setAdapter(mileageAdapter);
        mileageAdapter.setData(consumptions.getMileageCostDetails());
        ListViewUtil mileageListViewUtil = new ListViewUtil();
        mileageListViewUtil.setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        if (consumptions.getMileageCostDetails().isEmpty()) {
            LinearLayout mileageCostParent = viewHolder.getMileageCostParent();
            mileageCostParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mileageCostParent, View.GONE);
        } else {
            LinearLayout mileageCostParent = viewHolder.getMileageCostParent();
            mileageCostParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mileageCostParent, View.VISIBLE);
            setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        }

        //合乘费用
        viewHolder.getShareCarList().setFocusableInTouchMode(false);
        viewHolder.getShareCarList().setFocusable(false);
        // When there are no deductions, the section is hidden and its list keeps whatever adapter
        // it had before.
        if (EmptyUtils.isEmpty(consumptions.getSharedDeductDetailList())) {
            LinearLayout shareCarInfoLayout = viewHolder.getShareCarInfoLayout();
            shareCarInfoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) shareCarInfoLayout, View.GONE);
        } else {
            LinearLayout shareCarInfoLayout = viewHolder.getShareCarInfoLayout();
            shareCarInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) shareCarInfoLayout, View.VISIBLE);
            viewHolder.getTvShareCarMoney().setText("￥ " + consumptions.getSharedDeductCost());
            // A new adapter is built on every fill. Only ListViewUtil sizes this list; the private
            // height method is not called for it.
            viewHolder.getShareCarList().setAdapter(new ShareCarCostAdapter(context, consumptions.getSharedDeductDetailList()));
            ListViewUtil listViewUtil = new ListViewUtil();
            listViewUtil.setListViewHeightBasedOnChildren(viewHolder.getShareCarList());
        }

        // 服务费
        if (EmptyUtils.isEmpty(consumptions.getServiceCostList())) {
            CardView cardPayService = viewHolder.getCardPayService();
            cardPayService.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) cardPayService, View.GONE);
        } else {
            CardView cardPayService = viewHolder.getCardPayService();
            cardPayService.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) cardPayService, View.VISIBLE);
            viewHolder.getTvActualPayment().setText("¥" + NumberUtil.formatNumb(Double.valueOf(consumptions.getActualPayment())));
            //服务费
            viewHolder.getLlPayServiceInfo().removeAllViews();
            for (int i = 0; i < consumptions.getServiceCostList().size(); i++) {
                // Inflated with attachToRoot false, so the parent's layout params apply. The row
                // is then added explicitly at the end of each pass.
                View view = LayoutInflater.from(context).inflate(R.layout.item_pay_book_info, viewHolder.getLlPayServiceInfo(), false);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvServiceTitle);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvServicePrice);
                ImageView tvIcon = (ImageView) view.findViewById(R.id.tvServiceIcon);
                ServiceCostData serviceCostData = consumptions.getServiceCostList().get(i);
                tvTitle.setText(serviceCostData.getTitle());
                tvPrice.setText(serviceCostData.getPrice());
                // The help icon is visible only for entries flagged isShowOperation, but every
                // row's icon gets the click listener.
                tvIcon.setVisibility(serviceCostData.isShowOperation() ? View.VISIBLE : View.GONE);
                tvIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Goes through the stamped method so the help page opens with that
                        // method's operation code.
                        toServiceFeeHelp();
                    }
                });
                viewHolder.getLlPayServiceInfo().addView(view);
            }
        }
    }

    /**
     * Looks up an operation code keyed by this method's name and this class, then opens the
     * user-help page with it. Renaming the method changes the key passed to the lookup.
     */
    @OperationStamp(operationCode = 3, pageCode = 2010)
    private void toServiceFeeHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toServiceFeeHelp", ConsumptionsDetailInfo.class), context);
    }


    /**
     * Fixes a ListView's height to the sum of its rows' measured heights plus the dividers between
     * them, so every row shows without the list scrolling itself.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached, the layout params are left unchanged.
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh, with no recycled view, and rows that come back null add
            // nothing to the total.
            View listItem = listAdapter.getView(i, null, listView);
            if (null != listItem) {
                //计算子项View 的宽高
                listItem.measure(0, 0);
                //统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between rows: four rows of 50 px with a 2 px divider give 200
        // + 2*3 = 206 px. Callers here invoke this method only for non-empty lists, so the count
        // is at least one.
        listHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // The list must already have layout params from its parent. The new height takes effect
        // through setLayoutParams, which requests a new layout.
        params.height = listHeight;
        listView.setLayoutParams(params);
    }

}
