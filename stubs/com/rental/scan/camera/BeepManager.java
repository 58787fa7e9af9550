// Stand-in for the beep and vibration a scan makes (speaker and vibrator are devices): it counts
// them and makes no sound.
package com.rental.scan.camera;

import android.app.Activity;

public class BeepManager {

    private int beeps;

    public BeepManager(Activity activity) {
    }

    public void playBeepSoundAndVibrate() {
        beeps++;
    }

    public int getBeeps() {
        return beeps;
    }
}
