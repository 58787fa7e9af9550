/*
 * Abstract base for popup dialogs. onCreateView removes the dialog title and window background,
 * inflates the shared pop_layer overlay, and adds the subclass's getContainer view to its room
 * frame using the subclass's getLayoutParams. It then calls resetDialog as a hook for further
 * window settings.
 */
package com.rental.theme.component;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.rental.theme.R;

/**
 * 弹窗基类
 */
@SuppressLint("ValidFragment")
public abstract class JPopWindow extends DialogFragment {
    private View dialog;
    private FrameLayout room;
    protected LayoutInflater inflater;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);// DialogFragment背景透明化
        // Stored before getContainer is called, so subclasses can inflate their own layout with
        // it.
        this.inflater = inflater;
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        room = (FrameLayout) dialog.findViewById(R.id.room);
        room.addView(getContainer(), this.getLayoutParams());
        this.resetDialog();
        return dialog;
    }

    public abstract View getContainer();

    public abstract FrameLayout.LayoutParams getLayoutParams();

    /**
     * Empty by default. It runs after the content is added and while getDialog() is available, for
     * example to make the dialog non-cancelable.
     */
    protected void resetDialog() {

    }

}
