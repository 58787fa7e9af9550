/*
 * Shows a short notice as a centred, animated toast whose view is the comp_crash_notice layout
 * holding the message. One static toast is shared by all instances: building a new notice cancels
 * whatever toast is showing, and show builds a toast on the main looper if none exists or if the
 * current one belongs to another notice's layout.
 */
package com.rental.theme.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.R;
import com.rental.theme.message.NoticeMessage;

public class TMessageNotice {
    private static final int duration = 2000;
    private Context context;
    private String msg;

    /**
     * Static, so there is at most one notice toast at a time across all instances.
     */
    private static Toast toast;
    private FrameLayout textLayout;
    private View layout;

    public TMessageNotice(Context context, String msg) {
        this.context = context;
        this.msg = msg;
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.comp_crash_notice, null);
        textLayout = (FrameLayout) layout.findViewById(R.id.text_layout);
        TextView textView = (TextView) layout.findViewById(R.id.textView1);
        // A null or empty message hides the text view, and the notice then shows only its layout
        // frame.
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView, View.GONE);
        } else {
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
        }
        // Constructing a notice cancels any toast still on screen, even before show is called.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void show() {
        textLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(textLayout, View.VISIBLE);
        showToast();
    }

    private void showToast() {
        // The toast is made and shown on the main looper, so this call may come from another
        // thread and returns at once. A toast made for another notice is not reused.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == toast || toast.getView() != layout) {
                    toast = NoticeMessage.makeTextAnim(context, msg, duration, R.style.Lite_Animation_JToast);
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }
}
