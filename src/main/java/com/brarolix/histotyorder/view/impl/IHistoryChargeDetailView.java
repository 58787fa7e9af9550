/*
 * Contract between the charge-order detail callback and its screen: the order id, control of the
 * loading cover, display of the detail data, and display of the charging rules.
 */
package com.brarolix.histotyorder.view.impl;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;

import java.util.List;

public interface IHistoryChargeDetailView {

    /**
     * 获取订单号
     * @return
     */
    String getOrderId();

    /**
     * 显示loading视图
     */
    void showLoading();

    /**
     * 隐藏loading视图
     */
    void hideLoading();

    /**
     * 显示订单结算详情数据
     * @param charDetailViewData
     */
    void showData(HistoryChargDetailViewData charDetailViewData);

    /**
     * Receives the charging-rule entries; the shown implementation opens them in a dialog and then
     * removes the loading cover.
     */
    void getHistoryChargeRules(List<GetChargeRulesViewData> response);
}
