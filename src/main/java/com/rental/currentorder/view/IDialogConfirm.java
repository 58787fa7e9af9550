/*
 * Callback told that a dialog was confirmed, with the dialog's type.
 */
package com.rental.currentorder.view;

import com.rental.currentorder.enu.DialogType;

public interface IDialogConfirm {
    void confirm(DialogType type);
}
