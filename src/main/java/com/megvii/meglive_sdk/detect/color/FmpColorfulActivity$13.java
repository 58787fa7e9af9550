/*
 * Animation-end listener that advances a counter on the owning activity, so each finished
 * animation triggers the next step. The activity's counter state decides the step.
 */
package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.megvii.meglive_sdk.f.d;

final class FmpColorfulActivity$13 extends AnimatorListenerAdapter {
    final FmpColorfulActivity activity;

    FmpColorfulActivity$13(final FmpColorfulActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FmpColorfulActivity.access$6700(activity);
        // The shared counter aH picks the branch. The first end (aH becomes 1) passes d.a(2). The
        // second (aH 2) passes d.a(1), then calls access$7000. Later ends only run access$6700.
        ++activity.aH;
        if (activity.aH == 1) {
            FmpColorfulActivity.access$4700(activity, d.a(2));
            return;
        }
        if (activity.aH == 2) {
            FmpColorfulActivity.access$4700(activity, d.a(1));
            FmpColorfulActivity.access$7000(activity);
        }
    }
}
