/*
 * Handles periodic partial refreshes of the current order card. Success mostly mirrors the
 * full-load listener: it takes view data from the presenter, refreshes branch ids, coordinates and
 * fences in AppContext, updates the list, caches vehicle, city and order fields, and lets the
 * presenter manage the timer. Unlike the full load, it does not hide loading, write the order
 * branch id or vehicle model id to AppContext, fill real-time billing or post tip events. Failures
 * never reset holder state; they either redirect to the booking page or show a network error.
 */
package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.presenter.ICurrentRentalOrderPresenter;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.error.ServerCode;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.util.CommonUtils;

import java.util.List;

/**
 * Classify: 局部刷新数据回调监听
 */

public class V4OrderUpdateDataListener implements OnGetDataListener<List<BaseSlideListItemData>> {

    private ICurrentRentalOrderPresenter presenter;
    private CurrentRentalOrderVarHolder varHolder;
    private CardCallBack callBack;
    private IRentalOrderView orderView; // 订单操作回调View

    public V4OrderUpdateDataListener(ICurrentRentalOrderPresenter presenter, CurrentRentalOrderVarHolder varHolder, CardCallBack callBack, IRentalOrderView orderView) {
        this.presenter = presenter;
        this.varHolder = varHolder;
        this.callBack = callBack;
        this.orderView = orderView;
    }

    @Override
    public void success(List<BaseSlideListItemData> bean) {
        // The list is only handed to updateData; every cached value and AppContext field comes
        // from the presenter's view data.
        V4CurrentRentalOrderViewData viewData = presenter.getV4ViewData();
        AppContext.start_branch_id = viewData.getStartRentalShopId();
        AppContext.end_branch_id = viewData.getEndRentalShopId();
        AppContext.start_branch_lat = viewData.getStartShopLat();
        AppContext.start_branch_lon = viewData.getStartShopLon();
        AppContext.end_branch_lat = viewData.getEndShopLat();
        AppContext.end_branch_lon = viewData.getEndShopLon();
        AppContext.startRailList = viewData.getStartRailList();
        AppContext.endRailList = viewData.getEndRailList();
        orderView.updateData(bean); // 更新最新数据
        saveCacheData(viewData); // 本地缓存数据
        presenter.controlTimer(viewData); // 控制局部刷新定时器
        presenter.saveOrderStatus(viewData); // 缓存当前订单状态
        callBackMap(viewData);
        // This is the same flag the full-load listener clears, so a successful refresh also stops
        // its fail handler from running the full reset.
        varHolder.setFirstDismiss(false);
    }

    @Override
    public void fail(List<BaseSlideListItemData> bean, String error) {
        // A non-empty error is parsed as an integer server code. Only CODE_RENTAL_22 sends the
        // user to the booking page; an empty error or any other code shows the network error.
        if (!CommonUtils.isEmpty(error)) {
            if (ServerCode.get(Integer.parseInt(error)) == ServerCode.CODE_RENTAL_22) {
                orderView.toBookOrderPage();
            } else {
                orderView.showNetError();
            }
        } else {
            orderView.showNetError();
        }
    }

    @Override
    public void complete() {

    }

    /**
     * 通知回调，首次回调时记录取车门店
     */
    private void callBackMap(V4CurrentRentalOrderViewData viewData) {
        // Unlike the full-load listener, doAfter here runs on every successful refresh. Only
        // recording the start branch is limited to the first callback after an order click.
        callBack.doAfter();
        if (varHolder.isFirstCallBack() && varHolder.isOrderClick()) {
            varHolder.setFirstCallBack(false);
            varHolder.setBranchInfo(viewData.getStartRentalShopInfo());
        }
    }

    /**
     * 保存本地缓存数据
     */
    private void saveCacheData(V4CurrentRentalOrderViewData viewData) {
        orderView.saveVehicleId(viewData.getVehicleId()); // 缓存车辆id
        orderView.saveVno(viewData.getVno()); // 缓存车牌号
        orderView.saveVin(viewData.getVin()); // 缓存车架号
        orderView.updateMileageWaring(viewData.getMileageWarning());  // 缓存车辆续航里程出现警告的状态
        orderView.saveCityId(viewData.getCityId()); // 缓存当前订单所在城市id
        orderView.saveOrderStatus(viewData.getOrderStatus()); // 缓存当前订单状态
        orderView.saveVehicleModeId(viewData.getVehicleModeId()); // 缓存当前订单的车型id
        orderView.saveEvdevId(viewData.getEvedId());//缓存云端设备
        orderView.saveBluetoothKey(viewData.getBluetoothKey());
    }

}
