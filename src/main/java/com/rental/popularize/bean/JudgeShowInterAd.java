package com.rental.popularize.bean;

/**
 * Posted on the EventBus when the event promotion layer is done, to tell the main screen whether
 * the interstitial ad chain may run now.
 */
public class JudgeShowInterAd {
    private boolean isShowInterAd;

    public JudgeShowInterAd(boolean isShowInterAd) {
        setShowInterAd(isShowInterAd);
    }

    public boolean isShowInterAd() {
        return isShowInterAd;
    }

    public void setShowInterAd(boolean showInterAd) {
        isShowInterAd = showInterAd;
    }
}
