package com.ab.ads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of the ad players: the platform VideoView plus sound on/off and the stop and
 * resume the players use.
 */
public class ABTextureVideoView extends VideoView {

    private MediaPlayer player;
    /**
     * null until setVolume is called; the player's own volume stands until then.
     */
    private Boolean soundOn;

    public ABTextureVideoView(Context context) {
        super(context);
    }

    public ABTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ABTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the prepared player, so setVolume reaches it; a volume set before is applied after the
     * caller's listener has run.
     */
    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                if (l != null) l.onPrepared(mp);
                applyVolume();
            }
        });
    }

    /**
     * true plays the sound, false mutes; applied at once or when the video is prepared.
     */
    public void setVolume(boolean on) {
        soundOn = on;
        applyVolume();
    }

    private void applyVolume() {
        if (player == null || soundOn == null) return;
        try {
            float v = soundOn ? 1f : 0f;
            player.setVolume(v, v);
        } catch (IllegalStateException e) {
            player = null;
        }
    }

    public void stopPlay() {
        player = null;
        stopPlayback();
    }

    public void resumePlayback() {
        if (!isPlaying()) start();
    }
}
