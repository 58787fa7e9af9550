/*
 * Carries one public string flag that the sender assigns directly; it is null by default.
 */
package com.rental.theme.event;

public class EnvironmentChangedEvent {
    public String environmentFlag;
}
