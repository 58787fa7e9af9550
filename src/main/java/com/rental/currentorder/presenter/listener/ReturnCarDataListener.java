/*
 * Handles the return-car check result for IReturnCarView. Each success callback first dismisses
 * the dialog's loading button, then branches on the return flag and the six check fields. A
 * network failure shows the network error, and complete does nothing.
 */
package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.IReturnCarView;
import com.rental.currentorder.view.data.ReturnCarViewData;

/**
 * 还车检测的监听器
 */

public class ReturnCarDataListener implements OnGetDataListener<ReturnCarViewData> {

    private IReturnCarView orderView;

    public ReturnCarDataListener(IReturnCarView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void success(ReturnCarViewData returnCarViewData) {
        orderView.dismissDialogLoadingBtn();
        // A refused return shows the server message. An accepted return whose every check passes
        // polls its command for the result (which finishes, opens the payment and refreshes the
        // card); otherwise the check results are shown.
        if (returnCarViewData.isReturnSuccess()) {
            if (isCheckAllPass(returnCarViewData)) {
                orderView.loopRequestReturnResult(returnCarViewData.getCommandId(), returnCarViewData.getBusinessType());
            } else {
                orderView.updateReturnCarCheckView(returnCarViewData);
            }
        } else {
            dealWithFail(returnCarViewData);
        }
    }

    @Override
    public void fail(ReturnCarViewData response, String msg) {
        orderView.showNetError();
    }

    @Override
    public void complete() {

    }

    private void dealWithFail(ReturnCarViewData returnCarViewData) {
        orderView.showMessage(returnCarViewData.getMessage());
    }

    private boolean isCheckAllPass(ReturnCarViewData returnCarViewData) {
        // Each of the six checks (charging, door, engine, light, return shop, trunk) passes only
        // at exactly 1, and the three helpers short-circuit. For example, door 0 fails here and
        // the engine, light, shop and trunk values are never read.
        return returnCarViewData.getCharging()==1
                &&returnCarViewData.getDoor()==1
                &&isCheckAllPassConditionTwo(returnCarViewData);
    }

    private boolean isCheckAllPassConditionTwo(ReturnCarViewData returnCarViewData) {
        return returnCarViewData.getEngine()==1
                &&returnCarViewData.getLight()==1
                &&isCheckAllPassConditionThree(returnCarViewData);
    }

    private boolean isCheckAllPassConditionThree(ReturnCarViewData returnCarViewData) {
        return returnCarViewData.getReturnRentalShop() == 1
                && returnCarViewData.getTrunk() == 1;
    }
}
