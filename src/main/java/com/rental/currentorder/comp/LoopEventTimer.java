package com.rental.currentorder.comp;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its loop event on the main thread every given number of seconds, from startLoop until
 * stop.
 */
public class LoopEventTimer {

    public interface loopEvent {
        void onLoop();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private loopEvent event;
    private Runnable loop;

    public void setLoopEvent(loopEvent event) {
        this.event = event;
    }

    /**
     * Runs the event now and then every intervalSeconds seconds; a running loop is replaced.
     */
    public void startLoop(final int intervalSeconds) {
        stop();
        loop = new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    event.onLoop();
                }
                if (loop == this) {
                    handler.postDelayed(this, intervalSeconds * 1000L);
                }
            }
        };
        handler.post(loop);
    }

    public void stop() {
        if (loop != null) {
            handler.removeCallbacks(loop);
            loop = null;
        }
    }
}
