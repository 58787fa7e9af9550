package com.brarolix.deposit.view;

import com.brarolix.deposit.enu.DialogConfirmType;

/**
 * Callback for a dialog answer, where type names the action to carry out.
 */
public interface IDialogConfirm {
    public void confirm(DialogConfirmType type);
}
