/*
 * Connects a rental-order screen with the code that drives it. Getters expose the view holder,
 * context, order status, order id, mileage warning level and fragment manager. Setters inject
 * location and layer views, and save methods hand identifiers back to the view, such as the city,
 * Bluetooth key, vehicle, VIN and vehicle model. The remaining calls push countdowns, consumption
 * and mileage figures, dialogs, notices, condition uploads and page navigation.
 */
package com.brarolix.currentorder.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.view.ILocation;
import com.prilanex.theme.view.IOrderLayerView;
import com.brarolix.currentorder.view.holder.OrderCardViewHolder;
import com.brarolix.hkr.commonlibrary.data.branch.BranchOverallPicture;

import java.util.List;

public interface IRentalOrderView {
    OrderCardViewHolder getViewHolder();

    void setLocation(ILocation location);

    void setLayerView(IOrderLayerView layerView);

    Context getContext();

    RentalOrderStatus getOrderStatus();

    String getOrderId();

    int getMileageWarning();

    FragmentManager getFragManager();

    void updateCutDownTime(Spanned time);

    void updateConsumeInfo(String modeTotal, String mileageUsed, String mileageAll);

    void updateMileageWaring(int icon);

    /**
     * showDialog takes no arguments, so the title, content, negative label and confirm event it
     * relies on are supplied beforehand through initDialog; dismissDialog closes it.
     */
    void initDialog(String title, String content, String negative, JConfirmEvent confirmEvent);

    void showDialog();
    void saveOrderStatus(RentalOrderStatus orderStatus);

    void saveCityId(String id);

    void saveBluetoothKey(String key);

    void cancelOrderSuccess();
    void lockCarSuccess();

    void unLockCarSuccess();
    void updateData(List<BaseSlideListItemData> lists);

    /**
     * The OnToastDismiss callback lets the caller continue once the overtime toast goes away.
     */
    void showOverTime(OnToastDismiss onToastDismiss);
  
    void saveEvdevId(String id);

    void saveVin(String id);

    void saveVehicleId(String id);

    void saveVno(String id);

    /**
     * Two-argument form carries only the mileage value and its int unit; the overload below adds a
     * hint string.
     */
    void updateVehicleMileage(float mileage, int unit);

    void updateVehicleMileage(float mileage, int unit, String hintText);
    void showUseCarHelp();
    void showMessage(String message);

    /**
     * Single-method callback invoked when a toast is dismissed.
     */
    interface OnToastDismiss{
        void toastDismiss();
    }
    void showTakeCarNotice(IDialogConfirm confirm);

    /**
     * Takes the confirm callback, two separate int minute counts and an end flag.
     */
    void showReturnCarNotice(IDialogConfirm confirm,int totalMinutes,int minutes,boolean isEnd);

    void showCancelTimeNotice(int totalMinutes,IDialogConfirm confirm);

    /**
     * Both upload calls receive the same MandatoryReportSwitchData type, one for the first unlock
     * and one for returning the car.
     */
    void firstUnlockCarConditionUpload(MandatoryReportSwitchData payload);

    void returnCarConditionUpload(MandatoryReportSwitchData payload);

    void toScan(String data);

    void saveVehicleModeId(String id);

    void showNetError();

    void hideLoading();

    void showLoading();

    /**
     * Returns whether the vehicle specification layer may be shown for the given model id and int
     * car type.
     */
    boolean showUseVehicleSpecificationLayerEnable(String vehicleModeId, int carType);

    void dismissDialog();

    /**
     * Receives the branch's overall pictures together with the branch id.
     */
    void showBranchPicture(List<BranchOverallPicture> actIds, String branchId);

    void showHasOrder(int type);

    void toBookOrderPage();
}
