/*
 * Wraps one current-charge-order response and answers presence questions about it, so callers can
 * fill view fields only where the server sent a value. isRequestSuccess checks the response, its
 * payload and a code of 0. Every other check reads the payload directly, so those must be called
 * only after isRequestSuccess returned true. Billing checks go through isHaveChargBillingInfo
 * first, which keeps the nested rule lookups from running on a null rule.
 */
package com.rental.chargeorder.model.judge;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeCurrentChargeData {

	/**
	 * Response being judged; it may be null, which only isRequestSuccess tolerates.
	 */
	private CurrentChargeOrderData chargeOrderData;

	public JudgeCurrentChargeData(CurrentChargeOrderData chargeOrderData) {
		this.chargeOrderData = chargeOrderData;
	}

	public boolean isRequestSuccess() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData) &&
				JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload()) &&
				chargeOrderData.getCode() == 0;
	}


	public boolean isHaveOrderStartTime() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getOrderStartTime());
	}

	public boolean isHaveOrderEndTime() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getOrderEndTime());
	}


	public boolean isHaveElectricCost() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getElectricCharge());
	}

	public boolean isHaveChargingStartTime() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingStartTime());
	}

	public boolean isHaveChargingEndTime() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingEndTime());
	}

	public boolean isHaveAnchorName() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getAnchorName());
	}

	public boolean isHavePileId() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getElePileId());
	}

	public boolean isHaveChargingTime() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getSpendsTime());
	}

	public boolean isHaveCurrentPower() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getPower());
	}

	public boolean isHaveTotalPower() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getTotalPower());
	}

	public boolean isHaveServiceCost() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getCoverCharge());
	}

	public boolean isHaveOriginalAmount() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getOriginalAmount());
	}


	public boolean isHaveAccountPayable() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getAccountPayable());
	}

	public boolean isHaveOrderStatus() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getStatus());
	}

	public boolean isHaveRentalShopName() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getRentalShopName());
	}

	public boolean isHaveRentalShopId() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getRentalShopId());
	}

	public boolean isHaveChargingBillingReportses() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingTimeRangeDetailList());
	}

	public boolean isHaveChargBillingInfo() {
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule());
	}


	/**
	 * Short-circuits on a missing billing rule so getChargingPeakValleyRuleList is never called on
	 * null; true when the rule carries a peak-valley list, even an empty one.
	 */
	public boolean isHaveChargingBillingTemplates()
	{
		return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule().getChargingPeakValleyRuleList());
	}

	/**
	 * True when the bill rule should be hidden: no billing rule, a null time-range detail list, or
	 * an empty one. For example, a rule present with an empty detail list gives false, false,
	 * true, so it hides.
	 */
	public boolean isNeedHideBillRule() {
		return chargeOrderData.getPayload().getChargingBillingRule() == null || isNotHaveBillingReporteseList() || isBillingReporteseListEmpty();
	}

	private boolean isNotHaveBillingReporteseList() {
		return chargeOrderData.getPayload().getChargingTimeRangeDetailList() == null;
	}

	private boolean isBillingReporteseListEmpty() {
		return isChargingTimeRangeDetailListEmpty();
	}

	/**
	 * Null-safe emptiness test: a null list gives false here, so a missing list and an empty list
	 * are told apart; isNeedHideBillRule covers both cases.
	 */
	public boolean isChargingTimeRangeDetailListEmpty() {
		return chargeOrderData.getPayload().getChargingTimeRangeDetailList() != null && chargeOrderData.getPayload().getChargingTimeRangeDetailList().isEmpty();
	}


    /**
     * True only when the peak-valley rule list exists and is empty; a missing billing rule or a
     * null list gives false.
     */
    public boolean isDefaultDegree()
	{
		return isHaveChargingBillingTemplates() && chargeOrderData.getPayload().getChargingBillingRule().getChargingPeakValleyRuleList().isEmpty();
	}


	/**
	 * Each of these four checks one field of the billing rule and returns false when the rule
	 * itself is absent.
	 */
	public boolean isHaveServiceMoney()
	{
		return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule().getServiceCharge());
	}

	public boolean isHaveDefaultMoney()
	{
		return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule().getDefaultElectricCharge());
	}

	public boolean isHaveMax()
	{
		return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule().getMaxElectricCharge());
	}

	public boolean isHaveMin()
	{
		return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getChargingBillingRule().getMinElectricCharge());
	}

	public boolean isHaveSedevId()
	{
		return JudgeNullUtil.isObjectNotNull(chargeOrderData.getPayload().getSedevId());
	}


}
