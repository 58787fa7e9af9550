/*
 * Updates the countdown once a second: each run reads the player position, sets the ring's percent
 * and the remaining whole seconds, and then posts itself again 1000 ms later on
 * VideoPreparedListener's handler. For example, with a duration of 30000 ms and a position of
 * 12500 ms, the progress is 41 and the text is 17. At the fifth second it slides in the bottom bar
 * once. During the first second it fetches a frame bitmap for the end card on a new thread.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;

import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;

class ProgressUpdater implements Runnable {
    final VideoInfoListener infoListener;
    final MediaPlayer player;

    ProgressUpdater(VideoInfoListener infoListener, MediaPlayer player) {
        this.infoListener = infoListener;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            int currentPosition = player.getCurrentPosition();
            // Integer arithmetic truncates the result. A zero duration throws here, the outer
            // catch handles it, and the loop stops because the repost is skipped.
            int progress = currentPosition * 100 / infoListener.duration;
            infoListener.preparedListener.activity.progressView.setProgress(progress);
            try {
                int displayTime = (infoListener.duration - currentPosition) / 1000;
                infoListener.preparedListener.activity.progressText.setText(displayTime + "");
                // Positions from 5000 to 5999 ms match here. bottomPending makes sure the slide-in
                // happens only once.
                if (currentPosition / 1000 == 5 && infoListener.preparedListener.bottomPending) {
                    infoListener.preparedListener.activity.slideInBottomLayout();
                    infoListener.preparedListener.bottomPending = false;
                }
                // Positions from 1000 to 1999 ms match here. No flag guards this branch, so every
                // tick in that second starts a fetch.
                if (currentPosition / 1000 == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                infoListener.preparedListener.activity.bgBitmap = FastBlurUtility.getNetVideoBitmap(infoListener.preparedListener.activity.videoUrl);
                            } catch (Exception e) {
                                LogUtils.w("[dbg]video bitmap fetch exception", false);
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                infoListener.preparedListener.progressHandler.removeCallbacks(this);
            }
            infoListener.preparedListener.progressHandler.postDelayed(this, 1000);
        } catch (Exception e) {
            LogUtils.w("[dbg]video view update pos exception", false);
            infoListener.preparedListener.progressHandler.removeCallbacks(this);
        }
    }
}
