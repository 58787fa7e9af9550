/*
 * Lets an ad object report which ad platform served it.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;

public interface BaseAttributeInterface {
    AdPlatform getAdSourcePlatform();
}
