package com.rental.map.view;

/**
 * The screen that holds the map's title bar.
 */
public interface ITitleBarView {

    void showGuideMenu();
}
