/*
 * Lists the five ad sources used as keys of ABAdSlot's placement map.
 */
package com.ab.ads.abadinterface.enums;

public enum AdPlatform {
    kABPlatform,
    kGDTPlatform,
    kTTPlatform,
    kBDPlatform,
    kInMobiPlatform
}
