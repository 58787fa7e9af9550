/*
 * Base for the section fillers. It keeps the judge, the network response and the target view data
 * that every subclass reads from and writes to.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * Comment 订单数据
 */
public class OrderData {

    protected JudgeCurrentChargeData judge;
    protected CurrentChargeOrderData netData;
    protected CurrentChargeOrderViewData viewData;

    /**
     * References are stored as given, so all sections created in one ChargeOrderData.build write
     * to the same view data object.
     */
    public OrderData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
        this.judge = judge;
        this.netData = netData;
        this.viewData = viewData;
    }

}
