/*
 * Defines four int constants, 0 through 3, that label kinds of search result items; they are plain
 * ints, so nothing checks that a value is in range.
 */
package com.prilanex.theme.enu;

public class SearchItemViewType {
    public static final int VIEW_TYPE_RENTAL = 0;
    public static final int VIEW_TYPE_CHARGE = 1;
    public static final int VIEW_TYPE_POI = 2;
    public static final int VIEW_TYPE_POI_SEARCH_HISTORY = 3;
}
