/*
 * Callback invoked when a dialog is confirmed, passing the DialogType that was confirmed.
 */
package com.rental.chargeorder.view;

import com.rental.chargeorder.enu.DialogType;

public interface IDialogConfirm {
	void confirm(DialogType type);
}
