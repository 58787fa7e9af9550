/*
 * Creates one builder for each of the two confirm dialogs from the same Context, then hands out
 * their dialogs and sets their callbacks. Set the matching callback before that dialog's confirm
 * button can be pressed, because the builders call it at that moment.
 */
package com.brarolix.chargeorder.view.dialog;

import android.content.Context;

import com.prilanex.theme.component.ConfirmDialog;
import com.brarolix.chargeorder.view.IDialogConfirm;

public class DialogDirector {


    private AbstractDialogBuilder stopChargeBuilder;


    private AbstractDialogBuilder cancelOrderBuilder;

    public DialogDirector(Context context) {
        cancelOrderBuilder = new CancelOrderDialogBuilder(context);
        stopChargeBuilder = new StopChargeDialogBuilder(context);
    }

    public ConfirmDialog getCancelOrderDialog() {
        return cancelOrderBuilder.getConfirmDialog();
    }

    public ConfirmDialog getStopChargeDialog() {
        return stopChargeBuilder.getConfirmDialog();
    }


    public void setCancelCallBack(IDialogConfirm callback) {
        cancelOrderBuilder.setCallBack(callback);
    }

    public void setStopChargeCallBack(IDialogConfirm callBack) {
        stopChargeBuilder.setCallBack(callBack);
    }


}
