/*
 * Handles the end of playback. It rewinds, marks the video completed, hides the controls and the
 * bar, stops the countdown loop and the player, opens the end card, and then notifies
 * onVideoComplete.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreparedListener preparedListener;

    VideoCompletionListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        preparedListener.activity.videoView.seekTo(0);
        preparedListener.activity.videoCompleted = true;
        preparedListener.activity.voiceIcon.setVisibility(View.GONE);
        preparedListener.activity.progressText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preparedListener.activity.progressText, View.GONE);
        preparedListener.activity.progressView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preparedListener.activity.progressView, View.GONE);
        preparedListener.activity.bottomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preparedListener.activity.bottomLayout, View.GONE);
        // The handler and the updater exist only after the first frame has rendered with the
        // progress view enabled, so either one can be null here.
        if (preparedListener.progressHandler != null && preparedListener.progressUpdater != null) {
            preparedListener.progressHandler.removeCallbacks(preparedListener.progressUpdater);
        }
        preparedListener.activity.videoView.stopPlay();
        preparedListener.activity.showAdDialog();
        if (preparedListener.activity.interactionListener != null) {
            preparedListener.activity.interactionListener.onVideoComplete();
        }

    }
}
