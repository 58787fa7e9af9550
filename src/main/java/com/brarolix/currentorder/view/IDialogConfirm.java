package com.brarolix.currentorder.view;

import com.brarolix.currentorder.enu.DialogType;

/**
 * The DialogType argument tells the implementation which dialog was confirmed.
 */
public interface IDialogConfirm {
    void confirm(DialogType type);
}
