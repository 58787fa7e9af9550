package com.rental.theme.component;

/**
 * Counts of activity resumes and pauses (kept by MyLifecycleHandler): the app is in the
 * foreground while more activities were resumed than paused.
 */
public class LifecycleData {
    public static int resumed;
    public static int paused;

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }
}
