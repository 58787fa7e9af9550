/*
 * Drives the About-us screen's views, which are held by the controller, for the presenter. The
 * constructor wires the protocol button to the "userProtocol" route. showVersion fills the version
 * label from the package info, and toVersionControl opens VersionControlActivity.
 */
package com.rental.aboutus.view.impl;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.chenenyu.router.Router;
import com.rental.aboutus.R;
import com.rental.aboutus.activity.AboutUsActivity;
import com.rental.aboutus.activity.VersionControlActivity;
import com.rental.aboutus.viewcontroller.AboutUsViewController;

/**
 * About-us screen: the app's version, the user protocol entry and the hidden version switch.
 */
public class AboutUsViewImpl {

    private final AboutUsViewController controller;
    private final AboutUsActivity activity;

    public AboutUsViewImpl(AboutUsViewController controller, AboutUsActivity activity) {
        this.controller = controller;
        this.activity = activity;
        // Wired once at construction; the route name must match the one registered for the
        // protocol screen.
        controller.getUserProtocolButton().setOnClickListener(v -> Router.build("userProtocol").go(activity));
    }

    public void showVersion() {
        // Starts empty, so a failed lookup still gives the format string an argument.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The null check covers a package that declares no versionName, which is shown as an empty
        // version.
        controller.getAppVerson().setText(activity.getString(R.string.aboutus_version, version == null ? "" : version));
    }

    public void toVersionControl() {
        activity.startActivity(new Intent(activity, VersionControlActivity.class));
    }
}
