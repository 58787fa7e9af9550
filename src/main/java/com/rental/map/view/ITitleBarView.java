package com.rental.map.view;

/**
 * The screen that holds the map's title bar.
 */
public interface ITitleBarView {

    void showGuideMenu();

    /** The list of branches of the given business type. */
    void toBranchList(int requestType);

    /** The list of activities (ads). */
    void toActive();
}
