package com.rental.map.view;

/**
 * The title bar's buttons: the business line (rental or charging) and the guide menu.
 */
public interface ITitleBarBtn {

    void wantRental();

    void wantCharge();

    void showGuideMenu();
}
