package com.rental.theme.event;

/**
 * The city of the map changed. Its own type, not an EventCommand: the main screen handles the two
 * apart (an EventCommand subscriber would take a subclass too).
 */
public class SwitchCityEvent {
    public boolean showUpdate;
    public boolean hasCityId;
    public boolean isHere;
}
