/*
 * Builds a white panel in code with a message and a right-aligned button, which stays hidden until
 * setButton is called; the type number is only stored for the caller to read back.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The alert of a landing page's JavaScript: a message and one button.
 */
public class ABAlertDialog extends Dialog {

    public interface ButtonListener {
        void onClick();
    }

    private final TextView messageView;
    private final Button button;
    private int type;

    public ABAlertDialog(Context context) {
        super(context);
        // 16 dp converted to pixels with the screen density, for example 32 px on a density of 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        root.addView(messageView);
        button = new Button(context);
        // GONE rather than INVISIBLE, so a dialog without a button keeps no space for it.
        button.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        root.addView(button, lp);
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 1 is an alert (one button); kept for the page that asked.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Clicking does not dismiss the dialog, so the listener must do that, and a null listener
     * makes the button do nothing. Calling this again replaces both the text and the listener.
     */
    public void setButton(String text, final ButtonListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }
}
