/*
 * Shows the charge-pile area of the card: makes its parent frame visible, writes the pile type,
 * and picks between an animated GifView and a static pile picture according to showGif().
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class PileInfoView extends OrderInfoView {
	public PileInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
		super(viewHolder, context, varHolder, viewModel);
	}

	public void update() {
		FrameLayout pilegif = viewHolder.getParent();
		pilegif.setVisibility(View.VISIBLE);
		// Reports the visibility change to the GrowingIO agent.
		VdsAgent.onSetViewVisibility((View) pilegif, View.VISIBLE);
		viewHolder.getTvCarPort().setText(viewModel.chargePileType());
		// The two branches mirror each other, so exactly one of the charge ball and the pile
		// picture is visible after each call.
		if(viewModel.showGif()){
			GifView chargeBall = viewHolder.getChargeBall();
			chargeBall.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility((View) chargeBall, View.VISIBLE);
			viewHolder.getIvPilePicture().setVisibility(View.GONE);
		}else{
			GifView chargeBall = viewHolder.getChargeBall();
			chargeBall.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility((View) chargeBall, View.GONE);
			viewHolder.getIvPilePicture().setVisibility(View.VISIBLE);
		}
	}
}
