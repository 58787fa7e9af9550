/*
 * Holds an order id and message plus integer flags, each zero until a caller assigns it.
 */
package com.rental.branch.view.data;

public class ChargeOrderViewResult {
	public String orderId;
	public String msg;
	public int unCatched;
	public int unfinishedOrder;
	public int occupied;
	public int otherError;
	public int branchForbib;
	public int accountForbib;
	public int orderSuccess;
	public int unableReserve;
	public int havaBookOrder;
	public int oneKeyPause;
}
