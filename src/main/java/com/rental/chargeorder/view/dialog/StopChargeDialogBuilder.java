/*
 * Builds the confirmation dialog for stopping a charge. It takes its texts from the Context's
 * string resources and shares the cancel-button text resource with the cancel-order builder.
 * Confirm while visible reports DialogType.STIO_CHARGE to the callback and dismisses. Cancel only
 * dismisses.
 */
package com.rental.chargeorder.view.dialog;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.enu.DialogType;
import com.rental.theme.component.ConfirmDialog;

/**
 * 终止充电dialog的创建适配器
 *
 */
public class StopChargeDialogBuilder extends AbstractDialogBuilder {

    private Context context;

    public StopChargeDialogBuilder(Context context) {
        super();
        this.context = context;
    }

    @Override
    public ConfirmDialog getConfirmDialog() {
        String title = context.getResources().getString(R.string.current_charge_cancel_charge_sure);
        String confirm = context.getResources().getString(R.string.current_charge_finish_charge);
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
        if (confirmDialog.isVisible()) {
            // callBack must have been set through setCallBack beforehand, as it is called without
            // a null check.
            callBack.confirm(DialogType.STIO_CHARGE);
            confirmDialog.dismiss();
        }
    }
}
