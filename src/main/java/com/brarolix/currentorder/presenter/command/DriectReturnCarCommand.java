/*
 * Issues a return-car request. execute first shows the order view's loading state. It then asks
 * the model to request, passing a listener built around the same view to receive the result.
 */
package com.brarolix.currentorder.presenter.command;

import com.brarolix.currentorder.model.ReturnCarModel;
import com.brarolix.currentorder.model.listener.ReturnCarDataListener;
import com.brarolix.currentorder.view.IRentalOrderView;

public class DriectReturnCarCommand implements ControlCarCommand {

    private ReturnCarModel returnCarModel;

    private IRentalOrderView orderCardView;

    public DriectReturnCarCommand(ReturnCarModel returnCarModel, IRentalOrderView orderCardView) {
        this.returnCarModel = returnCarModel;
        this.orderCardView = orderCardView;
    }

    @Override
    public void execute() {
        orderCardView.showLoading();
        returnCarModel.request(new ReturnCarDataListener(this.orderCardView));
    }
}
