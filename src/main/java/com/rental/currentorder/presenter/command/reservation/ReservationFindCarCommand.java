/*
 * Finds the parked car in two steps. execute opens the card's find-car dialog with this command as
 * its confirm callback. confirm then sends a find-car request for the vehicle id read from the
 * card view at that moment, showing the loader before the request and hiding it on success or
 * failure.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.view.IReservationDialogConfirm;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;

//预订单寻车
public class ReservationFindCarCommand implements ControlCarCommand,IReservationDialogConfirm {

    private Context mContext;

    private ReservationOrderCardPresenter mPresenter;

    private ReservationOrderCardViewImpl mOrderCardView;


    public ReservationFindCarCommand(Context context, ReservationOrderCardPresenter orderCardPresenter, ReservationOrderCardViewImpl orderCardView, String orderId) {
        mContext = context;
        mPresenter = orderCardPresenter;
        mOrderCardView = orderCardView;
    }

    @Override
    public void execute() {
        // Nothing is sent until the user confirms in the dialog.
        mOrderCardView.showFindCarDialog(this);
    }


    @Override
    public void confirm(Object data) {
        mOrderCardView.showLoading();
        // Neither the value passed to confirm nor the constructor's order id is used here. The
        // request is keyed only by the vehicle id, converted to text.
        mPresenter.reservationFindCar(new OnGetDataListener<CarComandkData>() {
            @Override
            public void success(CarComandkData data) {
                mOrderCardView.hideLoading();
                mOrderCardView.findCarToastSuccess();
            }

            @Override
            public void fail(CarComandkData data, String msg) {
                mOrderCardView.hideLoading();
                //显示错误信息
                mOrderCardView.errorData("寻车失败");
            }

            @Override
            public void complete() {

            }
        },String.valueOf(mOrderCardView.getVehicleData().getVehicleId()));
    }
}
