/*
 * Receives the result of a short car command such as unlock, lock or find car and updates the
 * order view. In most outcomes it also asks for the order to be refreshed.
 */
package com.brarolix.currentorder.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.CarCommandType;
import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.CommandCarData;

/**
 * 短指令响应：锁车、开车、寻车
 */

public class CommandCarDataListenerImpl implements OnGetDataListener<CommandCarData> {

    private IRefresh refresh;
    private CarCommandType carcommand;
    private IRentalOrderView view;

    public CommandCarDataListenerImpl(IRefresh refresh, CarCommandType carcommand, IRentalOrderView view) {
        this.refresh = refresh;
        this.carcommand = carcommand;
        this.view = view;
    }

    @Override
    public void success(CommandCarData data) {
        // Unlock is handed to the view's unLockCar, while lock and find only show a success
        // message. Any other type shows nothing but still hides loading and refreshes.
        switch (carcommand) {
            case UNLOCK_CAR:
                view.unLockCar();
                break;
            case LOCK_CAR:
                view.showMessage(view.getContext().getResources().getString(R.string.lock_success));
                break;
            case FIND_CAR:
                view.showMessage(view.getContext().getResources().getString(R.string.find_car_success));
                break;
            default:
                break;
        }
        view.hideLoading();
        refresh.refreshOrder();
    }

    @Override
    public void fail(CommandCarData data, String exception) {
        view.hideLoading();
        // When the server returned data, its code is turned into a message through ServerCode and
        // the order is refreshed. A null data is shown as a network error, and the order is not
        // refreshed.
        if (data != null) {
            // 表示操作失败或者订单状态改变
            view.showMessage(ServerCode.get(data.getCode()).getMessage(view.getContext()));
            refresh.refreshOrder();
        } else {
            view.showMessage(view.getContext().getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void complete() {

    }

}
