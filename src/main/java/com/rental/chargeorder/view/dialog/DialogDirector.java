/*
 * Creates one cancel-order builder and one stop-charge builder from the same Context and hands out
 * their dialogs and callbacks. Each builder keeps a single ConfirmDialog, so repeated calls to
 * either getter return the same dialog instance. Callbacks should be set before a dialog is shown
 * and confirmed.
 */
package com.rental.chargeorder.view.dialog;

import android.content.Context;

import com.rental.chargeorder.view.IDialogConfirm;
import com.rental.theme.component.ConfirmDialog;

/**
 * 创建 和 控制dialog的类
 *
 */
public class DialogDirector {

    private AbstractDialogBuilder cancelOrderBuilder;
    private AbstractDialogBuilder stopChargeBuilder;

    public DialogDirector(Context context) {
        this.cancelOrderBuilder = new CancelOrderDialogBuilder(context);
        this.stopChargeBuilder = new StopChargeDialogBuilder(context);
    }

    /**
     * 获取取消订单的对话框
     */
    public ConfirmDialog getCancelOrderDialog() {
        return cancelOrderBuilder.getConfirmDialog();
    }

    /**
     * 获取终止充电的对话框
     */
    public ConfirmDialog getStopChargeDialog () {
        return stopChargeBuilder.getConfirmDialog();
    }

    public void setCancelCallBack(IDialogConfirm callBack) {
        this.cancelOrderBuilder.setCallBack(callBack);
    }

    public void setStopChargeCallBack (IDialogConfirm callBack) {
        this.stopChargeBuilder.setCallBack(callBack);
    }

}
