package com.rental.theme.event;

/**
 * Reload the share car list.
 */
public class RefreshShareListEvent {
}
