/*
 * A callback that receives the clicked item as an untyped Object.
 */
package com.rental.theme.event;

public interface OnRecycleViewItemClickListener {
    void click(Object item);
}
