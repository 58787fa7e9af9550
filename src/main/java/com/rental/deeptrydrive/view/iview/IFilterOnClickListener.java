/*
 * Callback that asks for data to be reloaded for a chosen filter inside a parent group.
 */
package com.rental.deeptrydrive.view.iview;

public interface IFilterOnClickListener {

    void refreshHttpByFilter(int parent, int filter);

}
