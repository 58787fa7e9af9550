package com.ab.ads.abadinterface.configs;

import java.io.Serializable;

/**
 * How an ad video plays. Travels with a click to the landing page, so it is Serializable.
 */
public class ABAdNativeVideoPolicy implements Serializable {

    /**
     * The order is the GDT SDK's integer policy: its ordinal is passed as is.
     */
    public enum AutoPlayPolicy {
        Wifi, Always, Never
    }

    public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.Always;
    public boolean videoMuted = true;
    public boolean coverImageEnable = true;
    public boolean progressViewEnable = true;
    public boolean userControlEnable = true;
    public boolean autoReplay = false;
}
