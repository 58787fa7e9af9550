/*
 * Starts and stops a repeating Timer task that runs once a day.
 */
package com.brarolix.popularize.util;

import java.util.Timer;
import java.util.TimerTask;

public class Utils {

    // 立即执行，之后每天执行一次
    public static void startScheduleTask(Timer timer,TimerTask timerTask){
        // The task runs at once, then every 86400000 ms (24 × 60 × 60 × 1000, one day).
        timer.schedule(timerTask,0,86400000L);
    }

    public static void stopScheduleTask(Timer timer){
        // A cancelled Timer cannot schedule tasks again, so a new one is needed.
        timer.cancel();
    }
}
