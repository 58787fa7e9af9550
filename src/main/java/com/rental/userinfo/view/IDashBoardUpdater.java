/*
 * A single-method hook that redraws a dashboard for a given degree value.
 */
package com.rental.userinfo.view;

public interface IDashBoardUpdater {

    void updateDashBoard(int degree);
}
