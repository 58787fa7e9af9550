/*
 * Banner ad ready to show: callers check its validity and register an interaction listener.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;

/**
 * 可以直接Show的banner接口
 */
public interface ABBannerAd extends BaseAttributeInterface {

    boolean isAdValid();

    void setInteractionListener(ABBannerInteractionListener listener);

}
