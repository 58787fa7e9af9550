/*
 * Chooses the default payment way and the default balance for the payment fragment. It uses the
 * order's balance and the way code stored under the "pay_way" preference, which defaults to the
 * code of NONE. A positive balance passes the balance string to the fragment; any other balance
 * passes an empty string. A stored way other than NONE always wins. With NONE stored, a positive
 * balance selects BALANCE and any other balance selects WECHAT.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.currentorder.view.data.PayRentalOrderViewData;
import com.rental.currentorder.view.holder.PayOrderViewHolder;
import com.rental.pay.type.PayWayType;

public class PayWayInfo {
    private Context context;
    private PayOrderViewHolder viewHolder;

    public PayWayInfo(Context context, PayOrderViewHolder viewHolder) {
        this.context = context;
        this.viewHolder = viewHolder;
    }

    public void fillData(PayRentalOrderViewData data) {
        checkBalance(data.getBalance());
    }

    private void checkBalance(String balance) {
        // Double.valueOf throws for a null or unparseable string before the fragment is touched.
        // Example: "12.5" takes the balance branch, while "0" and "-3" take the no-balance branch.
        Double credit = Double.valueOf(balance);
        PayWayType payWayType = PayWayType.get((Integer) SharePreferencesUtil.get(context, "pay_way", PayWayType.NONE.getCode()));
        if (credit.compareTo(0d) > 0) {
            viewHolder.getFragment().setDefaultBalance(balance);
            selectPayWayHaveBalance(payWayType);
        } else {
            viewHolder.getFragment().setDefaultBalance("");
            selectPayWayHaveNoBalance(payWayType);
        }
    }

    private void selectPayWayHaveBalance(PayWayType payWayType) {
        if (payWayType != PayWayType.NONE) {
            viewHolder.getFragment().setDefaultWay(payWayType);
        } else {
            viewHolder.getFragment().setDefaultWay(PayWayType.BALANCE);
        }
    }

    private void selectPayWayHaveNoBalance(PayWayType payWayType) {
        if (payWayType != PayWayType.NONE) {
            viewHolder.getFragment().setDefaultWay(payWayType);
        } else {
            viewHolder.getFragment().setDefaultWay(PayWayType.WECHAT);
        }
    }
}
