/*
 * Cancels the current rental order in two steps: execute() fetches the cancel time from
 * CancelOrderModel and shows it in a notice on the order view, passing this object as the
 * IDialogConfirm, and confirm() then sends the cancel request. One shared instance is rebound by
 * getInstance to the latest context and view, so callers should get it through getInstance before
 * calling execute. A successful cancel also posts a HideOrderCardEvent on the default EventBus.
 */
package com.rental.currentorder.presenter.command;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.model.CancelOrderModel;
import com.rental.currentorder.view.IDialogConfirm;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.AskCancelTimeViewData;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.HideOrderCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单
 */
public class V4CancelOrderCommand implements ControlCarCommand,IDialogConfirm {
    private static V4CancelOrderCommand instance;
    /**
     * Compared with the failure string passed to fail() in confirm(); a match shows the
     * CODE_RENTAL_15 server message instead of the generic network error.
     */
    private static final String NO_DATA = "5";
    private CancelOrderModel cancelOrderModel;
    private IRentalOrderView orderCardView;
    private IDialogConfirm cancel;
    private Context context;
    /**
     * Created once in the constructor and reused for every successful cancel, with hide set to
     * true before each post.
     */
    private HideOrderCardEvent event;

    /**
     * Single instance for the process. Each call binds it to the given context and view.
     */
    public static V4CancelOrderCommand getInstance(Context mContext,V4RentalOrderView mOrderCardView) {
        if (instance == null)
            synchronized (V4CancelOrderCommand.class) {
                if (instance == null)
                    instance = new V4CancelOrderCommand(mContext,mOrderCardView);
            }
        // Rebinding runs on every call, not only on first creation, so the model and view follow
        // the caller that asked last; a model built with an earlier context is replaced by a new
        // one.
        instance.context = mContext;
        instance.cancelOrderModel = new CancelOrderModel(mContext);
        instance.orderCardView = mOrderCardView;
        return instance;
    }

    private V4CancelOrderCommand(Context mContext,V4RentalOrderView mOrderCardView) {
        context = mContext;
        cancelOrderModel = new CancelOrderModel(mContext);
        orderCardView = mOrderCardView;
        event = new HideOrderCardEvent();
        // The notice shown by execute() receives this reference, which is how confirm() gets
        // called.
        cancel = this;
    }

    @Override
    public void execute() {
        orderCardView.showLoading();
        cancelOrderModel.askCancelTime(new OnGetDataListener<AskCancelTimeViewData>() {
            @Override
            public void success(AskCancelTimeViewData askCancelTimeViewData) {
                orderCardView.hideLoading();
                orderCardView.showCancelTimeNotice(askCancelTimeViewData.getCancelTime(),cancel);
            }

            @Override
            public void fail(AskCancelTimeViewData askCancelTimeViewData, String s) {
                orderCardView.hideLoading();
                orderCardView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }


    @Override
    public void confirm(DialogType type) {
        orderCardView.showLoading();
        cancelOrderModel.cancelRentalCarOrder(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                orderCardView.hideLoading();
                orderCardView.cancelOrderSuccess();
                event.setHide(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void fail(EmptyData emptyData, String s) {
                orderCardView.hideLoading();
                if (NO_DATA.equals(s)) {
                    orderCardView.showMessage(ServerCode.CODE_RENTAL_15.getMessage(context));
                } else {
                    orderCardView.showNetError();
                }
            }

            @Override
            public void complete() {

            }
        });
    }
}
