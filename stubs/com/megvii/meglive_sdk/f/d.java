// Stand-in for the face-check SDK (not served here): only the members this app calls.
package com.megvii.meglive_sdk.f;

public class d {
    private d() {
    }

    /** Plain: hands the step number through unchanged. */
    public static int a(int step) {
        return step;
    }
}
