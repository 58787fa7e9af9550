package com.rental.theme.event;

/**
 * Refresh the event promotion icon.
 */
public class RefreshEventPromotionIcon {
}
