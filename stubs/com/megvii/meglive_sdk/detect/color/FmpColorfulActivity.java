// Stand-in for the face-check SDK (not served here): only the members this app calls (the SDK's
// detection screen, whose animation listeners FmpColorfulActivity$6 / $13 sit in the tree).
// Plain: no face check runs here, so the screen closes at once and the hooks do nothing.
package com.megvii.meglive_sdk.detect.color;

import android.app.Activity;
import android.os.Bundle;

public class FmpColorfulActivity extends Activity {
    /** Finished animation runs, counted by FmpColorfulActivity$13. */
    public int aH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    static void access$4700(FmpColorfulActivity activity, int step) {
    }

    static void access$6600(FmpColorfulActivity activity) {
    }

    static void access$6700(FmpColorfulActivity activity) {
    }

    static void access$7000(FmpColorfulActivity activity) {
    }
}
