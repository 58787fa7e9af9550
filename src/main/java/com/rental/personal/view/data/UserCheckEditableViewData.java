/*
 * Pairs an integer code with an editable flag; the code defaults to 0 and the flag to false until
 * set.
 */
package com.rental.personal.view.data;

public class UserCheckEditableViewData {
    private int code;
    private boolean isEditable;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
