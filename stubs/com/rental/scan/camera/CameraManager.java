// Stand-in for the phone's camera (a device) as the scan screens use it: a preview that hands
// out frames and a torch. No camera exists here: a test shows the camera a picture with
// CameraManager.show(...) (a grey-scale frame, one byte per pixel, as the preview's Y plane), and
// the screen that is previewing receives it and decodes it with its own code.
package com.rental.scan.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CameraManager {

    /** What a preview hands on: one frame, luminance first, width by height. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static final List<CameraManager> OPEN = new ArrayList<>();
    private static byte[] pendingFrame;
    private static int pendingWidth;
    private static int pendingHeight;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewCallback waiting;
    private boolean previewing;
    private boolean lightOn;

    public CameraManager(Context context) {
    }

    /** The test holds a picture in front of the camera; the next requested frame shows it. */
    public static synchronized void show(byte[] luminance, int width, int height) {
        pendingFrame = luminance;
        pendingWidth = width;
        pendingHeight = height;
        for (CameraManager camera : new ArrayList<>(OPEN)) {
            camera.deliver();
        }
    }

    public synchronized void startPreview() {
        previewing = true;
        if (!OPEN.contains(this)) {
            OPEN.add(this);
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
        waiting = null;
        OPEN.remove(this);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** Asks for one frame; it comes on the main thread once the camera sees a picture. */
    public synchronized void requestPreviewFrame(PreviewCallback callback) {
        waiting = callback;
        deliver();
    }

    private synchronized void deliver() {
        if (!previewing || waiting == null || pendingFrame == null) {
            return;
        }
        final PreviewCallback callback = waiting;
        final byte[] frame = pendingFrame;
        final int width = pendingWidth;
        final int height = pendingHeight;
        waiting = null;
        pendingFrame = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreviewFrame(frame, width, height);
            }
        });
    }

    public void openLight() {
        lightOn = true;
    }

    public void offLight() {
        lightOn = false;
    }

    public boolean isLightOn() {
        return lightOn;
    }
}
