/*
 * View for returning a car. It updates the check view and reports success with ReturnCarViewData,
 * moves to remark, payment or appeal screens, shows messages and Bluetooth scope, and is asked to
 * keep polling the return result for an order.
 */
package com.rental.currentorder.view;

import com.rental.currentorder.view.data.ReturnCarViewData;

public interface IReturnCarView {
    void updateReturnCarCheckView(ReturnCarViewData returnCarViewData);

    void toDeepDriveRemark();

    void toPay(int refreshCostAfterPaySuccess);

    void returnCarSuccess(ReturnCarViewData returnCarViewData);

    void showLoading();

    void hideLoading();
    void dismissDialogLoadingBtn();
    void showNetError();

    void showMessage(String message);

    void showMessageForLcokCar(String message);

    void showInBleScope(boolean inBleScope);

    void jumpToReturnCarAppeal(int businessType);

    void dismissReturnCarDialog();

    /**
     * The second argument is a boxed Integer, so null is a possible value.
     */
    void loopRequestReturnResult(String orderId, Integer loopRequestReturnResult);

    void lockCarSuccess();

}
