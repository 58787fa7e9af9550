/*
 * Holds a latitude and a longitude as strings in public fields, and this class does no parsing or
 * checking of them.
 */
package com.rental.map.event;

public class SearchPositionEvent {

    public String lat;

    public String lng;

}
