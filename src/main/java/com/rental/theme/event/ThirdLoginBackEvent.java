package com.rental.theme.event;

/**
 * A third-party login came back with its code.
 */
public class ThirdLoginBackEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
