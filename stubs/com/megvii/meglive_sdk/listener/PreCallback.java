// Stand-in for the face-check SDK (not served here): only the members this app calls.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String bizToken, int resultCode, String message);
}
