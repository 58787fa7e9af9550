package com.drabenix.ads.report;

import android.content.Context;
import android.util.Log;

/**
 * Records SDK events. Nothing is sent from here: no report server is reached, events only go to
 * the log.
 */
public class EventReporter {

    private static final String TAG = "DrabenixReport";

    private static volatile EventReporter mInstance;

    private EventReporter() {
    }

    public static EventReporter getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EventReporter.class) {
                if (mInstance == null) {
                    mInstance = new EventReporter();
                }
            }
        }
        return mInstance;
    }

    public void report(ReportEvent event) {
        if (event != null) {
            Log.d(TAG, event.toString());
        }
    }
}
