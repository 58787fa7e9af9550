/*
 * Minimal view contract whose only callbacks show and hide a loading indicator.
 */
package com.rental.personal.view;

public interface IMyWelletView {
    void showLoading();
    void hideLoading();
}
