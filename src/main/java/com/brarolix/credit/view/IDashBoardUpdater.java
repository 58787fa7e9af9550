/*
 * Callback that receives the credit score to show on a dashboard.
 */
package com.brarolix.credit.view;

public interface IDashBoardUpdater {

    void updateDashBoard(int creditScore);
}
