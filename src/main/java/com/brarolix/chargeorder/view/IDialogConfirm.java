/*
 * Called on confirmation with the DialogType of the dialog concerned.
 */
package com.brarolix.chargeorder.view;

import com.brarolix.chargeorder.enu.DialogType;

/**
 * 确认取消回调
 */
public interface IDialogConfirm {
    public void confirm(DialogType dialogType);
}
