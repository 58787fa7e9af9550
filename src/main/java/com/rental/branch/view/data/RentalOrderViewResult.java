/*
 * Result holder for a rental order: an order id, a message, deposit text and many int flags that
 * all default to zero; only deposit starts as empty text, and the other strings start null.
 */
package com.rental.branch.view.data;

public class RentalOrderViewResult {
	public String orderId;
	public int driverLicenseReviewing;
	public int identityReviewing;
	public int accountForbib;
	public int creditForbib;
	public int unfinishedOrder;
	public String msg;
	public int unDoDriverLicenseCertification;
	public int noBusiness;
	public int branchForbib;
	public int occupied;
	public int otherError;
	public int needPayDeposit;//是否要缴纳押金0-正常缴纳，1-提示补充押金
	public int notEnoughDeposit;
	public int selectReturnBranchAble;
	public int askSuccess;
	public int needToPayment;
	public int refundApplied;
	public int haveBookOrder;
	/**
	 * A String, unlike the int flags around it, so compare it with "1" or "0" as text.
	 */
	public String prelicensingSupport;//是否支持无证取车：1：支持，0：不支持
	public int driveLicenseExpired;//驾驶证过期与否(0-否，1-是)
	public int needToCheck;//0:表示免检, 1:表示需要检查
	public int obtainValuationRulesFail;//取支持车型的计价规则接口失败
	public int valuationRulesDiable;//当前车型的各种规则均未启用
	public int noTags;
	public int moreRapid;
	public int depositRefoundIn;// 1-租车押金退押中
	public String deposit = "";
}
