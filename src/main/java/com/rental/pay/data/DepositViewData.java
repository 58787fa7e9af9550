/*
 * Bundles a deposit summary and a deposit record into one response bean, with public fields that
 * callers set directly.
 */
package com.rental.pay.data;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.user.DepositData;
import com.soltevio.netmodule.bean.user.DepositRecord;

public class DepositViewData extends ResponseDataBean {
    public DepositData depositData;
    public DepositRecord depositRecord;
}
