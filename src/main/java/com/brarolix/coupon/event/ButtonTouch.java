/*
 * Dims a view while it is pressed by setting its alpha from touch events, and restores full
 * opacity when the touch lifts or is cancelled.
 */
package com.brarolix.coupon.event;

import android.view.MotionEvent;
import android.view.View;

public class ButtonTouch implements View.OnTouchListener
{
    private static final float CLICK_ALPA = 0.6f;
    private static final float UNCLICK_ALPA = 1.0f;

    private View view;

    public ButtonTouch(View view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(CLICK_ALPA);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(UNCLICK_ALPA);
                    break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally, clicks included.
        return false;
    }
}
