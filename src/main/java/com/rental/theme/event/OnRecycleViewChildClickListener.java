/*
 * A callback that receives a layout id and an untyped object.
 */
package com.rental.theme.event;

public interface OnRecycleViewChildClickListener {
    void childClick(int layoutId, Object object);
}
