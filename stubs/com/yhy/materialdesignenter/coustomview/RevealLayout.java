// Stand-in for the MaterialDesignEnter library (not served here): only the members this app calls.
package com.yhy.materialdesignenter.coustomview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/** A layout that appears and disappears as a circle growing from, or shrinking to, a point. */
public class RevealLayout extends FrameLayout {
    public RevealLayout(Context context) {
        super(context);
    }

    public void show(int centerX, int centerY, long duration, Animator.AnimatorListener listener) {
        reveal(centerX, centerY, 0, radius(), duration, listener, View.VISIBLE);
    }

    public void hide(int centerX, int centerY, long duration, Animator.AnimatorListener listener) {
        reveal(centerX, centerY, radius(), 0, duration, listener, View.INVISIBLE);
    }

    private float radius() {
        return (float) Math.hypot(getWidth(), getHeight());
    }

    private void reveal(int x, int y, float from, float to, long duration, final Animator.AnimatorListener listener, final int endVisibility) {
        setVisibility(View.VISIBLE);
        if (!isAttachedToWindow()) {
            setVisibility(endVisibility);
            if (listener != null) listener.onAnimationEnd(null);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(this, x, y, from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(endVisibility);
            }
        });
        if (listener != null) animator.addListener(listener);
        animator.start();
    }
}
