/*
 * Two callbacks that ask the view to show either the head-icon dialog or the confirm-submit
 * dialog.
 */
package com.rental.deeptrydrive.view.iview;

public interface IDeepDriveCarReviewSubmitCall {
    void showSetHeadIconDialog();
    void showConfirmSubmitDialog();
}
