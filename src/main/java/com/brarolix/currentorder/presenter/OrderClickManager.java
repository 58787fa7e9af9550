/*
 * Builds the click actions for the order card's unlock and lock buttons and handles confirmation
 * for the dialogs they open. The actions read presenter and orderView only when clicked, so build
 * and view must be called before a click, and initAction creates the actions. Lock always sends
 * LOCK_CAR. Unlock sends UNLOCK_CAR at once unless the order waits to be rented; in that case a
 * dialog opens, and confirm sends the command.
 */
package com.brarolix.currentorder.presenter;

import com.prilanex.theme.utils.Distance;
import com.brarolix.currentorder.enu.CarCommandType;
import com.brarolix.currentorder.enu.DialogType;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.view.IDialogConfirm;
import com.brarolix.currentorder.view.IRentalOrderView;

import rx.functions.Action1;

public class OrderClickManager implements IDialogConfirm{

    private Action1<Object> unLockCar;
    private Action1<Object> lockCar;
    private OrderCardPresenter presenter;
    private IRentalOrderView orderView;
    /**
     * Threshold for the parsed Distance.getDistance value; only a value strictly greater opens the
     * distance dialog. For example, "1000.5" opens it, while "1000" opens the unlock dialog.
     */
    private static final Double MAX_DISTANCE = 1000.0;

    public OrderClickManager build(OrderCardPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public OrderClickManager view(IRentalOrderView orderView) {
        this.orderView = orderView;
        return this;
    }

    public OrderClickManager initAction() {
        initCommandCar();
        return this;
    }

    private void initCommandCar() {
        unLockCar = new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isWaitRental()) {
                    dealWithWaitRental();
                } else {
                    dealWithRentaling();
                }
            }
        };


        lockCar = new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.requestCommandCar(CarCommandType.LOCK_CAR);
            }
        };
    }

    private boolean isWaitRental() {
        // Requires the presenter to already hold view data, which is set only after a successful
        // fetch.
        return presenter.getCurrentRentalOrderViewData().getOrderStatus() == RentalOrderStatus.WAIT_RENTAL;
    }

    /**
     * 距取车网点过远时先弹出距离提示，否则弹出开门确认
     */
    private void dealWithWaitRental() {
        if(checkDistance()){
            orderView.showDistanceDialog(this);
        }else{
            orderView.showUnlockDialog(this);
        }
    }

    private void dealWithRentaling() {
        presenter.requestCommandCar(CarCommandType.UNLOCK_CAR);
    }

    private boolean checkDistance() {
        // parseDouble throws NumberFormatException if the returned string is not numeric.
        Double distance = Double.parseDouble(Distance.getDistance(orderView.getContext(),presenter.getCurrentRentalOrderViewData().getStartRentalShopInfo().lat,presenter.getCurrentRentalOrderViewData().getStartRentalShopInfo().lng));
        return distance.compareTo(MAX_DISTANCE)>0;
    }

    public Action1<Object> getUnLockCar() {
        return unLockCar;
    }

    public void setUnLockCar(Action1<Object> unLockCar) {
        this.unLockCar = unLockCar;
    }

    public Action1<Object> getLockCar() {
        return lockCar;
    }

    public void setLockCar(Action1<Object> lockCar) {
        this.lockCar = lockCar;
    }

    private void dealwithCheckDistance() {
        // After the distance dialog is confirmed, an order still waiting to be rented goes on to
        // the unlock dialog, so a distant user confirms twice. If the status has changed in the
        // meantime, it unlocks directly.
        if(isWaitRental()){
            orderView.showUnlockDialog(this);
        }else{
            presenter.requestCommandCar(CarCommandType.UNLOCK_CAR);
        }
    }

    @Override
    public void confirm(DialogType type) {
        if(type == DialogType.CHECK_DISTANCE){
            dealwithCheckDistance();
        }else{
            // Any other dialog type, such as the unlock confirmation, sends UNLOCK_CAR.
            presenter.requestCommandCar(CarCommandType.UNLOCK_CAR);
        }
    }
}
