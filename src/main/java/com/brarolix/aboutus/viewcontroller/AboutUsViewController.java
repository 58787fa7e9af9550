/*
 * Holds references to the about-screen widgets (an icon image, a version text and two frame-layout
 * buttons) through plain getter and setter pairs with no logic. Every field starts out null, so
 * whatever code binds the views must call the setters before any getter is used.
 */
package com.brarolix.aboutus.viewcontroller;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUsViewController {
    private ImageView appIcon;
    private TextView appVerson;

    public FrameLayout getCheckUpdateButton() {
        return checkUpdateButton;
    }

    public void setCheckUpdateButton(FrameLayout checkUpdateButton) {
        this.checkUpdateButton = checkUpdateButton;
    }

    public FrameLayout getUserProtocolButton() {
        return userProtocolButton;
    }

    public void setUserProtocolButton(FrameLayout userProtocolButton) {
        this.userProtocolButton = userProtocolButton;
    }

    private FrameLayout checkUpdateButton;
    private FrameLayout userProtocolButton;

    public TextView getAppVerson() {
        return appVerson;
    }

    public void setAppVerson(TextView appVerson) {
        this.appVerson = appVerson;
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(ImageView appIcon) {
        this.appIcon = appIcon;
    }
}
