/*
 * Item click callback that reports only the clicked row position.
 */
package com.brarolix.deeptrydrive.view.iview;

public interface ItemOnClickListener {
    void onClick(int position);
}
