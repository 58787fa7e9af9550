/*
 * Plain data holder that pairs a command string with a phone number string; both fields start null
 * and are only read and written through their getters and setters.
 */
package com.brarolix.chargeorder.model.params;

public class ChargeCommandParam {

    private String command;

    private String phoneNo;

    public ChargeCommandParam() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

}
