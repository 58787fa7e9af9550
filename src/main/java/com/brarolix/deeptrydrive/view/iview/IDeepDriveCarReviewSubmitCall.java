/*
 * Callbacks asking the screen to open either the head-icon dialog or the submit confirmation.
 */
package com.brarolix.deeptrydrive.view.iview;

public interface IDeepDriveCarReviewSubmitCall {

    void showSetHeadIconDialog();

    void showConfirmSubmitDialog();
}
