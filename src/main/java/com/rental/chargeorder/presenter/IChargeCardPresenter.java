/*
 * Contract the charge card presenter offers its view side and result listeners: command setup,
 * fetching and showing order and pile data, and teardown of subscriptions, timer and handler
 * messages.
 */
package com.rental.chargeorder.presenter;

import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.data.PileInfoViewData;

/**
 * 充电卡片接口
 */

public interface IChargeCardPresenter {

    void initRemoteControl();

    /**
     * 请求订单数据
     */
    void requestOrderData();

    /**
     * 更新地桩信息
     *
     * @param pileInfoViewData 地桩信息
     */
    void setPileInfoData(PileInfoViewData pileInfoViewData);

    /**
     * 更新充电订单卡片
     *
     * @param chargeOrderViewData 充电订单信息
     */
    void setViewModel(CurrentChargeOrderViewData chargeOrderViewData);

    /**
     * 取消rx对象
     */
    void unSubscribeRx();

    /**
     * 取消计时器
     */
    void cancelTimer();

    /**
     * 移除handler
     */
    void removeHandler();
}
