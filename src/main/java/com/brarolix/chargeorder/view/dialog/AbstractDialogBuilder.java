/*
 * Base for builders that fill one ConfirmDialog with texts and route its button events back to the
 * builder itself. Subclasses put the dialog together in getConfirmDialog and override the execute
 * hooks, whose defaults here do nothing.
 */
package com.brarolix.chargeorder.view.dialog;

import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.chargeorder.view.IDialogConfirm;

public abstract class AbstractDialogBuilder implements JConfirmEvent {

    /**
     * Created once per builder, so each call to a subclass's getConfirmDialog returns this same
     * instance.
     */
    protected ConfirmDialog confirmDialog = new ConfirmDialog();

    protected IDialogConfirm callBack;

    public void setTitle(String title) {
        confirmDialog.setTitle(title);
    }

    public void setConrirm(String confirm) {
        confirmDialog.setConfirm(confirm);
    }

    public void setCancel(String cancel) {
        confirmDialog.setCancel(cancel);
    }

    /**
     * Registers this builder as the dialog's listener, so the execute methods receive its button
     * presses.
     */
    public void setEvent() {
        confirmDialog.setEvent(this);
    }

    public void setCallBack(IDialogConfirm callBack) {
        this.callBack = callBack;
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {

    }

    @Override
    public void executeConfirm() {

    }

    public abstract ConfirmDialog getConfirmDialog();


}
