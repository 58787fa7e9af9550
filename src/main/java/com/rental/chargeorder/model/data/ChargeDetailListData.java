/*
 * Turns the payload's charging time-range details into ActionListBean rows for the view, one row
 * per range. Each row's action name is the energy, formatted with the two-decimal pattern "0.00",
 * and its time is the charging time.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment 充电计费详单。
 */
public class ChargeDetailListData extends OrderData {

    public ChargeDetailListData(
            JudgeCurrentChargeData judge,
            CurrentChargeOrderViewData viewData,
            CurrentChargeOrderData netData) {
        super(judge, viewData, netData);
    }

    public void update() {
        // This list is always handed to the view, even when empty, so an update without report
        // data clears the earlier rows.
        List<ActionListBean> billingReportses = new ArrayList<ActionListBean>();
        // The payload's time-range list is read only when the judge reports billing reports
        // present.
        if (judge.isHaveChargingBillingReportses()) {
            for (CurrentChargeOrderData.PayloadBean.ChargingTimeRangeDetailListBean bean :
                    netData.getPayload().getChargingTimeRangeDetailList()) {
                ActionListBean action = new ActionListBean();
                action.setActionName(FormatUtil.formate(bean.getKilowattHour(), "0.00"));
                action.setTime(bean.getChargingTime());
                billingReportses.add(action);
            }
        }
        viewData.setBillingReportses(billingReportses);
    }
}
