/*
 * Fills the shared dialog with the cancel-order texts from string resources and reacts to its
 * buttons. Each getConfirmDialog call sets the title, both button texts and the listener again on
 * the same instance, then returns it. Confirm reports DialogType.CANCEL_ORDER to the callback and
 * closes the dialog; cancel only closes it.
 */
package com.brarolix.chargeorder.view.dialog;

import android.content.Context;

import com.prilanex.theme.component.ConfirmDialog;
import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.enu.DialogType;

public class CancelOrderDialogBuilder extends AbstractDialogBuilder {

    private Context context;

    public CancelOrderDialogBuilder(Context context) {
        this.context = context;
    }

    @Override
    public ConfirmDialog getConfirmDialog() {
        String title = context.getResources().getString(R.string.current_charge_cancel_order_sure);
        String confirm = context.getResources().getString(R.string.current_charge_cancel_cancel_order);
        String cancel = context.getResources().getString(R.string.current_charge_cancel_wait_a_moment);

        super.setTitle(title);
        super.setConrirm(confirm);
        super.setCancel(cancel);
        super.setEvent();

        return confirmDialog;
    }


    @Override
    public void executeCancel() {
        if (confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        // Acts only while the dialog is visible, so a press after it is dismissed is ignored;
        // callBack has to be set by then, or this call throws a NullPointerException.
        if (confirmDialog.isVisible()) {
            super.callBack.confirm(DialogType.CANCEL_ORDER);
            confirmDialog.dismiss();
        }
    }


}
