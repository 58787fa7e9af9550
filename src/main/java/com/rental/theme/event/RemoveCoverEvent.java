package com.rental.theme.event;

/**
 * Remove the loading cover.
 */
public class RemoveCoverEvent {
}
