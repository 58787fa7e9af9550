package com.rental.theme.utils;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * Marks the searched words in a result: the given style in the app's blue.
 */
public class SearchStyleSpan extends StyleSpan {
    private static final int COLOR = 0xFF2F7BF5;

    public SearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(COLOR);
    }
}
