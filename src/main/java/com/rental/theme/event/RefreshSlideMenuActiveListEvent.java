package com.rental.theme.event;

/**
 * Refresh the activity list of the slide menu.
 */
public class RefreshSlideMenuActiveListEvent {
}
