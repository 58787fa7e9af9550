package com.soltevio.framework.view;

import android.os.SystemClock;
import android.view.View;

import rx.functions.Action1;

/**
 * Binds click actions to views. A click within 500 ms of the last one taken on the same view is
 * dropped, so a double tap runs the action once.
 */
public class ViewBinding {

    private static final long WINDOW_MS = 500;

    public void clicks(final View view, final Action1<Object> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -WINDOW_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last < WINDOW_MS) {
                    return;
                }
                last = now;
                action.call(v);
            }
        });
    }
}
