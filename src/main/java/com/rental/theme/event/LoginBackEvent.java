package com.rental.theme.event;

public class LoginBackEvent {
    /**
     * No fields; the event type alone is the signal.
     */
    public LoginBackEvent(){

    }
}
