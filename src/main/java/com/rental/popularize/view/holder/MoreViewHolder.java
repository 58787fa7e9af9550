/*
 * Groups eight FrameLayout references, one per entry, each behind its own getter and setter pair,
 * so code that binds the layout can store them in one object and other code can read them back
 * through it.
 */
package com.rental.popularize.view.holder;

import android.widget.FrameLayout;

/**
 * Plain holder for the FrameLayout entries of the "more" screen. It looks up no views itself:
 * every getter returns null until the binding code has called the matching setter, and setters
 * keep whatever reference they are given.
 */
public class MoreViewHolder {

    /**
     * Starts as null and is never checked, so a caller must set this entry before dereferencing
     * what its getter returns.
     */
    private FrameLayout changeCity;

    /**
     * These seven fields follow the same rule as changeCity: null until set, replaced by each
     * later set call.
     */
    private FrameLayout peccancyList;
    private FrameLayout selfPayment;
    private FrameLayout feedback;
    private FrameLayout checkUpdate;
    private FrameLayout protocol;
    private FrameLayout aboutUs;
    private FrameLayout licenseInformation;

    public FrameLayout getChangeCity() {
        return changeCity;
    }

    /**
     * Passing null clears the stored entry, and a second call overwrites the earlier reference
     * without comparing the two.
     */
    public void setChangeCity(FrameLayout changeCity) {
        this.changeCity = changeCity;
    }

    public FrameLayout getPeccancyList() {
        return peccancyList;
    }

    public void setPeccancyList(FrameLayout peccancyList) {
        this.peccancyList = peccancyList;
    }

    public FrameLayout getSelfPayment() {
        return selfPayment;
    }

    public void setSelfPayment(FrameLayout selfPayment) {
        this.selfPayment = selfPayment;
    }

    public FrameLayout getFeedback() {
        return feedback;
    }

    public void setFeedback(FrameLayout feedback) {
        this.feedback = feedback;
    }

    public FrameLayout getCheckUpdate() {
        return checkUpdate;
    }

    public void setCheckUpdate(FrameLayout checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public FrameLayout getProtocol() {
        return protocol;
    }

    public void setProtocol(FrameLayout protocol) {
        this.protocol = protocol;
    }

    public FrameLayout getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(FrameLayout aboutUs) {
        this.aboutUs = aboutUs;
    }

    public FrameLayout getLicenseInformation() {
        return licenseInformation;
    }

    /**
     * The holder keeps only the latest reference, so reusing one holder for a new layout needs
     * every setter called again.
     */
    public void setLicenseInformation(FrameLayout licenseInformation) {
        this.licenseInformation = licenseInformation;
    }
}
