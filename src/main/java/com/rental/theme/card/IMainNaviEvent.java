package com.rental.theme.card;

/**
 * What the buttons of the main map menus lead to.
 */
public interface IMainNaviEvent {
    void toRentalAndSale();

    void toScan();

    void toCustomService();

    void toDeepDrive();

    void toShareCar();

    void popSlideMenu();

    void toMessegeCenter();

    void toSwitchCity();

    void toSearch();

    void toQuickRental(boolean fromScan);

    void toLocation();

    void popFilter();

    void toQuickBook();

    void toTripPlan();
}
