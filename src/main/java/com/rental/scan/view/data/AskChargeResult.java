package com.rental.scan.view.data;

/**
 * The answer to a charge command: one flag set to 1 tells what happened (see AskChargeObserver).
 */
public class AskChargeResult {
    public int orderSuccess;
    public String orderId;
    public int unableReserve;
    public int accountForbib;
    public int wrong;
    public int branchForbib;
    public int otherError;
    public int oneKeyPause;
    public int unCatched;
    public String msg;
}
