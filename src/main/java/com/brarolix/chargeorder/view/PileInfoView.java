/*
 * Refreshes the pile section on each update: it makes the parent frame visible, sets the pile type
 * text and chooses between the animated charge ball and the static pile picture according to the
 * view model's showGif flag.
 */
package com.brarolix.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

/**
 * 充电桩信息
 * 包含：充电桩动图和充电桩类型
 */
public class PileInfoView extends OrderInfoView {

    public PileInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, context, varHolder, viewModel);
    }

    public void update() {
        FrameLayout parent = viewHolder.getParent();
        parent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) parent, View.VISIBLE);
        viewHolder.getTvCarPort().setText(viewModel.chargePileType());
        // Exactly one of the two views is visible after update, the GIF when showGif is true and
        // the picture otherwise; the GIF view's change is also reported to VdsAgent, the picture's
        // is not.
        if (viewModel.showGif()) {
            GifView chargeBall = viewHolder.getChargeBall();
            chargeBall.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) chargeBall, View.VISIBLE);
            viewHolder.getIvPilePicture().setVisibility(View.GONE);
        } else {
            GifView chargeBall = viewHolder.getChargeBall();
            chargeBall.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) chargeBall, View.GONE);
            viewHolder.getIvPilePicture().setVisibility(View.VISIBLE);
        }
    }
}
