/*
 * Display contract for the current rental order screen. Callers push status, vehicle, mileage,
 * cost and countdown data into it, ask it to show dialogs, notices and navigation, and read back
 * the context, fragment manager, order id, status, mileage warning and card view holder. Several
 * notice methods take an IDialogConfirm object from the caller alongside the data they display.
 */
package com.rental.currentorder.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.currentorder.view.holder.OrderCardViewHolder;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.view.ILocation;
import com.rental.theme.view.IOrderLayerView;

import java.util.List;

/**
 * Silences unused-member warnings across the whole interface.
 */
@SuppressWarnings("unused")
public interface IRentalOrderView {

    void showUseCarHelp();

    Context getContext();

    FragmentManager getFragManager();

    void showMessage(String msg);

    void showDialog();

    void unLockCarSuccess();

    void lockCarSuccess();

    void initDialog(String title, String msg, String confirm, JConfirmEvent event);

    void dismissDialog();

    void updateData(List<BaseSlideListItemData> list);

    void showHasOrder(int orderStatus);

    /**
     * 显示网络环境不好的frag
     */
    void showNetError();

    void updateCutDownTime(Spanned sp);

    /**
     * The save methods pass identifiers, the order status and the bluetooth key into the
     * implementation, one value per call.
     */
    void saveCityId(String cityId);

    void saveEvdevId(String evdevId);

    void saveVno(String vno);

    void saveVin(String vin);

    void saveVehicleId(String vehicleId);

    void saveVehicleModeId(String vehicleModeId);
    void saveOrderStatus(RentalOrderStatus status);
    void saveBluetoothKey(String bluetoothKey);

    void toScan(String cityId);

    /**
     * One of the few queries here: it returns a boolean the caller acts on, unlike the void
     * display methods around it.
     */
    boolean showUseVehicleSpecificationLayerEnable(String fileName, int guideId);

    /**
     * Single-method callback passed to showOverTime, so an anonymous class can supply it.
     */
    interface OnToastDismiss {
        void toastDismiss();
    }

    void showOverTime(OnToastDismiss onToastDismiss);

    void toBookOrderPage();//去预定页面

    /**
     * Two overloads: the second adds a fuelLevel string and names its mileage parameter
     * vehicleMileageDiff.
     */
    void updateVehicleMileage(float mile, int guideId);

    void updateVehicleMileage(float vehicleMileageDiff, int parseInt, String fuelLevel);

    int getMileageWarning();

    void updateMileageWaring(int mileageWaring);

    void updateConsumeInfo(String takeCarMinute, String mile, String totalPrice);

    void showCancelTimeNotice(int triggerTime, IDialogConfirm mDialogConfirm);//超时取消订单提示框

    /******** 取车/还车 dialog ********/

    void showTakeCarNotice(IDialogConfirm mDialogConfirm);

    void showReturnCarNotice(IDialogConfirm mDialogConfirm, int freeMile, int chargePerMile, boolean isFreeChargeTime);

    /******** 获取撤销订单/获取侧边栏选项数据 ********/

    RentalOrderStatus getOrderStatus();

    String getOrderId();

    void cancelOrderSuccess();//撤销回调

    OrderCardViewHolder getViewHolder();

    void setLayerView(IOrderLayerView layerView);

    void showBranchPicture(List<BranchOverallPicture>mOrderItemPo,String branchName);

    void showLoading();

    void hideLoading();

    void setLocation(ILocation location);

    void firstUnlockCarConditionUpload(MandatoryReportSwitchData bean);

    void returnCarConditionUpload(MandatoryReportSwitchData bean);

}
