/*
 * Filter click callback carrying a filter type and the selected id for a new request.
 */
package com.brarolix.deeptrydrive.view.iview;

public interface IFilterOnClickListener {
    void refreshHttpByFilter(int filterType, int id);
}
