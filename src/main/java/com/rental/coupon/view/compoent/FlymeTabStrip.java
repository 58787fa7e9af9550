/*
 * Extends the themed tab strip so that, after the base class has handled a page selection, an
 * optional IHideSoftInput is asked to hide the keyboard.
 */
package com.rental.coupon.view.compoent;

import android.content.Context;
import android.util.AttributeSet;

import com.rental.coupon.view.IHideSoftInput;
import com.rental.theme.component.FlymeTabStripCustom;

/**
 * The coupon tabs' strip; turning to another tab also closes the soft keyboard.
 */
public class FlymeTabStrip extends FlymeTabStripCustom {
    private IHideSoftInput hideSoftInput;

    public FlymeTabStrip(Context context) {
        this(context, null);
    }

    public FlymeTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null turns the keyboard hiding off again; selection then behaves exactly as in the
     * base class.
     */
    public void setHideSoftInput(IHideSoftInput hideSoftInput) {
        this.hideSoftInput = hideSoftInput;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (hideSoftInput != null) {
            hideSoftInput.hideInput();
        }
    }
}
