/*
 * Public-field holder for personal info view state: tokens, expiry, audit flag, result code and
 * success flag.
 */
package com.welrimex.personalmodule.view.data;

public class PersonalInfoViewData {

    /**
     * Boxed fields default to null, while code and isSuccesful default to 0 and false.
     */
    public Integer expires;
    public Integer auditFlag;
    public String shortToken;
    public String longToken;
    public String token;
    public int    code;
    public boolean isSuccesful;

}
