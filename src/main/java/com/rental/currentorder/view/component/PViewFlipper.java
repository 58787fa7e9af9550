package com.rental.currentorder.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The ViewFlipper that layouts declare for rotating hint texts (one child shown at a time).
 */
public class PViewFlipper extends ViewFlipper {

    public PViewFlipper(Context context) {
        super(context);
    }

    public PViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
