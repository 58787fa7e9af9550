/*
 * Android implementation of the deposit screen that the listeners and chain handlers drive. It
 * writes the amount and refund-button state into the view holder and rebuilds the record-list
 * adapter on every content load. It shows five dialogs, and the four confirm dialogs use this
 * object as their event handler. Because a single executeConfirm and a single executeCancel serve
 * all of them, each handler checks which dialog is visible and acts on that one. Dialog choices
 * call back through the IDialogConfirm set by setConfirmEvent, post bus events, or route to other
 * pages.
 */
package com.rental.pay.view.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.rental.personal.router.CertificationRouter;
import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.bean.user.DepositData;
import com.soltevio.netmodule.bean.user.DepositRecord;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.component.TConfirmDialog;
import com.rental.theme.component.TNoticeDialog;
import com.rental.theme.event.CloseWalletEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.ShowOrderEvent;
import com.rental.pay.R;
import com.rental.pay.activity.UserDepositActivity;
import com.rental.pay.adapter.DepositDetailAdapter;
import com.rental.pay.enu.DialogConfirmType;
import com.rental.pay.data.DepositViewData;
import com.rental.pay.presenter.design.chain.DepositApplyManager;
import com.rental.pay.presenter.design.chain.DepositInAcceptManager;
import com.rental.pay.presenter.design.chain.DepositMoneyManager;
import com.rental.pay.view.IDialogConfirm;
import com.rental.pay.view.IUserDepositView;
import com.rental.pay.view.holder.UserDepositViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDepositViewImpl implements IUserDepositView ,JConfirmEvent{
    //for dialog
    private static final String REFUND = "refund";
    /**
     * Fragment-manager tags passed to show for each dialog.
     */
    private static final String CURRENT_ORDER = "current_order";
    private static final String HISTORY_ORDER = "history_order";
    private static final String STANDARD_CERTIFICATION = "standard_certification";

    private UserDepositActivity activity;
    private UserDepositViewHolder viewHolder;

    /**
     * Each dialog is created once in the constructor and reused, so the visibility checks in the
     * shared handlers refer to these instances.
     */
    private TConfirmDialog standardCertificationDialog;
    private TConfirmDialog refundDialog;
    private TConfirmDialog currentOrderDialog;
    private TNoticeDialog historyOrderDialog;
    private TConfirmDialog unPaymentDialog;
    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;
    private DepositDetailAdapter adapter;

    /**
     * Set by hasBookOrder and cleared by hasCurrentOrder, so a confirm on the shared current-order
     * dialog follows the prompt shown last.
     */
    private boolean hasBookOrder = false;
    private IDialogConfirm dialogConfirm;

    public UserDepositViewImpl(FragmentActivity activity, UserDepositViewHolder viewHolder) {
        // The cast requires a UserDepositActivity; any other FragmentActivity throws
        // ClassCastException here.
        this.activity = (UserDepositActivity) activity;
        this.viewHolder = viewHolder;

        refreshLayout = viewHolder.getRefreshLayout();
        recycleView = viewHolder.getDepositDetail();

        standardCertificationDialog = new TConfirmDialog();
        refundDialog = new TConfirmDialog();
        currentOrderDialog = new TConfirmDialog();
        historyOrderDialog = new TNoticeDialog();
        unPaymentDialog = new TConfirmDialog();

        // A failure while setting the layout manager is only logged, so construction still
        // completes.
        try {
            viewHolder.getDepositDetail().setLayoutManager(new LinearLayoutManager(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        this.activity.addCover();
    }

    @Override
    public void hideLoading() {
        this.activity.removeCover();
    }

    @Override
    public void setDeposit(String money) {
        viewHolder.getUserDeposit().setText(money);
    }

    @Override
    public void setButtonInAccept() {
        viewHolder.getRefundDeposit().setText(activity.getResources().getString(R.string.deposit_in_accept));
        // The in-acceptance label comes with a disabled button, so no further refund tap is taken.
        refundButtonClickAble(false);
    }

    @Override
    public void setButtonApplyRefund() {
        viewHolder.getRefundDeposit().setText(activity.getResources().getString(R.string.deposit_apply_refund));
        refundButtonClickAble(true);
    }

    /**
     * Same label as setButtonApplyRefund, but with the button disabled and gray.
     */
    @Override
    public void setButtonApplyRefundWithoutClick() {
        viewHolder.getRefundDeposit().setText(activity.getResources().getString(R.string.deposit_apply_refund));
        refundButtonClickAble(false);
    }

    @Override
    public void showNetError(String msg) {
        // A null or empty message falls back to the generic network-error string.
        if (TextUtils.isEmpty(msg)) {
            new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
        }else{
            new JMessageNotice(activity, msg).show();
        }
    }

    @Override
    public void showNoticeMsg(String msg) {
        new JMessageNotice(activity, msg).show();
    }

    @Override
    public void setConfirmEvent(IDialogConfirm dialogConfirm) {
        this.dialogConfirm = dialogConfirm;
    }

    @Override
    public void showRefundDialog(String message) {
        // event(this) routes this dialog's buttons to executeConfirm and executeCancel.
        refundDialog.title(message).confirmText(activity.getResources().getString(R.string.deposit_refund_sure)).cancelText(activity.getResources().getString(R.string.deposit_wait_for_amount)).event(this).show(activity.getSupportFragmentManager(), REFUND);
    }

    @Override
    public void showWaitRefundDialog(Spanned message) {
        // Same as showRefundDialog, but with HTML rendering switched on for the Spanned title.
        refundDialog.useHtml(true).title(message).confirmText(activity.getResources().getString(R.string.deposit_refund_sure)).cancelText(activity.getResources().getString(R.string.deposit_wait_for_amount)).event(this).show(activity.getSupportFragmentManager(), REFUND);
    }

    @Override
    public void showCertificationDialog(String message) {
        standardCertificationDialog.title(message).confirmText(activity.getResources().getString(R.string.deposit_accelerate_sure)).cancelText(activity.getResources().getString(R.string.deposit_accelerate_cancel)).event(this).show(activity.getSupportFragmentManager(), STANDARD_CERTIFICATION);
    }

    @Override
    public void submitSuccess() {
        new JMessageNotice(activity, activity.getResources().getString(R.string.deposit_submit_success)).show();
    }

    @Override
    public void hasCurrentOrder(String message) {
        hasBookOrder = false;
        currentOrderDialog.title(message).confirmText(activity.getString(R.string.deposit_to_see_now)).cancelText(activity.getString(R.string.deposit_wait_for_amount)).event(this).show(activity.getSupportFragmentManager(),CURRENT_ORDER);
    }

    @Override
    public void hasBookOrder(String message) {
        hasBookOrder = true;
        currentOrderDialog.title(message).confirmText(activity.getString(R.string.deposit_to_see_now)).cancelText(activity.getString(R.string.deposit_wait_for_amount)).event(this).show(activity.getSupportFragmentManager(),CURRENT_ORDER);
    }

    /**
     * Posts a ShowOrderEvent with showOrder true on EventBus and sends a CloseWalletEvent with
     * closePage true over RxBus, then finishes this activity. The caller dismisses the dialog.
     */
    private void toCurrentOrder() {
        ShowOrderEvent event = new ShowOrderEvent();
        event.setShowOrder(true);
        EventBus.getDefault().post(event);

        CloseWalletEvent walletEvent = new CloseWalletEvent();
        walletEvent.setClosePage(true);
        RxBus.getInstance().send(walletEvent);

        activity.finish();
    }

    @Override
    public void hasHistoryOrder(String message) {
        // No event handler is attached here, and executeConfirm and executeCancel never check this
        // dialog.
        historyOrderDialog.title(message).confirmText(activity.getString(R.string.deposit_know_that)).show(activity.getSupportFragmentManager(),HISTORY_ORDER);
    }

    @Override
    public void showContent( DepositViewData viewData) {
        // The refresh is finished even when viewData is null, which hasNoResult relies on.
        refreshLayout.refreshFinish(true);
        // Only the field is cleared; the RecyclerView keeps its old adapter until
        // updateDetailListData sets a new one, so null data leaves the list as it was.
        adapter = null;

        if(viewData != null){
            updateDepositData(viewData.depositData);
            updateDetailListData(viewData.depositRecord);
        }
    }

    @Override
    public void hasNoResult(String msg) {
        // Reuses showContent(null) to end the refresh without touching the shown data, then shows
        // the message or the generic error.
        showContent(null);
        showNetError(msg);
    }

    @Override
    public void hasPaymentInfo(String msg) {
        unPaymentDialog.title(activity.getResources().getString(R.string.dialog_unpayment_msg)).confirmText(activity.getResources().getString(R.string.dialog_see_now)).cancelText(activity.getResources().getString(R.string.dialog_wait_a_moment)).event(this).show(activity.getSupportFragmentManager(),HISTORY_ORDER);
    }

    @Override
    public void clickRefundDepositActionDataDataGrab() {
        activity.clickRefundDepositActionDataDataGrab();
    }

    @Override
    public void complete() {

    }

    /**
     * Clickability and background change together, so the button looks gray exactly when it
     * ignores taps.
     */
    @Override
    public void refundButtonClickAble(boolean isTrue) {
        if(isTrue) {
            viewHolder.getRefundDeposit().setClickable(true);
            viewHolder.getRefundDeposit().setBackground(activity.getResources().getDrawable(R.drawable.button_green));
        } else {
            viewHolder.getRefundDeposit().setClickable(false);
            viewHolder.getRefundDeposit().setBackground(activity.getResources().getDrawable(R.drawable.button_gray_conner));
        }
    }


    private void updateDepositData(DepositData depositData) {
        // A null depositData leaves the amount and the button as they were.
        if (depositData == null) {
            return;
        }

        // Fresh handlers are built on every load and chained money, then apply, then
        // in-acceptance; the chain is entered at its head with this view as the target.
        DepositMoneyManager manager = new DepositMoneyManager();

        DepositApplyManager applyManager = new DepositApplyManager();
        DepositInAcceptManager depositInAcceptManager = new DepositInAcceptManager();


        manager.setSuccessor(applyManager);
        applyManager.setSuccessor(depositInAcceptManager);

        manager.handleDeposit(depositData, this);
    }

    private void updateDetailListData(DepositRecord depositRecord) {
        List<DepositRecord.PayloadBean> content = null;
        if (depositRecord != null) {
             content = depositRecord.getPayload();
        }

        adapter = new DepositDetailAdapter(activity);

        // A null record, a null payload and an empty payload all give the adapter null; only a
        // non-empty list is passed through as is.
        if (content != null && content.isEmpty()) {
            adapter.setDataList(null);
        } else {
            adapter.setDataList(content);
        }

        // The no-more footer shows when pull-up is disabled, which
        // UserDepositViewBinding.bindViews sets.
        adapter.setShowNoMore(!recycleView.isPullUpEnable());

        recycleView.setAdapter(adapter);
    }

    @Override
    public void executeCancel() {
        // Only a refund cancel is reported to the activity before dismissing.
        if (refundDialog.isVisible()) {
            activity.clickRefundDialogWithCancelDataDataGrab();
            refundDialog.dismiss();
        }

        if (currentOrderDialog.isVisible()) {
            currentOrderDialog.dismiss();
        }

        if (unPaymentDialog.isVisible()) {
            unPaymentDialog.dismiss();
        }

        // Cancelling the certification prompt requests a status query. dialogConfirm must have
        // been set through setConfirmEvent, or this throws NullPointerException.
        if (standardCertificationDialog.isVisible()) {
            dialogConfirm.confirm(DialogConfirmType.QUERY_STATUS);
            standardCertificationDialog.dismiss();
        }

    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeConfirm() {
        // A refund confirm is reported to the activity, then passed to dialogConfirm as
        // APPLY_REFUND, which also needs setConfirmEvent to have run.
        if (refundDialog.isVisible()) {
            activity.clickRefundDialogWithConfirmDataDataGrab();
            dialogConfirm.confirm(DialogConfirmType.APPLY_REFUND);
            refundDialog.dismiss();
        }

        if (currentOrderDialog.isVisible()) {
            // For a booked order the activity's finishPage is called and the dialog is not
            // dismissed here. Otherwise toCurrentOrder runs, then the dialog is dismissed.
            if (hasBookOrder) {
                activity.finishPage();
            } else {
                toCurrentOrder();
                currentOrderDialog.dismiss();
            }
        }

        if (standardCertificationDialog.isVisible()) {
            toCheckUserPage();
            standardCertificationDialog.dismiss();
        }

        // Opens the historyOrder route with INTENT_REQUEST_LOOK_PAYMENTINFO set to true.
        if (unPaymentDialog.isVisible()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("INTENT_REQUEST_LOOK_PAYMENTINFO",true);
            Router.build("historyOrder").with(bundle).go(activity);
            unPaymentDialog.dismiss();
        }
    }

    private void toCheckUserPage() {
        CertificationRouter certificationRouter = new CertificationRouter(activity);
        certificationRouter.goToIdentityAuthenticationPage();
    }

    public TConfirmDialog getRefundDialog() {
        return refundDialog;
    }

    public TConfirmDialog getCurrentOrderDialog() {
        return currentOrderDialog;
    }

    public TNoticeDialog getHistoryOrderDialog() {
        return historyOrderDialog;
    }

    public TConfirmDialog getUnPaymentDialog() {
        return unPaymentDialog;
    }
}
