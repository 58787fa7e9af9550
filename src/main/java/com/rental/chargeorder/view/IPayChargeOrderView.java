/*
 * Contract for a pay screen: loading and error states, showing balance data, and supplying the
 * amount to pay as a String.
 */
package com.rental.chargeorder.view;

import com.rental.chargeorder.view.data.GetBalanceViewData;

public interface IPayChargeOrderView {
	void showLoading();

	void hideLoading();

	void showNetError();

	void showPayChargeView(GetBalanceViewData getBalanceViewData);

	String getPayMoney();
}
