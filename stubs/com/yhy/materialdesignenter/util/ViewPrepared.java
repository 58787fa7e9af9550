// Stand-in for the MaterialDesignEnter library (not served here): only the members this app calls.
package com.yhy.materialdesignenter.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewPrepared {
    public interface OnPreDrawFinishListener {
        void onPreDrawFinish(int width, int height);
    }

    /** Reports the view's size once, just before it is first drawn. */
    public void asyncPrepare(final View view, final OnPreDrawFinishListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener != null) listener.onPreDrawFinish(view.getWidth(), view.getHeight());
                return true;
            }
        });
    }
}
