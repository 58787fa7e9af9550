/*
 * Shows the charge shop name from the view model in the card's start shop text view. It shares the
 * view holder and view model with the other sections that CardShowFactory builds.
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;

import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class ChargeShopInfoView extends  OrderInfoView {
    public ChargeShopInfoView(ChargeCardViewHolder viewHolder, FragmentActivity activity, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, activity, varHolder, viewModel);
    }
    public void update(){
        viewHolder.getTvStartRentalShopName().setText(viewModel.chargeShopName());
    }
}
