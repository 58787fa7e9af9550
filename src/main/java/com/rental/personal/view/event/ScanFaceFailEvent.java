package com.rental.personal.view.event;

/**
 * Posted when a face check fails; code 1 means too many tries, otherwise the user may retry.
 */
public class ScanFaceFailEvent {
    private int code;
    private String errorMsg;
    private String errorDes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }
}
