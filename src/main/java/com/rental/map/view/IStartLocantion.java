package com.rental.map.view;

/**
 * Starts locating the user (after the permission is granted).
 */
public interface IStartLocantion {

    void startLocation();
}
