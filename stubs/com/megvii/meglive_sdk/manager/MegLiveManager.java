// Stand-in for the face-check SDK (not served here): only the members this app calls.
// Plain: no face check can start here, so every start reports the SDK's start failure through the
// callers' own failure path (a code other than 1000, message "FACE_INIT_FAIL").
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {
    private static final int FACE_INIT_FAIL = 6004;
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        this.bizToken = bizToken;
        if (callback != null) {
            callback.onPreStart();
            callback.onPreFinish(bizToken, FACE_INIT_FAIL, "FACE_INIT_FAIL");
        }
    }

    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(DetectCallback callback) {
        if (callback != null) {
            callback.onDetectFinish(bizToken, FACE_INIT_FAIL, "FACE_INIT_FAIL", null);
        }
    }
}
