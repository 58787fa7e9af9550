/*
 * Builds the confirmation dialog for cancelling an order, taking the title and button texts from
 * the Context's string resources. Each getConfirmDialog call re-applies the texts to the same
 * dialog and registers the builder as its listener again.
 */
package com.rental.chargeorder.view.dialog;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.enu.DialogType;
import com.rental.theme.component.ConfirmDialog;

/**
 * 取消订单dialog的创建适配器
 *
 */
public class CancelOrderDialogBuilder extends AbstractDialogBuilder {

    private Context context;

    public CancelOrderDialogBuilder(Context context) {
        super();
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
        // Only a visible dialog is dismissed; a press arriving after the dialog is gone is
        // ignored.
        if (confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if (confirmDialog.isVisible()) {
            // callBack must be set through setCallBack before a confirm press, as it is called
            // without a null check; the callback runs before the dismiss.
            callBack.confirm(DialogType.CANCEL_ORDER);
            confirmDialog.dismiss();
        }
    }
}
