/*
 * Single success flag for an upload result; the field is public, so it can also be set without the
 * setter.
 */
package com.rental.personal.view.data;

public class UserCheckUploadViewData {
    public boolean isSuccesful() {
        return succesful;
    }

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }

    public boolean succesful;
}
