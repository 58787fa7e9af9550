/*
 * Base for the card's info sections, holding the view holder, activity, flag holder and view model
 * that each subclass reads in its own update method; the fields are set once in the constructor
 * and never reassigned here.
 */
package com.brarolix.chargeorder.view;

import android.support.v4.app.FragmentActivity;

import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class OrderInfoView {

    protected ChargeCardViewHolder viewHolder;
    protected FragmentActivity context;
    protected ChargeCardVarHolder varHolder;
    protected ICurrentChargeOrderViewModel viewModel;

    public OrderInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.varHolder = varHolder;
        this.viewModel = viewModel;
    }
}
