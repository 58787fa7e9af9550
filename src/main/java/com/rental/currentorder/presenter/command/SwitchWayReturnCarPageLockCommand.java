/*
 * Puts its own singleton around a ReturnCarPageLockCommand and adapts that command's return-page
 * callbacks onto the switch-way view. Construction calls ReturnCarPageLockCommand.unregister()
 * before asking it for an instance built with the adapter below and the given Bluetooth name, key
 * and type. Callbacks the switch-way page has no use for stay empty. execute only delegates to the
 * inner command.
 */
package com.rental.currentorder.presenter.command;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rental.currentorder.view.IReturnCarView;
import com.rental.currentorder.view.ISwitchWayReturnCarView;
import com.rental.currentorder.view.data.ReturnCarViewData;

/**
 * Locks the vehicle from the switch-way return page: the same lock as the return page's
 * (ReturnCarPageLockCommand: Bluetooth or the network, whichever can be used), reporting to the
 * switch-way page. One instance lives until unregister(); a new one replaces the return page's.
 */
public class SwitchWayReturnCarPageLockCommand implements ControlCarCommand {

    /**
     * Lint would flag a static field that keeps the view and, through the inner command, the
     * context reachable. They stay held until unregister() clears the field.
     */
    @SuppressLint("StaticFieldLeak")
    private static SwitchWayReturnCarPageLockCommand instance;

    private final ReturnCarPageLockCommand lockCommand;

    private SwitchWayReturnCarPageLockCommand(Context context, final ISwitchWayReturnCarView view, String blueToothName,
                                              String blueToothKey, String blueToothType) {
        // Clears the return page's instance first, so the getInstance call below should not hand
        // back one wired to the return page's view.
        ReturnCarPageLockCommand.unregister();
        lockCommand = ReturnCarPageLockCommand.getInstance(context, new IReturnCarView() {
            @Override
            public void updateReturnCarCheckView(ReturnCarViewData returnCarViewData) {
            }

            @Override
            public void toDeepDriveRemark() {
            }

            @Override
            public void toPay(int refreshCostAfterPaySuccess) {
                // The refresh-after-pay flag is dropped; the switch-way view's toPay takes no
                // argument.
                view.toPay();
            }

            @Override
            public void returnCarSuccess(ReturnCarViewData returnCarViewData) {
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public void dismissDialogLoadingBtn() {
            }

            @Override
            public void showNetError() {
                view.showNetError();
            }

            @Override
            public void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            public void showMessageForLcokCar(String message) {
                view.showMessageForLcokCar(message);
            }

            @Override
            public void showInBleScope(boolean inBleScope) {
                view.showInBleScope(inBleScope);
            }

            @Override
            public void jumpToReturnCarAppeal(int businessType) {
                view.jumpToReturnCarAppeal(businessType);
            }

            @Override
            public void dismissReturnCarDialog() {
            }

            @Override
            public void loopRequestReturnResult(String orderId, Integer loopRequestReturnResult) {
                // Only the order id is passed on; the second argument is dropped.
                view.loopRequestReturnResult(orderId);
            }

            @Override
            public void lockCarSuccess() {
                view.lockCarSuccess();
            }
        }, blueToothName, blueToothKey, blueToothType);
    }

    /**
     * Double-checked creation: the arguments count only on the call that builds the instance.
     * Later calls return the existing one, with its first view and Bluetooth data, until
     * unregister().
     */
    public static SwitchWayReturnCarPageLockCommand getInstance(Context context, ISwitchWayReturnCarView view, String blueToothName,
                                                                String blueToothKey, String blueToothType) {
        if (instance == null) {
            synchronized (SwitchWayReturnCarPageLockCommand.class) {
                if (instance == null) {
                    instance = new SwitchWayReturnCarPageLockCommand(context, view, blueToothName, blueToothKey, blueToothType);
                }
            }
        }
        return instance;
    }

    /**
     * Drops this instance and the inner command's, so the next getInstance builds a new adapter
     * around the view it is given.
     */
    public static void unregister() {
        instance = null;
        ReturnCarPageLockCommand.unregister();
    }

    @Override
    public void execute() {
        lockCommand.execute();
    }
}
