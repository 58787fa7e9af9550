package com.rental.theme.event;

/**
 * Posted when the login token has expired. toLoginPageEnable is true only when a logged-in state
 * was actually cleared, so listeners open the login page once.
 */
public class TokenOverTimeEvent {
    public boolean toLoginPageEnable;
}
