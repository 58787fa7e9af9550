/*
 * Shows a take-car notice on execute. When the user confirms, it shows loading and sends the
 * take-car request, whose result goes to a TakeCarDataListener bound to the same view.
 */
package com.brarolix.currentorder.presenter.command;

import com.brarolix.currentorder.enu.DialogType;
import com.brarolix.currentorder.model.TakeCarModel;
import com.brarolix.currentorder.model.listener.TakeCarDataListener;
import com.brarolix.currentorder.view.IDialogConfirm;
import com.brarolix.currentorder.view.IRentalOrderView;

/**
 * 取车关联的事件
 */

public class TakeCarCommand implements ControlCarCommand, IDialogConfirm {

    private TakeCarModel takeCarModel;
    private IRentalOrderView orderView;
    private IDialogConfirm sureToTakeCar;

    public TakeCarCommand(TakeCarModel takeCarModel, IRentalOrderView orderView) {
        this.takeCarModel = takeCarModel;
        this.orderView = orderView;
        sureToTakeCar = this;
    }

    @Override
    public void execute() {
        orderView.showTakeCarNotice(sureToTakeCar);
    }

    /**
     * The dialog type argument is not used; every confirmation sends the same request.
     */
    @Override
    public void confirm(DialogType type) {
        orderView.showLoading();
        takeCarModel.request(new TakeCarDataListener(orderView));
    }

}
