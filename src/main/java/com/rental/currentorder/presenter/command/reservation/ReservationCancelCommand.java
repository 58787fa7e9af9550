/*
 * Cancels a reservation order in two server steps. execute asks the presenter for cancel
 * information and opens the card's cancel dialog only when the payload allows it. confirm then
 * sends the confirmation and closes the current fragment when the result code is zero. Each
 * request shows the card's loader first, and every success and failure callback hides it before
 * reporting. The order id given at construction is reused by both requests.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.view.IReservationDialogConfirm;
import com.rental.currentorder.view.IReservationOrderCardView;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;
import com.rental.theme.component.JMessageNotice;

//预订单取消
public class ReservationCancelCommand implements ControlCarCommand,IReservationDialogConfirm{

    private Context mContext;

    private ReservationOrderCardPresenter mPresenter;

    private IReservationOrderCardView mOrderCardView;

    private IReservationDialogConfirm mDialogConfirm;

    private String mOrderId;


    public ReservationCancelCommand(Context context, ReservationOrderCardPresenter orderCardPresenter, ReservationOrderCardViewImpl orderCardView, String orderId) {
        mContext = context;
        mPresenter = orderCardPresenter;
        mOrderCardView = orderCardView;
        mOrderId = orderId;
        // The command hands itself to the dialog, so the dialog's confirm button calls back into
        // confirm(Object) with this same order id.
        mDialogConfirm = this;
    }

    @Override
    public void execute() {
        //显示下进度
        mOrderCardView.showLoading();
        mPresenter.cancelOrderInfo(mOrderId, new OnGetDataListener<ReservationCancelOrderInfo.PayloadBean>() {
            @Override
            public void success(ReservationCancelOrderInfo.PayloadBean data) {
                mOrderCardView.hideLoading();
                // When the payload says cancelling is not allowed, only a notice appears and no
                // dialog opens, so confirm is never reached from this path.
                if(!data.isCanCancel()) {
                    new JMessageNotice(mContext,"取消次数已达到上限了").show();
                } else {
                    mOrderCardView.showCancelDialog(data,mDialogConfirm);
                }
            }

            @Override
            public void fail(ReservationCancelOrderInfo.PayloadBean data, String msg) {
                mOrderCardView.hideLoading();
                //显示错误信息
                mOrderCardView.errorData(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void confirm(Object data) {
        mOrderCardView.showLoading();
        // The value the dialog hands back is turned into text with String.valueOf, so a null
        // argument is sent as the text "null".
        mPresenter.cancelOrderConfirm(mOrderId, String.valueOf(data), new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                mOrderCardView.hideLoading();
                // A successful reply can still carry a non-zero code. Only code 0 removes the
                // card; any other code shows the server's description and leaves the order on
                // screen.
                if(data.getCode() == 0 ) {
                    mOrderCardView.removeCurrentFragment(mContext.getResources().getString(R.string.cancel_order_success));
                } else {
                    mOrderCardView.errorData(data.getDescription());
                }
            }

            @Override
            public void fail(EmptyData data, String msg) {
                mOrderCardView.hideLoading();
                //显示错误信息
                mOrderCardView.errorData(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Skips the cancel-information request and the dialog, and sends the text of the
     * DialogType.CANCEL_ORDER constant as the confirm value.
     */
    public void confirm() {
        confirm(DialogType.CANCEL_ORDER);
    }
}
