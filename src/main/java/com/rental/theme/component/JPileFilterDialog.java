/*
 * Shows a filter drawer as a full-screen dialog. onCreateView inflates the pop_layer overlay and
 * places a DrawerRightMenu panel inside its room frame, at 80% of screen width and aligned right.
 * The panel then slides in from the right while the overlay fades in. A tap on the overlay, or the
 * menu reporting back through this class's own JPileFilterCallback, runs afterPileFilter: the
 * panel slides out, the dialog dismisses once the 500 ms animation ends, the menu is asked for its
 * pile parameters, and the event is passed on to the callback given to setOnConfirm. setOnConfirm
 * must be called before the user can close the drawer.
 */
package com.rental.theme.component;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JPileFilterCallback;

public class JPileFilterDialog extends DialogFragment implements View.OnClickListener, JPileFilterCallback {
    private FrameLayout room;
    private DrawerRightMenu menu;
    private View view;
    private View dialog;
    /**
     * Off-screen X position where the panel slide starts and ends. It is filled in by
     * getLayoutParams, so it is only meaningful after that call.
     */
    private float targetX;
    private JPileFilterCallback confirmEvent;

    public JPileFilterDialog() {
        setStyle(STYLE_NO_TITLE, R.style.Theme_dialogFragment);
    }

    public void setOnConfirm(JPileFilterCallback e) {
        confirmEvent = e;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        room = (FrameLayout) dialog.findViewById(R.id.room);
        view = inflater.inflate(R.layout.drawer_right_filter, null);
        menu = new DrawerRightMenu(getContext(), view);
        menu.init();
        // The menu reports its confirm back to this dialog, which closes itself and then notifies
        // confirmEvent.
        menu.setCallBack(this);
        // getLayoutParams must run before showFromRight, because it computes the targetX that the
        // slide-in starts from.
        room.addView(view, getLayoutParams());
        showFromRight();
        dialog.setOnClickListener(this);
        return dialog;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        // 1.8 times the screen width keeps the panel fully off-screen. On a 1080 px screen the
        // panel is 864 px wide and starts 1944 px right of its resting place.
        targetX = ScreenUtils.getScreenWidth(getContext()) * 1.8f;
        FrameLayout.LayoutParams staffCarCompleteLp = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext())
                        * 0.8), ViewGroup.LayoutParams.MATCH_PARENT);
        staffCarCompleteLp.gravity = Gravity.RIGHT;
        return staffCarCompleteLp;
    }

    /**
     * 右侧滑入动画
     */
    private void showFromRight() {
        try {
            ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationX", new float[]{targetX, 0f});
            mover.setDuration(500).start();
            ObjectAnimator animator = ObjectAnimator.ofFloat(dialog, "alpha", new float[]{0, 1f});
            animator.setDuration(500).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hidenFromRight() {
        try {
            ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationX", new float[]{0f, targetX});
            mover.setDuration(500).start();
            ObjectAnimator animator = ObjectAnimator.ofFloat(dialog, "alpha", new float[]{1f, 0});
            animator.setDuration(500).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hide() {
        hidenFromRight();
        // Dismissal waits 500 ms, the same length as the slide-out, so the panel finishes leaving
        // before the dialog goes. Handler() binds to the calling thread's looper, so hide must run
        // on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only clicks whose view is the overlay root itself trigger the close path.
        if (v == dialog) {
            this.hide();
            afterPileFilter();
        }
    }

    @Override
    public void afterPileFilter() {
        hide();
        menu.getPileParam();
        confirmEvent.afterPileFilter();
    }

    public void refresh() {
        // Guards against a call before onCreateView has built the menu. Otherwise it re-runs the
        // menu's init.
        if (menu != null) {
            menu.init();
        }
    }
}
