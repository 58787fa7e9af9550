package com.rental.currentorder.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * The ViewFlipper that layouts declare for rotating hint texts (one child shown at a time).
 */
public class PViewFlipper extends ViewFlipper {

    /** Colour and line count of the text lines; 0 keeps the TextView's own. */
    private int color;
    private int lines;

    public PViewFlipper(Context context) {
        super(context);
    }

    public PViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the texts one line each, in turn; a single text stays still.
     */
    public void startFlipping(List<String> texts) {
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (String text : texts) {
            TextView line = new TextView(getContext());
            if (lines > 1) {
                line.setMaxLines(lines);
            } else {
                line.setSingleLine(true);
            }
            line.setEllipsize(TextUtils.TruncateAt.END);
            if (color != 0) {
                line.setTextColor(color);
            }
            line.setText(text);
            addView(line);
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }
}
