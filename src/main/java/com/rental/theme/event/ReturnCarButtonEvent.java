package com.rental.theme.event;

/**
 * The return car button was pressed.
 */
public class ReturnCarButtonEvent {
}
