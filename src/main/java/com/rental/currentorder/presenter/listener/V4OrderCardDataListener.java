/*
 * Handles the full load of the current rental order card. On success it reads the parsed view data
 * from the presenter rather than the list argument, pushes the list to the view, and caches
 * vehicle and order fields. It also lets the presenter manage its refresh timer, copies branch
 * ids, coordinates, fences and the vehicle model id into static AppContext fields, and may post an
 * event to show usage tips. On failure it first resets the shared CurrentRentalOrderVarHolder
 * flags and presenter subscriptions if the card was opened by an order click and never loaded. It
 * then either hides the card or shows a retry placeholder.
 */
package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.ShowUseSpecificationEvent;
import com.rental.currentorder.presenter.ICurrentRentalOrderPresenter;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.event.HideOrderCardEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Classify: 索引数据获取状态监听
 */

public class V4OrderCardDataListener implements OnGetDataListener<List<BaseSlideListItemData>> {

    private static final String NO_DATA = "5";
    private ICurrentRentalOrderPresenter presenter;
    private CurrentRentalOrderVarHolder varHolder;
    private CardCallBack callBack;
    private IRentalOrderView orderView;

    public V4OrderCardDataListener(ICurrentRentalOrderPresenter presenter, CurrentRentalOrderVarHolder varHolder, CardCallBack callBack, IRentalOrderView orderView) {
        this.presenter = presenter;
        this.varHolder = varHolder;
        this.callBack = callBack;
        this.orderView = orderView;
    }

    @Override
    public void success(List<BaseSlideListItemData> bean) {
        V4CurrentRentalOrderViewData viewData = presenter.getV4ViewData();
        //是否使用用车提示
        boolean isShowUseTip = orderView.showUseVehicleSpecificationLayerEnable(viewData.getUsePicUrl(), viewData.getBookTipType());
        orderView.updateData(bean); // 更新索引
        saveCacheData(viewData); // 缓存数据
        presenter.controlTimer(viewData); // 控制局部刷新定时器
        presenter.saveOrderStatus(viewData); // 缓存当前订单状态
        if (viewData.isHaveRealTimeInfo()) { // 是否有动态实时计费数据，如果有就填充
            fillRealTimeInfo(viewData);
        }
        callBackMap(viewData);
        // Records that data has arrived, so a later failure no longer meets the firstDismiss
        // condition in fail and skips the full reset.
        varHolder.setFirstDismiss(false);
        orderView.hideLoading();
        //订单取车门店ID
        AppContext.orderBranchId = viewData.getStartRentalShopId();
        //保存开始结束 门店id 经纬度 围栏 车型id
        AppContext.start_branch_id = viewData.getStartRentalShopId();
        AppContext.end_branch_id = viewData.getEndRentalShopId();
        AppContext.start_branch_lat = viewData.getStartShopLat();
        AppContext.start_branch_lon = viewData.getStartShopLon();
        AppContext.end_branch_lat = viewData.getEndShopLat();
        AppContext.end_branch_lon = viewData.getEndShopLon();
        AppContext.startRailList = viewData.getStartRailList();
        AppContext.endRailList = viewData.getEndRailList();
        AppContext.vehicleModelId = viewData.getVehicleModeId();

        if(isShowUseTip){
            ShowUseSpecificationEvent event = new ShowUseSpecificationEvent();
            event.useVehiclePicUrl = viewData.getUsePicUrl();
            // Only the PICTURE and TEXT codes fill bookTipType and their own fields; any other
            // code still posts the event, but with only the vehicle picture URL set.
            if(viewData.getBookTipType() == ShopTipType.PICTURE.getCode()){
                event.shopPicUrl = viewData.getShopPicUrl();
                event.bookTipType = viewData.getBookTipType();
            }else if(viewData.getBookTipType() == ShopTipType.TEXT.getCode()){
                event.bookTipBasePicUrl = viewData.getBookTipBasePicUrl();
                event.bookTipName = viewData.getBookTipName();
                event.bookTipDescription = viewData.getBookTipDescription();
                event.bookTipType = viewData.getBookTipType();
            }
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void fail(List<BaseSlideListItemData> bean, String error) {
        orderView.hideLoading(); // 获取数据失败，去掉Loading视图
        // The reset runs only while firstDismiss and orderClick are both still true, meaning the
        // card was opened by an order click and no load has succeeded since. It cancels the
        // presenter's subscriptions, timer and handler and returns every holder flag to its
        // first-open value, so the next open starts over.
        if (varHolder.isFirstDismiss() && varHolder.isOrderClick()) {
            AppContext.isMainCard = true;
            presenter.unSubscribeRx(); // 获取数据失败，取消Rx事件
            presenter.cancelTimer(); // 获取数据失败，取消局部刷新正计时定时器
            presenter.removeHandler(); // 获取数据失败，移除更新索引的Handler回调
            varHolder.setPageOpen(false); // 获取数据失败，页面关闭标志恢复
            varHolder.setFirstOpen(true); // 获取数据失败，恢复第一次打开的标志
            varHolder.setFirstCallBack(true); // 获取数据失败，恢复第一次回调的标志
            varHolder.setTimeFlag(true);
            varHolder.setFirstDismiss(true); // 恢复第一次关闭标志
            varHolder.setOrderClick(false); // 恢复订单点击标志
        }
        // NO_DATA means the order no longer exists, so the card is hidden through an event. Any
        // other error keeps the card and replaces its items with a single placeholder of item type
        // -1, alongside the network error view.
        if (NO_DATA.equals(error)) { // 获取数据为空（没有订单数据）
            orderView.showMessage("订单已失效");
            hideCardEvent(); // 隐藏索引
        } else {
            orderView.showNetError();
            orderView.updateData(new ArrayList<BaseSlideListItemData>() {{
                add(new BaseSlideListItemData().setItemType(-1));
            }});
        }
    }


    @Override
    public void complete() {

    }

    /**
     * 首次回调时记录取车门店并通知回调
     */
    private void callBackMap(V4CurrentRentalOrderViewData viewData) {
        // doAfter runs once per order-click session here: firstCallBack is cleared now and is set
        // back to true only by the reset branch in fail.
        if (varHolder.isFirstCallBack() && varHolder.isOrderClick()) {
            varHolder.setFirstCallBack(false);
            varHolder.setBranchInfo(viewData.getStartRentalShopInfo());
            callBack.doAfter();
        }
    }

    /**
     * 保存本地缓存数据
     */
    private void saveCacheData(V4CurrentRentalOrderViewData viewData) {
        // Unlike the refresh listener's version, this one does not cache the city id.
        orderView.saveVehicleId(viewData.getVehicleId()); // 缓存车辆id
        orderView.saveVno(viewData.getVno()); // 缓存车牌号
        orderView.saveVin(viewData.getVin()); // 缓存车架号
        orderView.updateMileageWaring(viewData.getMileageWarning());  // 缓存车辆续航里程出现警告的状态
        orderView.saveOrderStatus(viewData.getOrderStatus()); // 缓存当前订单状态
        orderView.saveVehicleModeId(viewData.getVehicleModeId()); // 缓存当前订单的车型id
        orderView.saveEvdevId(viewData.getEvedId());//缓存云端设备
        orderView.saveBluetoothKey(viewData.getBluetoothKey());  // 缓存蓝牙的key
    }

    /**
     * 填充实时的动态计费数据
     */
    private void fillRealTimeInfo(V4CurrentRentalOrderViewData viewData) {
        orderView.updateVehicleMileage(viewData.getVehicleMileage(), viewData.getMileageWarning(), viewData.getPower()); // 续航里程
        // The rental cost goes through FormatUtil with the "0.00" pattern before reaching the
        // view, while mileage and time are passed as they are.
        orderView.updateConsumeInfo(viewData.getRunningMileage(), viewData.getSpendsTime(), FormatUtil.formate(viewData.getRealTimeRentalCost(), "0.00")); // 更新消费数据
    }

    /**
     * 隐藏Card事件
     */
    private void hideCardEvent() {
        // Hiding goes through EventBus rather than the view, so whichever subscriber owns the card
        // removes it.
        HideOrderCardEvent hideOrderCardEvent = new HideOrderCardEvent();
        hideOrderCardEvent.setHide(true);
        EventBus.getDefault().post(hideOrderCardEvent);
    }
}
