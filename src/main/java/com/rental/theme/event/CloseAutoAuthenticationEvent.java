package com.rental.theme.event;

/**
 * Close the automatic authentication screens.
 */
public class CloseAutoAuthenticationEvent {
}
