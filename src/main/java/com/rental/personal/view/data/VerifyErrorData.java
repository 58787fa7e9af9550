package com.rental.personal.view.data;

/**
 * The face check service's error body: an error name such as a ScanFaceCode key.
 */
public class VerifyErrorData {
    private String error;

    public String getError() {
        return error;
    }
}
