/*
 * Carries one integer business line, which is 0 until setBusinessLine is called. Unlike the other
 * events' setters, this setter does not return the event.
 */
package com.rental.map.event;

public class SwitchBusinessLineEvent {

    private int businessLine;

    public int getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(int businessLine) {
        this.businessLine = businessLine;
    }
}
