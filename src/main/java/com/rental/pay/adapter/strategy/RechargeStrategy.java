/*
 * Writes a recharge as "+ ￥" followed by the recharge amount, with one space, in hkr_color_56. For
 * example, 100 becomes "+ ￥100", which differs in sign, spacing and color from the deduction
 * strategies.
 */
package com.rental.pay.adapter.strategy;

import android.content.Context;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.R;

public class RechargeStrategy implements DepositStrategy {

    @Override
    public void tradeStatus(Context context, DepositData.DepositDetail deposit, TextView status) {
        status.setText("+ ￥" + deposit.getRechargeAmount());
        status.setTextColor(context.getResources().getColor(R.color.hkr_color_56));
    }
}
