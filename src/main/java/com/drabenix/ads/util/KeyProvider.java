package com.drabenix.ads.util;

import com.drabenix.ads.core.DrabenixSdk;

import java.security.MessageDigest;

/**
 * Key of the stored config: the first 16 hex characters of the MD5 of the app id, so each app
 * reads only what was stored for it. Null before an app id is set.
 */
public class KeyProvider {

    public static String getKey() {
        String appId = DrabenixSdk.getInstance().getAppId();
        if (appId == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(appId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 16);
        } catch (Exception e) {
            return null;
        }
    }
}
