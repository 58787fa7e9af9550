/*
 * Drives the current charge order card: it fills the card from a view model, switches the bottom
 * command bar between its waiting and in-use heights, shows notices and dialogs, and starts the
 * payment screen. updateShow must run before toPay or getSeveId, because both read the view model
 * that updateShow stores. setLayerView must run before any call that shows or hides loading. Help
 * display is gated by the charge_help preference, which showHelpCenter and hideChargeHelp flip
 * between 2 and 1.
 */
package com.rental.chargeorder.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.chargeorder.R;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.chargeorder.adapter.ActionListOrderAdapter;
import com.rental.chargeorder.adapter.ChargeDetailAdapter;
import com.rental.chargeorder.view.CardShowFactory;
import com.rental.chargeorder.view.ICardShowUpdater;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.IDialogConfirm;
import com.rental.chargeorder.view.IHelpShower;
import com.rental.chargeorder.view.comp.ChargeHelpDialog;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.data.PileInfoViewData;
import com.rental.chargeorder.view.dialog.BillingRuleDialog;
import com.rental.chargeorder.view.dialog.DialogDirector;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.IOrderLayerView;

import java.io.Serializable;
import java.util.List;

public class ChargeCardViewImpl extends ChargeCardView implements IChargeCardView, IHelpShower {

    /**
     * Control button alpha for the disabled (0.4) and enabled (1.0) states.
     */
    private static final float UN_CLICK_ABLE = 0.4f;
    private static final float CLICK_ABLE = 1.0f;
    /**
     * Command bar heights handed to dip2px: 58 while waiting to charge, 80 in setOtherMargin. The
     * same value is also stored in varHolder as the margin.
     */
    private static final int WAIT_HEIGHT = 58;
    private static final int IN_USE_HEIGHT = 80;
    private static final String LAYER = "layer";
    private FragmentActivity context;
    private ChargeHelpDialog chargeHelpDialog;
    private ICurrentChargeOrderViewModel viewModel;
    private IOrderLayerView layerView;
    private ChargeCardViewHolder viewHolder;
    private ChargeCardVarHolder varHolder;
    private ICardShowUpdater mUpdater;
    /**
     * Set once the over-time notice has shown and never reset, so each instance shows that notice
     * at most once.
     */
    private boolean overTime;
    /**
     * Values stored under the charge_help preference: 1 means the next showHelpCenter shows the
     * help dialog, 2 means it has already been shown.
     */
    private static final int NEED_SHOW = 1;
    private static final int NO_NEED_SHOW = 2;

    public ChargeCardViewImpl(ChargeCardViewHolder viewHolder, FragmentActivity context
            , ChargeCardVarHolder varHolder, ICardShowUpdater mUpdater) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.varHolder = varHolder;
        this.mUpdater = mUpdater;
        // The adapters are registered in varHolder before cardShowFactory is built with that same
        // holder. The dialog director and help dialog are created once here and reused on every
        // show.
        rentalActionListAdapter = new ActionListOrderAdapter(context);
        varHolder.setRentalActionListAdapter(rentalActionListAdapter);
        chargeDetailAdapter = new ChargeDetailAdapter(context);
        varHolder.setChargeListAdapter(chargeDetailAdapter);
        cardShowFactory = new CardShowFactory(viewHolder, context
                , varHolder);
        dialogDirector = new DialogDirector(context);
        chargeHelpDialog = new ChargeHelpDialog();
    }

    @Override
    public void setLayerView(IOrderLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public ChargeCardViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        // layerView comes only from setLayerView, so that must be called before this and before
        // any method that hides loading.
        layerView.showOrderLoading();
    }

    @Override
    public void showNetError() {
        hideLoading();
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void hideLoading() {
        layerView.hideOrderLoading();
    }

    @Override
    public void showMessage(String string) {
        hideLoading();
        new JMessageNotice(context, string).show();
    }

    @Override
    public void updateShow(ICurrentChargeOrderViewModel viewModel) {
        // Keeps the model for toPay and getSeveId, then fills the pile, consumption, price, shop
        // and action sections in that order. The action step gets mUpdater and this view.
        this.viewModel = viewModel;
        cardShowFactory.build(viewModel)
                .fillPileInfo()
                .fillConsumeInfo()
                .fillPriceInfo()
                .fillShopInfo()
                .fillActionInfo(mUpdater,this);
    }

    @Override
    public void setCutDownTime(Spanned time) {
        viewHolder.getTvWaitTime().setText(time);
    }

    @Override
    public void hideCutDown() {
        // Shows the control button and hides the wait-time row, reporting each visibility change
        // to VdsAgent right after making it.
        viewHolder.getBtControlOrder().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(viewHolder.getBtControlOrder(), View.VISIBLE);
        viewHolder.getLnWiatTimeParent().setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.getLnWiatTimeParent(), View.GONE);
    }

    @Override
    public void stopCharge() {
        new JMessageNotice(context, context.getString(R.string.current_charge_wait_for_balance)).show();
    }

    @Override
    public void cancelOrderSuccess() {
        hideLoading();
        new JMessageNotice(context, context.getResources().getString(R.string.charge_cancel_order_success)).show();
    }

    @Override
    public void toPay() {
        // Copies the totals from the stored view model into the payment screen's extras. amount
        // and pay_cost both get payMoney, and rounding is always the fixed -￥0.00 text.
        Intent intent = new Intent(context, PayChargeOrderActivity.class);
        intent.putExtra("charge_time", viewModel.chargingTime());
        intent.putExtra("total_power", viewModel.powerConsumption());
        intent.putExtra("charge_cost", viewModel.electricCost());
        intent.putExtra("service_cost", viewModel.serviceCost());
        intent.putExtra("amount", viewModel.payMoney());
        intent.putExtra("rounding", "-￥0.00");
        intent.putExtra("pay_cost", viewModel.payMoney());
        context.startActivity(intent);
    }

    @Override
    public void showOverTime() {
        if (!overTime) {
            overTime = true;
            new JMessageNotice(context, context.getResources().getString(R.string.charge_card_order_over_time)).show();
        }
    }

    @Override
    public void showUseCarHelp() {
        chargeHelpDialog.show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void updateControlButton(String text) {
        viewHolder.getBtControlOrder().setText(text);
    }

    @Override
    public void allowControlButtonClick() {
        viewHolder.getBtControlOrder().setAlpha(CLICK_ABLE);
        viewHolder.getBtControlOrder().setClickable(true);
    }

    @Override
    public void disableControlButtonClick() {
        // Disabling also resets the label to the finish-charge-now string.
        // allowControlButtonClick, by contrast, restores alpha and clickability without touching
        // the text.
        viewHolder.getBtControlOrder().setText(context.getResources().getString(R.string.current_charge_finish_charge_now));
        viewHolder.getBtControlOrder().setAlpha(UN_CLICK_ABLE);
        viewHolder.getBtControlOrder().setClickable(false);
    }

    @Override
    public void showCancelOrderDialog(IDialogConfirm mIDialogConfirm) {
        // The callback is handed to the director before its dialog is shown. showStopChargeDialog
        // follows the same order with its own callback.
        dialogDirector.setCancelCallBack(mIDialogConfirm);
        dialogDirector.getCancelOrderDialog().show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void showStopChargeDialog(IDialogConfirm mIDialogConfirm) {
        dialogDirector.setStopChargeCallBack(mIDialogConfirm);
        dialogDirector.getStopChargeDialog().show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void showChargeRules(List<GetChargeRulesViewData> viewData) {
        hideLoading();
        BillingRuleDialog dialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The cast needs the passed list to be Serializable, such as an ArrayList; any other List
        // type throws ClassCastException here.
        bundle.putSerializable("charge_rules", (Serializable) viewData);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog_Fragment);
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        // The dialog is shown, and the same show is then reported to VdsAgent under the same
        // RULEDIALOG tag.
        dialog.show(fragmentManager, "RULEDIALOG");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "RULEDIALOG");
    }

    @Override
    public void setWaitChargeMargin() {
        // The margin in varHolder is updated on every call, but the layout is rebuilt only when
        // the command bar's height differs from dip2px of 58. Before the first layout pass
        // getHeight is 0, so a call made then always rebuilds.
        varHolder.setMargin(WAIT_HEIGHT);
        if (viewHolder.getCommandParent().getHeight() != ScreenUtil.dip2px(context, WAIT_HEIGHT)) {
            // Pins the command bar to the bottom at that height and gives the scroll area an equal
            // bottom margin, so the scroll content ends where the bar begins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, WAIT_HEIGHT));
            params.gravity = Gravity.BOTTOM;
            viewHolder.getCommandParent().setLayoutParams(params);
            FrameLayout.LayoutParams parameter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            parameter.gravity = Gravity.TOP;
            parameter.setMargins(0, 0, 0, ScreenUtil.dip2px(context, WAIT_HEIGHT));
            viewHolder.getScrollParent().setLayoutParams(parameter);
        }
    }

    @Override
    public void setOtherMargin() {
        // Same steps as setWaitChargeMargin, with 80 in place of 58.
        varHolder.setMargin(IN_USE_HEIGHT);
        if (viewHolder.getCommandParent().getHeight() != ScreenUtil.dip2px(context, IN_USE_HEIGHT)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, IN_USE_HEIGHT));
            params.gravity = Gravity.BOTTOM;
            viewHolder.getCommandParent().setLayoutParams(params);
            FrameLayout.LayoutParams parameter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            parameter.gravity = Gravity.TOP;
            parameter.setMargins(0, 0, 0, ScreenUtil.dip2px(context, IN_USE_HEIGHT));
            viewHolder.getScrollParent().setLayoutParams(parameter);
        }
    }

    @Override
    public void hideChargeHelp() {
        // If the dialog is not visible, nothing is dismissed and the preference is left unchanged.
        if (chargeHelpDialog.isVisible()) {
            chargeHelpDialog.dismiss();
            // Taken away unread (a new card replaced this one): the next card shows it again.
            SharePreferencesUtil.put(context, "charge_help", NEED_SHOW);
        }
    }

    @Override
    public void updatePileInfoView(PileInfoViewData viewData) {
        viewHolder.getTvInterfaceType().setText(viewData.getType());
        // Power gets a kW suffix, and the pile number gets the charge_card_number string as a
        // prefix.
        viewHolder.getTvPilePower().setText(viewData.getPower() + "kW");
        viewHolder.getTvInterfaceName().setText(viewData.getInterfaceNormal());
        viewHolder.getTvPileNum().setText(context.getResources().getString(R.string.charge_card_number) + viewData.getPileNum());

    }

    @Override
    public String getOrderId() {
        // Reads the orderId preference; an empty string comes back when none has been stored.
        return (String) SharePreferencesUtil.get(context, "orderId", "");
    }

    @Override
    public String getSeveId() {
        return viewModel.seveId();
    }

    @Override
    public void showHelpCenter() {
        // The preference defaults to 1, which equals NEED_SHOW, so the first call ever shows the
        // help and stores 2. Later calls do nothing until hideChargeHelp writes 1 back.
        if ((int) SharePreferencesUtil.get(context, "charge_help", 1) == NEED_SHOW) {
            showUseCarHelp();
            SharePreferencesUtil.put(context, "charge_help", NO_NEED_SHOW);
        }
    }
}
