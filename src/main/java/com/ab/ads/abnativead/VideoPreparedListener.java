/*
 * Runs when the player is ready. It starts playback, shows the voice icon, the countdown and the
 * skip button, and reports the impression once. It then attaches the completion and info
 * listeners, sharing itself with them. VideoInfoListener fills progressHandler and
 * progressUpdater, and VideoCompletionListener reads them to stop the countdown loop.
 */
package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ABFullscreenVideoAdActivity activity;
    final AnimationDrawable drawable;
    Handler progressHandler;
    /**
     * Starts true and is cleared by ProgressUpdater once the bottom bar has slid in.
     */
    boolean bottomPending;          // 设置底部view 显隐的标志位
    Runnable progressUpdater;

    VideoPreparedListener(ABFullscreenVideoAdActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
        this.bottomPending = true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();

        activity.voiceIcon.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(activity.progressView, View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(activity.progressText, View.VISIBLE);
        activity.dislikeButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(activity.dislikeButton, View.VISIBLE);
        // The impression is reported only if it has not been reported yet, adNativeUnit is set,
        // and the placement id is non-null. When all three hold, the listener is notified first
        // and reportShow follows.
        if (!activity.adShown && activity.adNativeUnit != null && activity.adNative.getPlacementId() != null) {
            if (activity.interactionListener != null) {
                activity.interactionListener.onAdShow();
            }
            activity.adNativeUnit.reportShow(null, activity.adNative);
            activity.adShown = true;
        }
        // The duration is read once here and passed to VideoInfoListener for ProgressUpdater's
        // percent and countdown.
        int videoDuration = mediaPlayer.getDuration();

        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));

        mediaPlayer.setOnInfoListener(new VideoInfoListener(this, videoDuration));
    }
}
