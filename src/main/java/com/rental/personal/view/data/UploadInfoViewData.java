package com.rental.personal.view.data;

/**
 * The answer to an uploaded certification step: the server's message and code, and whether it
 * went through.
 */
public class UploadInfoViewData {
    private String message;
    private int code;
    private boolean succesful;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccesful() {
        return succesful;
    }

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }
}
