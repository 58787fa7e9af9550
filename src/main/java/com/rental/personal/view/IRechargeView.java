/*
 * Displays recharge rules from returned data, or signals a network error.
 */
package com.rental.personal.view;

import com.soltevio.netmodule.bean.personal.RechargeData;

public interface IRechargeView {
    void showRechargeRule(RechargeData rechargeData);
    void showNetError();
}
