package com.rental.pay.view;

import com.rental.pay.data.SEPayInfo;
import com.rental.pay.type.PayWayType;

/**
 * The way to pay the user chose.
 */
public interface ISwitchPay {
    PayWayType getSelectWay();

    SEPayInfo getSEPayInfo();
}
