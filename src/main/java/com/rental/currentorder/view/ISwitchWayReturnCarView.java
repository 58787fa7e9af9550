/*
 * View contract for a return-car screen that shows check and success results, switches loading,
 * error and message states, reports Bluetooth scope, and can open an appeal or poll the return
 * result by order id.
 */
package com.rental.currentorder.view;

import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;

/**
 * Parallels IReturnCarView but uses SwitchWayReturnCarResult directly. Its toPay and
 * loopRequestReturnResult take fewer arguments.
 */
public interface ISwitchWayReturnCarView {
    void updateReturnCarCheckView(SwitchWayReturnCarResult returnCarViewData);

    void toPay();

    void returnCarSuccess(SwitchWayReturnCarResult returnCarViewData);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showMessage(String message);

    void showMessageForLcokCar(String message);

    void showInBleScope(boolean inBleScope);

    /**
     * Takes a primitive int, so a boxed business type must be non-null before this call.
     */
    void jumpToReturnCarAppeal(int businessType);

    void loopRequestReturnResult(String orderId);

    void lockCarSuccess();
}
