package com.rental.theme.event;

/**
 * The user logged out (out).
 */
public class UserOutEvent {
    public boolean out;
}
