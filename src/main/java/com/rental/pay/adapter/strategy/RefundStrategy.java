/*
 * Writes a refund as "-  ￥" followed by the recharge amount, with two spaces, in hkr_color_61. For
 * example, 20 becomes "-  ￥20", the same text and color that DeductedStrategy produces.
 */
package com.rental.pay.adapter.strategy;

import android.content.Context;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.R;

public class RefundStrategy implements DepositStrategy {

    @Override
    public void tradeStatus(Context context, DepositData.DepositDetail deposit, TextView status) {
        status.setText("-  ￥" + deposit.getRechargeAmount());
        status.setTextColor(context.getResources().getColor(R.color.hkr_color_61));
    }
}
