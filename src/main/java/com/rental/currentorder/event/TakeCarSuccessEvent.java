/*
 * Event object that carries whether taking the car succeeded; the flag defaults to false until it
 * is set.
 */
package com.rental.currentorder.event;

public class TakeCarSuccessEvent {
    private boolean takeCarSuccess;

    public boolean isTakeCarSuccess() {
        return takeCarSuccess;
    }

    public void setTakeCarSuccess(boolean takeCarSuccess) {
        this.takeCarSuccess = takeCarSuccess;
    }
}
