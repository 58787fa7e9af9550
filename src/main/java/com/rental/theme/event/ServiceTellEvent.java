package com.rental.theme.event;

/**
 * Show (showServiceTell) the service phone.
 */
public class ServiceTellEvent {
    public boolean showServiceTell;
}
