/*
 * Declares two public string constants naming the deposit value and deposit status entries.
 */
package com.rental.pay.constants;

public class UserDepositConstants {

    public void constants() {

    }

    public static final String DEPOSIT_VALUE = "deposit_value";
    public static final String DEPOSIT_STATUS = "deposit_status";

}
