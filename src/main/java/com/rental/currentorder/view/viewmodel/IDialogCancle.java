package com.rental.currentorder.view.viewmodel;

/**
 * A dialog was cancelled by the user.
 */
public interface IDialogCancle {
    void cancleDialog();
}
