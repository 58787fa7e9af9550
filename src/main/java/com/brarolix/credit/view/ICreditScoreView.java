/*
 * Actions the credit score screen can trigger: opening help, showing the promote dialog.
 */
package com.brarolix.credit.view;

public interface ICreditScoreView {

    void toHelpCenter();

    void showPromoteDialog();
}
