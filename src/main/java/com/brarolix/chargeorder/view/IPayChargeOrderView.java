/*
 * Contract for the pay screen: it displays balance data and loading or network error states, and
 * supplies the charge amount as a String.
 */
package com.brarolix.chargeorder.view;

import com.brarolix.chargeorder.view.data.GetBalanceViewData;

public interface IPayChargeOrderView {
    /**
     * show 余额等信息
     */
    void showPayChargeView(GetBalanceViewData viewData);

    /**
     * 加载框的显示和隐藏
     */
    void showLoading();
    void hideLoading();

    void showNetError();

    /**
     * 获得充电费
     * @return 充电费
     */
    String getPayMoney();
}
