/*
 * Adds an identify-success flag to GrabDataEvent. The only constructor overwrites the field's
 * default of true, so the caller's argument always decides it.
 */
package com.rental.theme.event;

public class IdentifySuccessEvent extends GrabDataEvent {

    private  boolean  isIdentifySuccess=true;

    public IdentifySuccessEvent(boolean isSuccess){
        this.isIdentifySuccess=isSuccess;
    }

    public boolean isIdentifySuccess() {
        return isIdentifySuccess;
    }

    public void setIdentifySuccess(boolean identifySuccess) {
        isIdentifySuccess = identifySuccess;
    }
}
