/*
 * Fills the order pricing card from a V4PriceRuleData item in the shared list. The valuation data
 * is handed to the price rule view. The worry-free-go section is shown only when the aer-used flag
 * is 1, with its cost text built from the aer unit price, hours and maximum cost. Its help button
 * makes a tracking call and then opens the help page.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.V4PriceRuleData;
import com.rental.currentorder.view.component.V4OrderPriceRuleView;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.utils.WarryFreeGoUtil;

import java.util.List;

/**
 * 订单计价信息 holder
 */

public class RentalOrderValuationInfoHolder extends ContentViewHolder {

    private Context context;
    private V4OrderPriceRuleView v4OrderPriceRuleView;
    private List<BaseSlideListItemData> dataList;
    private V4RentalOrderView rentalOrderView;
    private View worryFreeGoPart;
    private TextView worryFreeGoMoney;

    public RentalOrderValuationInfoHolder(V4RentalOrderView rentalOrderView, View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.rentalOrderView = rentalOrderView;

        // Views are looked up once here and reused on every fill.
        v4OrderPriceRuleView = (V4OrderPriceRuleView) itemView.findViewById(R.id.v4_layout_detail_vehicle_valuation);
        worryFreeGoPart = itemView.findViewById(R.id.worry_free_go_part);
        worryFreeGoMoney = (TextView) itemView.findViewById(R.id.warryFreeGoMoney);
    }

    @Override
    public void fillViewPage(int position) {
        // The element at this position must be a V4PriceRuleData, or the cast throws
        // ClassCastException.
        V4PriceRuleData v4PriceRuleData = (V4PriceRuleData) dataList.get(position);
        v4OrderPriceRuleView.fillData(v4PriceRuleData.getValuationData());
        // Only the value 1 shows the section; any other value hides it.
        if (v4PriceRuleData.getAerUsed() == 1) {
            worryFreeGoMoney.setText(WarryFreeGoUtil.buildAerCost(v4PriceRuleData.getAerUnitPrice(),
                    v4PriceRuleData.getAerHour(), v4PriceRuleData.getAerCostMaxInTime()));
            worryFreeGoPart.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(worryFreeGoPart, View.VISIBLE);
            // setOnClickListener replaces the previous listener, so repeated fills leave one
            // handler on the help button.
            worryFreeGoPart.findViewById(R.id.warryFreeGoHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VdsAgent hook and the tracking call run before the help page opens.
                    VdsAgent.onClick(this, v);
                    rentalOrderView.clickWorryFreeGoHelpDataGrab();
                    toGuaranteeHelp();
                }
            });
        } else {
            worryFreeGoPart.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(worryFreeGoPart, View.GONE);
        }
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void finish() {

    }

    /**
     * The string passed to getOperationCode matches this method's name and class; keep them
     * matching if either is renamed.
     */
    @OperationStamp(operationCode = 1, pageCode = 1900)
    private void toGuaranteeHelp(){
        PageUtil.toUserHelp(OperationManager.getOperationCode("toGuaranteeHelp", RentalOrderValuationInfoHolder.class),
                context);
    }
}
