package com.rental.currentorder.view.holder;

import android.widget.FrameLayout;

/**
 * Views of the current order card that its observers act on: the frame the card sits in, which a
 * paid order hides.
 */
public class CurrentRentalOrderViewHolder {
    private FrameLayout parent;

    public FrameLayout getParent() {
        return parent;
    }

    public void setParent(FrameLayout parent) {
        this.parent = parent;
    }
}
