package com.rental.pay.view;

import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PayWayType;

import java.util.List;

/**
 * What the pay presenter reads from the screen that pays: the order and amount, and where it
 * shows the ways to pay.
 */
public interface IPayAble {
    String getPayMoney();

    String getRemark();

    String getOrderId();

    String getRuleId();

    ORDERTYPE getOrderType();

    boolean hasCoin();

    void updatePayItem(List<PayWayType> types, List<RentalPayDetails.PaymentChannel> paymentChannelGroup,
                       SwitchPaymentFragment.OnInitFinishListener listener);
}
