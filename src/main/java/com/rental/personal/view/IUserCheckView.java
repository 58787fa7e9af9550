/*
 * Loading, network-error and close-screen callbacks for a user check screen.
 */
package com.rental.personal.view;

public interface IUserCheckView {
    void showLoading();
    void hideLoading();
    void showNetError();
    void finishBack();
}
