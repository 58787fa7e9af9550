package com.brarolix.histotyorder.view;

import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;

/**
 * 历史订单租车结算页面的view层
 */
public interface IHistoryRentalDetailView {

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
     * @param viewData
     */
    void showData(HistoryRentalDetailViewData viewData);

}
