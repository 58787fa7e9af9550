/*
 * Waits for the first-frame render event. It then hides and stops the buffering animation, and if
 * the policy enables the progress view, it creates the handler and runs ProgressUpdater at once.
 * It carries the duration from onPrepared, which ProgressUpdater uses for its percent and its
 * countdown.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;
    final int duration;

    VideoInfoListener(VideoPreparedListener preparedListener, int duration) {
        this.preparedListener = preparedListener;
        this.duration = duration;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The first frame is on screen, so the buffering animation is hidden and stopped.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.activity.bufferView.setVisibility(View.GONE);
            preparedListener.drawable.stop();
            if (preparedListener.activity.videoPolicy.progressViewEnable) {
                // The Handler is tied to the looper of the thread that delivers this callback, and
                // ProgressUpdater's reposts run on that thread.
                preparedListener.progressHandler = new Handler();
                preparedListener.progressUpdater = new ProgressUpdater(this, mediaPlayer);
                preparedListener.progressHandler.post(preparedListener.progressUpdater);
            }
        }
        return false;
    }
}
