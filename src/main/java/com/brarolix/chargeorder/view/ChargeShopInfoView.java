/*
 * Shows the charging station name from the view model in the shop-name text view; update has to be
 * called again whenever the model changes.
 */
package com.brarolix.chargeorder.view;

import android.support.v4.app.FragmentActivity;

import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

/**
 * 充电站信息
 * 包含：充电站名称
 */
public class ChargeShopInfoView extends OrderInfoView {

    public ChargeShopInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, context, varHolder, viewModel);
    }

    public void update() {
        viewHolder.getTvStartRentalShopName().setText(viewModel.chargeShopName());
    }
}
