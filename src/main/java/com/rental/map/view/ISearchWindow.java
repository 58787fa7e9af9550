package com.rental.map.view;

/**
 * Opens the search for branches and places.
 */
public interface ISearchWindow {

    void showSearchResult();
}
