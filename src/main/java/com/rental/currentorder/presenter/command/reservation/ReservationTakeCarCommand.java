/*
 * Runs the take-car step of a reservation as two server calls separated by a user confirmation.
 * execute asks the presenter whether the car can be taken and, on code 0, shows a dialog on the
 * card view with this command as its confirm callback. confirm then submits the take-car request
 * with the start branch's rental shop id and, on code 0, reloads the order detail. Any other code
 * or a failed request shows an error on the card view.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.reservation.ReservationTakeCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.view.IReservationDialogConfirm;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;

public class ReservationTakeCarCommand implements ControlCarCommand ,IReservationDialogConfirm {

    private Context mContext;
    private String mOrderId;
    private ReservationOrderCardPresenter mPresenter;
    private ReservationOrderCardViewImpl mOrderCardView;
    IReservationDialogConfirm mDialogConfirm;

    public ReservationTakeCarCommand(Context context, ReservationOrderCardPresenter presenter,
                                     ReservationOrderCardViewImpl orderCardView, String orderId) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.mOrderCardView = orderCardView;
        this.mOrderId = orderId;
        // Kept in a field because inside the anonymous listener in execute, this would refer to
        // the listener, not the command.
        mDialogConfirm = this;
    }

    @Override
    public void execute() {
        mOrderCardView.showLoading();
        mPresenter.takeCarCheck(mOrderId, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                mOrderCardView.hideLoading();
                // Code 305014 gets its own dialog; every other nonzero code shows the server's
                // description.
                if (data.getCode() == 0){
                    mOrderCardView.showTakeCarDialog(mDialogConfirm);
                } else if (data.getCode() == 305014){
                    mOrderCardView.showExistOrderDialog();
                } else {
                    mOrderCardView.errorData(data.getDescription());
                }
            }

            @Override
            public void fail(EmptyData data, String s) {
                mOrderCardView.hideLoading();
                mOrderCardView.errorData(s);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * The object passed by the dialog is ignored; the order id and the start branch's rental shop
     * id are all the request uses.
     */
    @Override
    public void confirm(Object object) {
        mOrderCardView.showLoading();
        mPresenter.reservationTakeCar(mOrderId, String.valueOf(mOrderCardView.getStartBranchData().getRentalShopId()), new OnGetDataListener<ReservationTakeCarData>() {
            @Override
            public void success(ReservationTakeCarData reservationTakeCarData) {
                mOrderCardView.hideLoading();
                if (reservationTakeCarData.getCode() == 0){
                    // Success does not update the view directly; it reloads the order detail
                    // through the presenter.
                    mPresenter.requestReservationOrderDetail();
                }else {
                    mOrderCardView.errorData(reservationTakeCarData.getDescription());
                }
            }

            @Override
            public void fail(ReservationTakeCarData reservationTakeCarData, String s) {
                mOrderCardView.hideLoading();
                mOrderCardView.errorData(s);
            }

            @Override
            public void complete() {

            }
        });
    }
}
