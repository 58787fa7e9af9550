/*
 * Navigation and loading-indicator callbacks a view implements so other code can drive it without
 * knowing its class.
 */
package com.rental.popularize.view.impl;

public interface IMoreView {

    void toChangeCity();

    void toPeccancyList();

    void toSelfPayment();

    void toFeedback();

    void toCheckUpdate();

    void toProtocol();

    void toAboutUs();

    void toLicenseAction();

    void showLoadingView();

    void hideLoadingView();
}
