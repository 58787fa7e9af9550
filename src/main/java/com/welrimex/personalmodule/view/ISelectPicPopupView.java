/*
 * Contract whose only callbacks show and hide a loading indicator.
 */
package com.welrimex.personalmodule.view;

public interface ISelectPicPopupView {
    void showLoading();
    void hideLoading();
}
