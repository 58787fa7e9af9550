/*
 * Base class holding the references its subclasses share: each subclass update reads from the view
 * model and writes into the view holder's widgets.
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;

import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class OrderInfoView {
	protected ChargeCardViewHolder viewHolder;
	protected FragmentActivity context;
	protected ChargeCardVarHolder varHolder;
	protected ICurrentChargeOrderViewModel viewModel;
	/**
	 * Fields are set once here and read directly by subclasses.
	 */
	public OrderInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
		this.viewHolder = viewHolder;
		this.context = context;
		this.varHolder = varHolder;
		this.viewModel = viewModel;
	}
}
