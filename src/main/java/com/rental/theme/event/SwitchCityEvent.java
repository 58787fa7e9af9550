package com.rental.theme.event;

/**
 * The city of the map changed.
 */
public class SwitchCityEvent extends EventCommand {
}
