/*
 * Holds the about-us screen's views so that the fragment that finds them can pass them as one
 * object to the view implementation that updates them. It only stores and returns references. Each
 * field stays null until its setter is called, so a getter used before the fragment's initView
 * returns null.
 */
package com.rental.aboutus.viewcontroller;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUsViewController {
    /**
     * 检查更新.
     */
    private FrameLayout checkUpdateButton;

    /**
     * 用户协议.
     */
    private FrameLayout userProtocolButton;

    /**
     * APP当前版本号.
     */
    private TextView appVerson;

    /**
     * app icon.
     */
    private ImageView appIcon;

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
