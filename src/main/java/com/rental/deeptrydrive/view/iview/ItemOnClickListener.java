/*
 * Click callback that reports the position of the tapped item.
 */
package com.rental.deeptrydrive.view.iview;

public interface ItemOnClickListener {
    void onClick(int position);
}
