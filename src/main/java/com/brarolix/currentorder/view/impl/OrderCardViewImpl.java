/*
 * Drives the current rental order card: it fills the supplied view holder with order data, shows
 * loading and toast notices, and runs the confirm dialogs for taking, unlocking and returning the
 * car, distance checks and cancelling the order. Each of the five confirm-style show methods
 * stores the caller's IDialogConfirm in a field and shows one of five dialog instances that are
 * created once and reused, with this object as their event listener. When a button is pressed,
 * executeConfirm or executeCancel checks which of those dialogs is visible and either passes a
 * DialogType to the stored callback or dismisses the dialog. setLayerView must be called before
 * any loading, error or unlock method, since those use layerView directly.
 */
package com.brarolix.currentorder.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.activity.PayOrderActivity;
import com.brarolix.currentorder.adapter.ActionListOrderAdapter;
import com.brarolix.currentorder.adapter.PriceRuleAdapter;
import com.brarolix.currentorder.comp.DoAfterUnlock;
import com.brarolix.currentorder.dialogfragment.ReturnCarVerifyDialogFragment;
import com.brarolix.currentorder.enu.DialogType;
import com.brarolix.currentorder.view.ICardShowUpdater;
import com.brarolix.currentorder.view.IDialogConfirm;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.component.OrderViewBuilder;
import com.brarolix.currentorder.view.data.ReturnCarViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;
import com.brarolix.currentorder.view.viewmodel.IDialogCancle;

/**
 * Implements JConfirmEvent so that it can act as the button listener for every dialog it shows.
 */
public class OrderCardViewImpl implements IRentalOrderView,JConfirmEvent {


    /**
     * Fragment tag used for every dialog shown through the support fragment manager.
     */
    private static final String LAYER="layer";
    public static final String RETURN_HTML_MSG = "请确认\n1. 车钥匙留在车内            \n2. 车辆接入网点的充电桩";
    /**
     * Opening red font tag that, together with CANCEL_HTML_OVER_TIME, wraps the
     * remaining-cancellations number in showCancelTimeNotice.
     */
    public static final String CANCEL_HTML_MSG="<font color=\"#FF0000\">";
    public static final String CANCEL_HTML_OVER_TIME="</font>";
    public static final String DEFAULT_TITLE_COLOR="#FF5150";
    /**
     * Total allowed cancellations; showCancelTimeNotice subtracts the caller's count from it to
     * get the number left.
     */
    public static final int CAMCEL_TIME_COUNT = 3;


    private CurrentRentalOrderViewHolder viewHolder;
    private IDialogConfirm cancelOrder;
    private CurrentRentalOrderVarHolder varHolder;
    private FragmentActivity context;
    private ILayerView layerView;
    private ICardShowUpdater mUpdater;
    private ActionListOrderAdapter rentalActionListAdapter;
    /**
     * Built once in initDialog and reused; each show method rewrites their texts and listener
     * before showing them.
     */
    private ConfirmDialog takeCarDialog,cancelOrderDialog,distanceDialog,unLockCarDialog;
    private ReturnCarVerifyDialogFragment returnCarVerifyDialogFragment;
    /**
     * Callbacks saved by the matching show method and called from executeConfirm, so a dialog must
     * be shown through its method before its confirm can be handled.
     */
    private IDialogConfirm sureToTakeCar,check,unlock,sureToReturn;

    private PriceRuleAdapter priceRuleAdapter;
    /**
     * Latch set by showOverTime and never reset in this class, so the overtime notice appears at
     * most once per instance.
     */
    private boolean overTime;
    /**
     * Set through updateVehicleModeId and passed to DoAfterUnlock; it stays null until that method
     * runs.
     */
    private String vehicleModeId;

    public OrderCardViewImpl(FragmentActivity context, CurrentRentalOrderViewHolder viewHolder,
                             CurrentRentalOrderVarHolder varHolder, ICardShowUpdater updater){
        this.context=context;
        this.viewHolder=viewHolder;
        this.varHolder=varHolder;
        this.mUpdater=updater;

        // Both adapters go into varHolder, which updateShow passes to OrderViewBuilder for the
        // action list and price rules.
        this.rentalActionListAdapter = new ActionListOrderAdapter(context);
        priceRuleAdapter = new PriceRuleAdapter(context);
        varHolder.setRentalActionListAdapter(rentalActionListAdapter);
        varHolder.setPriceRuleAdapter(priceRuleAdapter);

        // The dialogs must exist before any show, execute or dismiss method runs, because those
        // methods touch them without null checks.
        initDialog();
    }

    private void initDialog(){
        takeCarDialog=new ConfirmDialog();
        cancelOrderDialog =new ConfirmDialog();
        distanceDialog =new ConfirmDialog();
        unLockCarDialog=new ConfirmDialog();
        returnCarVerifyDialogFragment = new ReturnCarVerifyDialogFragment();
    }

    @Override
    public void setLayerView(ILayerView layerView) {
        this.layerView=layerView;
    }

    @Override
    public CurrentRentalOrderViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getOrderId() {
        // Reads the order id kept in shared preferences and returns an empty string when none is
        // stored.
        return (String)SharePreferencesUtil.get(context,"orderId","");
    }



    @Override
    public void showLoading() {
        layerView.showLoading();
    }

    @Override
    public void showDialogLoadingBtn() {
            returnCarVerifyDialogFragment.showLoadingButton();
    }

    @Override
    public void dismissDialogLoadingBtn() {
        // Only changes the button when the return dialog is on screen, so a network error after it
        // closes has nothing to reset here.
        if(returnCarVerifyDialogFragment.isVisible()) {
            returnCarVerifyDialogFragment.dismissLoadingButton();
        }
    }

    @Override
    public void dismissReturnCarDialog() {
        returnCarVerifyDialogFragment.dismiss();
    }

    @Override
    public void showNetError() {
        // Clears both the page loading layer and the dialog's loading button, so no spinner stays
        // on screen after a failed request.
        hideLoading();
        dismissDialogLoadingBtn();
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void hideLoading() {
        layerView.hideLoading();
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        new JMessageNotice(context, message).show();
    }

    @Override
    public void updateShow(ICurrentRentalOrderViewModel viewModel) {
        // Each fill step writes one part of the card into viewHolder; mUpdater is passed only to
        // the rental shop step.
        new OrderViewBuilder().build(context,viewHolder,varHolder)
                .fillCarInfo(viewModel)
                .fillOrderInfo(viewModel)
                .fillPriceRule(viewModel)
                .fillRentalShop(viewModel, mUpdater);
    }

    @Override
    public void setCutDownTime(Spanned cutDownTime) {
        viewHolder.getBtTakeCar().setText(cutDownTime);
    }

    @Override
    public void unLockCar() {
        // A shared-preference flag records whether an unlock has happened. The first time, it is
        // set to true and the DoAfterUnlock guide is shown. Every later unlock only shows a
        // success toast.
        boolean isFirstUnlock=(Boolean)SharePreferencesUtil.get(context,"fitst_unlock",false);
        if(!isFirstUnlock){
            SharePreferencesUtil.put(context,"fitst_unlock",true);
            DoAfterUnlock doAfterUnlock=new DoAfterUnlock(context,viewHolder.getMainContent(),layerView);
            doAfterUnlock.show(vehicleModeId);
        }else {
            new JMessageNotice(context,context.getResources().getString(R.string.unlock_success)).show();
        }
    }

    @Override
    public void returnCarSuccess() {

        // The return dialog is closed before the payment screen starts, and the success toast is
        // then shown.
        dismissReturnCarDialog();
        toPay();
        new JMessageNotice(context, context.getString(R.string.return_car_success)).show();
    }

    @Override
    public void takeCarSuccess() {
        hideLoading();
        new JMessageNotice(context, context.getString(R.string.take_car_success)).show();
    }

    @Override
    public void cancelOrderSuccess() {
        hideLoading();
        new JMessageNotice(context, context.getResources().getString(R.string.cancel_order_success)).show();
    }

    @Override
    public void setCancle(IDialogCancle cancle) {

    }


    @Override
    public void updateReturnCarCheckView(ReturnCarViewData returnCarViewData) {
        if(returnCarVerifyDialogFragment.isVisible()) {
            returnCarVerifyDialogFragment.updateView(returnCarViewData);
        }
    }

    @Override
    public void showReturnCarNotice(IDialogConfirm sureToReturn) {
        this.sureToReturn=sureToReturn;
        String confirm=context.getString(R.string.renturn_car_sure);
        String cancel=context.getString(R.string.still_use_car);
        returnCarVerifyDialogFragment.event(this);
        returnCarVerifyDialogFragment.cancelText(cancel);
        returnCarVerifyDialogFragment.confirmText(confirm);
        // Not cancelable, so only its two buttons close it, and both go through executeConfirm or
        // executeCancel.
        returnCarVerifyDialogFragment.setCancelable(false);
        returnCarVerifyDialogFragment.show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void showTakeCarNotice(IDialogConfirm confrim) {
        this.sureToTakeCar=confrim;

        String msg=context.getResources().getString(R.string.take_car_notice);
        String confirm=context.getString(R.string.take_car_sure);
        String cancel=context.getString(R.string.unlock_car_cancel);

        takeCarDialog.setEvent(this);
        takeCarDialog.setTitle(msg);
        takeCarDialog.setConfirm(confirm);
        takeCarDialog.setCancel(cancel);
        takeCarDialog.show(context.getSupportFragmentManager(), LAYER);

    }


    @Override
    public void returnCarFail(String message) {
        hideLoading();
        String dialogWarnYes = context.getResources().getString(R.string.continue_use_car);
        // A new NoticeDialog is made on each failure and no event is set on it, so its button
        // never reaches executeConfirm.
        NoticeDialog rentalCarWarnDialog = new NoticeDialog();
        rentalCarWarnDialog.setConfirm(dialogWarnYes);
        rentalCarWarnDialog.setTitle(message);
        rentalCarWarnDialog.show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void showCancelTimeNotice(int cancelCount,IDialogConfirm cancel) {
        hideLoading();
        this.cancelOrder=cancel;
        // Example: with cancelCount 1 the text is the resource prefix, then 2 inside red font
        // tags, then the resource suffix, and Html.fromHtml turns this into styled text.
        Spanned msg=Html.fromHtml(context.getResources().getString(R.string.CANCEL_HTML_MSG)
                + CANCEL_HTML_MSG + (CAMCEL_TIME_COUNT - cancelCount)
                + CANCEL_HTML_OVER_TIME + context.getResources().getString(R.string.CANCEL_HTML_OVER_TIME));

        String confirm=context.getResources().getString(R.string.cancel_sure);
        String cel=context.getResources().getString(R.string.cancel_order_wait);

        cancelOrderDialog.setEvent(this);
        cancelOrderDialog.setTitle(msg);
        cancelOrderDialog.setConfirm(confirm);
        cancelOrderDialog.setCancel(cel);
        cancelOrderDialog.show(context.getSupportFragmentManager(), LAYER);

    }

    @Override
    public void showDistanceDialog(IDialogConfirm rentalTooFarVerifyDialog) {
        this.check=rentalTooFarVerifyDialog;

        String msg=context.getResources().getString(R.string.too_far_away);
        String confirm=context.getString(R.string.too_far_yes);
        String cancel=context.getString(R.string.too_far_no);

        distanceDialog.setEvent(this);
        distanceDialog.setTitle(msg);
        distanceDialog.setConfirm(confirm);
        distanceDialog.setCancel(cancel);
        distanceDialog.show(context.getSupportFragmentManager(), LAYER);

    }

    @Override
    public void showUnlockDialog(IDialogConfirm unlockCan) {
        this.unlock=unlockCan;

        String msg=context.getResources().getString(R.string.unlock_car_notice);
        String confirm=context.getString(R.string.unlock_car_sure);
        String cancel=context.getString(R.string.unlock_car_cancel);

        unLockCarDialog.setEvent(this);
        unLockCarDialog.setTitle(msg);
        unLockCarDialog.setConfirm(confirm);
        unLockCarDialog.setCancel(cancel);
        unLockCarDialog.show(context.getSupportFragmentManager(), LAYER);
    }

    @Override
    public void toPay() {
        Intent intent;
        intent = new Intent(context, PayOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showOverTime() {
        // Only the first overtime call shows a notice; later calls do nothing because of the
        // latch.
        if(!overTime){
            overTime=true;
            new JMessageNotice(context,context.getResources().getString(R.string.order_card_over_time)).show();
        }
    }

    @Override
    public void showUseCarHelp() {
        DoAfterUnlock doAfterUnlock=new DoAfterUnlock(context,viewHolder.getMainContent(),layerView);
        // Unlike the first unlock in unLockCar, this passes true as a second argument to
        // DoAfterUnlock.show.
        doAfterUnlock.show(vehicleModeId,true);
    }

    @Override
    public void updateVehicleModeId(String id) {
        this.vehicleModeId=id;
    }


    @Override
    public void executeCancel() {
        hideLoading();
        // Cancel only hides the loading layer and closes whichever dialogs are visible; none of
        // the stored callbacks are called.
        if(cancelOrderDialog.isVisible()){
            cancelOrderDialog.dismiss();
        }
        if(takeCarDialog.isVisible()){
            takeCarDialog.dismiss();
        }
        if(distanceDialog.isVisible()){
            distanceDialog.dismiss();
        }
        if(unLockCarDialog.isVisible()){
            unLockCarDialog.dismiss();
        }
        if(returnCarVerifyDialogFragment.isVisible()){
            returnCarVerifyDialogFragment.dismiss();
        }
    }

    @Override
    public void executeConfirm() {

        // Each check is separate, so if more than one dialog is visible, every matching callback
        // runs. For order cancellation, the callback runs first, then loading is shown, then the
        // dialog closes.
        if(cancelOrderDialog.isVisible()){
            cancelOrder.confirm(DialogType.CANCEL_ORDER);
            showLoading();
            cancelOrderDialog.dismiss();
        }
        if(takeCarDialog.isVisible()){
            // The other dialogs are closed before their callback runs, so the callback can open a
            // new dialog without this one still on screen.
            takeCarDialog.dismiss();
            sureToTakeCar.confirm(DialogType.TAKE_CAR);
        }
        if(distanceDialog.isVisible()){
            distanceDialog.dismiss();
            check.confirm(DialogType.CHECK_DISTANCE);
        }
        if(unLockCarDialog.isVisible()){
            unLockCarDialog.dismiss();
            unlock.confirm(DialogType.UN_LOCK);
        }
        // The return dialog stays open after confirm; it closes later through
        // dismissReturnCarDialog, for example from returnCarSuccess, or through executeCancel.
        if(returnCarVerifyDialogFragment.isVisible()){
            sureToReturn.confirm(DialogType.RETURN_CAR);
        }
    }
}
