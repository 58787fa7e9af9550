/*
 * Runs a two-step rental order cancellation through IRentalOrderView. execute() fetches the
 * cancellation time from CancelOrderModel and hands it to the view, together with this object as
 * the dialog confirm callback. confirm() then sends the actual cancel request. On success the view
 * is told and a HideOrderCardEvent with hide set to true is posted on the default EventBus. Each
 * request shows loading first and hides it on both success and failure.
 */
package com.brarolix.currentorder.presenter.command;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.HideOrderCardEvent;
import com.brarolix.currentorder.enu.DialogType;
import com.brarolix.currentorder.model.CancelOrderModel;
import com.brarolix.currentorder.view.IDialogConfirm;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.AskCancelTimeViewData;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderCommand implements ControlCarCommand, IDialogConfirm {

    /**
     * When a failed cancel request reports this string, confirm() shows the CODE_RENTAL_15 server
     * message instead of the generic network error.
     */
    private static final String NO_DATA = "5";

    private CancelOrderModel cancelOrderModel;
    private IRentalOrderView orderCardView;
    private Context context;
    private HideOrderCardEvent event;
    /**
     * Holds this instance and is what the view receives, so the view's confirm call lands in
     * confirm() below.
     */
    private IDialogConfirm cancel;
    public CancelOrderCommand(Context context, IRentalOrderView orderCardView) {
        this.context = context;
        this.cancelOrderModel = new CancelOrderModel(context);
        this.orderCardView = orderCardView;
        event = new HideOrderCardEvent();
        cancel = this;
    }

    @Override
    public void execute() {
        orderCardView.showLoading();
        cancelOrderModel.askCancelTime(new OnGetDataListener<AskCancelTimeViewData>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(AskCancelTimeViewData data) {
                orderCardView.hideLoading();
                orderCardView.showCancelTimeNotice(data.getCancelTime(), cancel);
            }

            @Override
            public void fail(AskCancelTimeViewData data, String ex) {
                orderCardView.hideLoading();
                orderCardView.showNetError();
            }
        });
    }


    @Override
    public void confirm(DialogType type) {
        orderCardView.showLoading();
        cancelOrderModel.cancelRentalCarOrder(new OnGetDataListener<EmptyData>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(EmptyData data) {
                orderCardView.hideLoading();
                orderCardView.cancelOrderSuccess();
                // The same event object is reused on every success, and hide is set again before
                // each post.
                event.setHide(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void fail(EmptyData data, String ex) {
                orderCardView.hideLoading();
                if(NO_DATA.equals(ex)){
                    orderCardView.showMessage(ServerCode.CODE_RENTAL_15.getMessage(context));
                }else{
                    orderCardView.showNetError();
                }
            }
        });
    }
}
