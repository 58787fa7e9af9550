/*
 * Builds, shows and closes the current order's confirm dialogs for taking the car, the
 * cancel-order notice and the return-car check, and sends their button presses back to callers.
 * The manager registers itself as the event listener on each dialog and keeps the IDialogConfirm
 * callback passed to each show method. executeConfirm and executeCancel work out which dialog was
 * pressed by checking which one is visible. The return dialog's middle button locks the car with a
 * network command when connected, and with a Bluetooth lock event when not. setLayerView must be
 * called first, because executeCancel always uses layerView, and executeConfirm uses it for the
 * cancel dialog.
 */
package com.rental.currentorder.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.ble.event.BLElockControlEvent;
import com.rental.currentorder.R;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.currentorder.dialogfragment.ReturnCarVerifyDialogFragment;
import com.rental.currentorder.enu.CarCommandType;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.model.CarCommandModel;
import com.rental.currentorder.view.IDialogConfirm;
import com.rental.currentorder.view.component.JSeekBar;
import com.rental.currentorder.view.data.CommandCarData;
import com.rental.currentorder.view.data.ReturnCarViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.TConfirmDialog;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.JDissmissEvent;
import com.rental.theme.view.IOrderLayerView;

import org.greenrobot.eventbus.EventBus;

public class OrderDialogManager implements JConfirmEvent, JDissmissEvent {

    /**
     * Fragment tag for the take-car dialog; showTakeCar also looks this tag up to see whether an
     * instance is already attached.
     */
    private static final String TAKE_CAR = "take_car_dialog";

    private static final String CANCEL_TIME = "cancel_time_dialog";

    /**
     * Opening and closing font tags wrapped around the remaining cancel count, so that number
     * shows in red after Html.fromHtml.
     */
    private static final String CANCEL_HTML_MSG = "<font color=\"#FF0000\">";

    private static final String CANCEL_HTML_OVER_TIME = "</font>";

    /**
     * Cancel allowance used by showCancelTimeNotice; the notice shows this minus the used count,
     * e.g. 3 - 1 = 2.
     */
    private static final int CANCEL_TIME_COUNT = 3;

    /**
     * Set by showReturnCarNotice and read by executeConfirm to choose between RETURN_CAR_SCAN and
     * RETURN_CAR.
     */
    private boolean toScan;

    private TConfirmDialog takeCarDialog;

    private TConfirmDialog cancelOrderDialog;

    private FragmentActivity context;

    private IDialogConfirm sureToTakeCar;

    private ReturnCarVerifyDialogFragment returnCarVerifyDialog;

    private IDialogConfirm sureToReturn;

    private IDialogConfirm cancelOrder;

    private IOrderLayerView layerView;

    private JSeekBar seekBar;

    /**
     * Creates both confirm dialogs once and reuses them for every show; only the take-car dialog
     * gets this manager as its dismiss listener.
     */
    public OrderDialogManager(FragmentActivity context) {
        this.context = context;
        takeCarDialog = new TConfirmDialog();
        cancelOrderDialog = new TConfirmDialog();
        returnCarVerifyDialog = ReturnCarVerifyDialogFragment.getInstance();
        takeCarDialog.setDissmissEvent(this);
    }

    /**
     * 执行开锁之后的事件
     */
    public void showUseCarHelp(ViewGroup parentView, IOrderLayerView loadView, String carId) {
        // A new DoAfterUnlock is made per call; this overload passes true to show, while
        // showUseCarHelpWithToast calls the one-argument show.
        DoAfterUnlock doAfterUnlock = new DoAfterUnlock(context, parentView, loadView);
        doAfterUnlock.show(carId, true);
    }

    public void showUseCarHelpWithToast(ViewGroup parentView, IOrderLayerView loadView, String carId) {
        DoAfterUnlock doAfterUnlock = new DoAfterUnlock(context, parentView, loadView);
        doAfterUnlock.show(carId);
    }

    public void showUseCarHelp(ViewGroup parentView, IOrderLayerView loadView, String carId, DoAfterUnlock.OnUsingCarDataGrabListener onUsingCarDataGrabListener) {
        DoAfterUnlock doAfterUnlock = new DoAfterUnlock(context, parentView, loadView);
        // The listener is set before show so it is already in place when the helper loads its
        // data.
        doAfterUnlock.setOnUsingCarDataGrabListener(onUsingCarDataGrabListener);
        doAfterUnlock.show(carId, true);
    }

    /**
     * 显示取车提醒
     */
    public void showTakeCar(IDialogConfirm sureToTakeCar) {
        // Clears the execute flag that dismiss() reads, so each new display starts unset.
        takeCarDialog.setExecuteFlag(false);
        this.sureToTakeCar = sureToTakeCar;
        String takeCarNotice = context.getResources().getString(R.string.take_car_notice);
        String takeCarSure = context.getString(R.string.take_car_sure);
        String unLockCancel = context.getString(R.string.unlock_car_cancel);
        // If the dialog is attached, visible, being removed, or a fragment with the tag exists,
        // this call only dismisses it and shows nothing.
        if (takeCarDialog.isAdded() || takeCarDialog.isVisible() || takeCarDialog.isRemoving()
                || context.getSupportFragmentManager().findFragmentByTag(TAKE_CAR) != null) {
            takeCarDialog.dismiss();
        } else {
            // Removes any leftover instance from the fragment manager before showing it again
            // under TAKE_CAR.
            context.getSupportFragmentManager().beginTransaction().remove(takeCarDialog).commit();
            takeCarDialog.event(this)
                    .title(takeCarNotice)
                    .confirmText(takeCarSure)
                    .cancelText(unLockCancel)
                    .show(context.getSupportFragmentManager(), TAKE_CAR);
        }
    }

    /**
     * 显示剩余取消次数提醒
     */
    public void showCancelTimeNotice(int cancelTime, IDialogConfirm cancelOrder) {
        this.cancelOrder = cancelOrder;
        // The message is a prefix resource, then the red remaining count, then a suffix resource;
        // e.g. cancelTime 1 shows a red 2.
        Spanned stringMsg = Html.fromHtml(context.getResources().getString(R.string.CANCEL_HTML_MSG)
                + CANCEL_HTML_MSG
                + (CANCEL_TIME_COUNT - cancelTime)
                + CANCEL_HTML_OVER_TIME
                + context.getResources().getString(R.string.CANCEL_HTML_OVER_TIME));
        // The button labels are literal strings here, not resources.
        cancelOrderDialog
                .event(this)
                .useHtml(true)
                .title(stringMsg)
                .confirmText("确认取消")
                .cancelText("继续用车")
                .show(context.getSupportFragmentManager(), CANCEL_TIME);

    }

    /**
     * 显示还车提醒
     */
    public void showReturnCarNotice(IDialogConfirm sureToReturn, int returnMode, int relationShip, boolean hasLocal) {
        this.sureToReturn = sureToReturn;
        returnCarVerifyDialog.event(this);
        returnCarVerifyDialog.setReturnMode(returnMode);
        String confirmStr = null;
        String cancelStr = null;
        // 该组合下确认后进入扫码步骤
        if (returnMode == 8 && relationShip == 2) {
            // The scan flag records this branch so executeConfirm sends RETURN_CAR_SCAN and closes
            // the dialog.
            toScan = true;
            confirmStr = context.getString(R.string.renturn_car_step_two);
            cancelStr = context.getString(R.string.still_use_car);
        } else {
            toScan = false;
            confirmStr = context.getString(R.string.renturn_car_sure);
            cancelStr = context.getString(R.string.still_use_car);
        }
        returnCarVerifyDialog.confirmText(confirmStr);
        returnCarVerifyDialog.cancelText(cancelStr);
        returnCarVerifyDialog.setRelationShip(relationShip);
        returnCarVerifyDialog.setHasLocal(hasLocal);
        // Not cancelable, so back press or an outside tap will not close it; only its buttons and
        // this manager do.
        returnCarVerifyDialog.setCancelable(false);
        // An attached instance is dismissed first so show does not add the same fragment twice.
        if (returnCarVerifyDialog.isAdded()) {
            returnCarVerifyDialog.dismiss();
        }
        returnCarVerifyDialog.show(context.getSupportFragmentManager(), "layer");
    }

    public void showDialogLoadingBtn() {
        if (returnCarDialogIsShow()) {
            returnCarVerifyDialog.showLoadingButton();
        }
    }

    public void dismissDialogLoadingBtn() {
        if (returnCarDialogIsShow()) {
            returnCarVerifyDialog.dismissLoadingButton();
        }
    }

    public void dismissReturnCarDialog() {
        if (returnCarDialogIsShow()) {
            returnCarVerifyDialog.dismiss();
        }
    }

    /**
     * Guard shared by the loading-button and dismiss helpers, so calls made while the dialog is
     * hidden do nothing.
     */
    private boolean returnCarDialogIsShow() {
        return returnCarVerifyDialog != null && returnCarVerifyDialog.isVisible();
    }

    public void updateReturnCarCheckView(ReturnCarViewData data) {
        if (returnCarVerifyDialog.isVisible()) {
            returnCarVerifyDialog.updateView(data);
        }
    }

    /**
     * Runs on any dialog's cancel button; it hides the order loading first, then closes every
     * dialog that is visible.
     */
    @Override
    public void executeCancel() {
        layerView.hideOrderLoading();
        if (cancelOrderDialog.isVisible()) {
            cancelOrderDialog.dismiss();
        }
        if (takeCarDialog.isVisible()) {
            takeCarDialog.dismiss();
        }
        if (returnCarVerifyDialog.isVisible()) {
            returnCarVerifyDialog.dismiss();
        }
    }

    /**
     * Each visible dialog triggers its own callback, checked in the order cancel, take car,
     * return.
     */
    @Override
    public void executeConfirm() {
        if (cancelOrderDialog.isVisible()) {
            cancelOrder.confirm(DialogType.CANCEL_ORDER);
            layerView.showOrderLoading();
            cancelOrderDialog.dismiss();
        }
        if (takeCarDialog.isVisible()) {
            // The take-car dialog is dismissed before its callback runs.
            takeCarDialog.dismiss();
            sureToTakeCar.confirm(DialogType.TAKE_CAR);
        }
        if (returnCarVerifyDialog.isVisible()) {
            // The scan path closes the dialog here; the plain return path leaves it open, and
            // dismissReturnCarDialog can close it later.
            if (toScan) {
                sureToReturn.confirm(DialogType.RETURN_CAR_SCAN);
                returnCarVerifyDialog.dismiss();
            } else {
                sureToReturn.confirm(DialogType.RETURN_CAR);
            }
        }
    }

    /**
     * 锁车：有网络时发送锁车指令，否则通过蓝牙锁车
     */
    @Override
    public void executeMiddle() {
        // Acts only while the return dialog is visible; the loading shown here is cleared in every
        // branch below.
        if (returnCarVerifyDialog.isVisible()) {
            returnCarVerifyDialog.showLoading();
            if (NetUtils.isConnected(context)) {
                new CarCommandModel(context).request(new OnGetDataListener<CommandCarData>() {
                    @Override
                    public void success(CommandCarData res) {
                        returnCarVerifyDialog.dismissLoading();
                        new JMessageNotice(context, context.getString(R.string.lock_success)).show();
                    }

                    @Override
                    public void fail(CommandCarData res, String message) {
                        returnCarVerifyDialog.dismissLoading();
                        // With a response, the server code is mapped to a message through
                        // ServerCode; without one, a generic network error is shown.
                        if (res != null)
                            new JMessageNotice(context, ServerCode.get(res.getCode()).getMessage(context)).show();
                        else
                            new JMessageNotice(context, context.getString(R.string.net_error)).show();
                    }

                    @Override
                    public void complete() {

                    }
                }, CarCommandType.LOCK_CAR);
            } else {
                returnCarVerifyDialog.dismissLoading();
                // Offline fallback that posts a BLE lock event with operation 1 on the default
                // EventBus.
                BLElockControlEvent bLElockControl = new BLElockControlEvent();
                bLElockControl.operation = 1;
                EventBus.getDefault().post(bLElockControl);
            }
        }
    }

    public void setLayerView(IOrderLayerView layerView) {
        this.layerView = layerView;
    }

    public TConfirmDialog getCancelOrderDialog() {
        return cancelOrderDialog;
    }

    public TConfirmDialog getTakeCarDialog() {
        return takeCarDialog;
    }

    public void setSeekBar(JSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * Dismiss callback registered on the take-car dialog in the constructor; it returns early once
     * the execute flag is set.
     */
    @Override
    public void dismiss() {
        if (takeCarDialog.getExecuteFlag()) {
            return;
        }

    }
}
