/*
 * Subclasses GrabDataEvent to report whether identification succeeded, taking the flag at
 * construction.
 */
package com.prilanex.theme.event;

public class IdentifySuccessEvent extends GrabDataEvent{

    private boolean isIdentifySuccess;

    public IdentifySuccessEvent(boolean isIdentifySuccess){
        this.isIdentifySuccess = isIdentifySuccess;
    }

    public boolean isIdentifySuccess() {
        return isIdentifySuccess;
    }

    /**
     * Lets the flag given to the constructor be changed after the event is built.
     */
    public void setIdentifySuccess(boolean identifySuccess) {
        isIdentifySuccess = identifySuccess;
    }
}
