// Stand-in for the face-check SDK (not served here): only the members this app calls.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String bizToken, int resultCode, String message, String result);
}
