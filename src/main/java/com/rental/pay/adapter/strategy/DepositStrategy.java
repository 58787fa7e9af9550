/*
 * Strategy that writes one deposit detail's signed amount and color into a status TextView, with
 * one implementation per trade type.
 */
package com.rental.pay.adapter.strategy;

import android.content.Context;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.DepositData;

public interface DepositStrategy {
    void tradeStatus(Context context, DepositData.DepositDetail deposit, TextView status);
}
