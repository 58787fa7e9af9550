package com.rental.theme.event;

/**
 * The user logged in.
 */
public class UserInEvent {
}
