/*
 * Receives a confirm call tagged with a DialogConfirmType, so one implementer can tell
 * confirmations apart.
 */
package com.rental.pay.view;

import com.rental.pay.enu.DialogConfirmType;

public interface IDialogConfirm {
    public void confirm(DialogConfirmType type);
}
