package com.rental.theme.enu;

/**
 * Which map page the main screen shows.
 */
public enum MapType {
    OTHER_MAP,
    PERIODIC_RENTAL_MAIN,
    PERIODIC_RENTAL_TO_TAKE_VEHICLE,
    PERIODIC_RENTAL_USING_VEHICLE,
    PERIODIC_RENTAL_PAY
}
