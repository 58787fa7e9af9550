package com.rental.aboutus.presenter;

import com.rental.aboutus.view.impl.AboutUsViewImpl;

/**
 * About us: shows the current version; ten taps on the icon open the version switch.
 */
public class AboutUsPresenter {

    private static final int CLICK_TIME = 10;

    private final AboutUsViewImpl view;
    private int clickNum = CLICK_TIME;

    public AboutUsPresenter(AboutUsViewImpl view) {
        this.view = view;
    }

    public void setCurrentVersion() {
        view.showVersion();
    }

    public void goToVersionControl() {
        clickNum--;
        if (clickNum > 0) {
            return;
        }
        clickNum = CLICK_TIME;
        view.toVersionControl();
    }
}
