/*
 * Drives the rental-order history list for one order status fixed at construction. show requests a
 * page through the model with a new page-bound HistoryOrderListDataListener. checkPaymentEnable
 * asks the model for a payment's status, and clearData empties the view.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.model.HistoryRentalOrderListModel;
import com.rental.histotyorder.presenter.listener.HistoryOrderListDataListener;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;

public class HistoryOrderListPresenter {
    private HistoryOrderListViewImpl view;
    private Context context;
    private OrderStatus orderStatus;
    private HistoryRentalOrderListModel model;

    public HistoryOrderListPresenter(Context context,HistoryOrderListViewImpl view,OrderStatus orderStatus){
        this.context=context;
        this.view=view;
        this.orderStatus=orderStatus;
        model=new HistoryRentalOrderListModel(context);
    }

    public void show(int pageSize,int pageNum){
        // orderStatus is the value given to the constructor, so one presenter always filters by
        // the same status.
        model.requestOrderList(new HistoryOrderListDataListener(context,view,pageNum),pageSize,pageNum,orderStatus);
    }

    public void checkPaymentEnable(PaymentInfoBean paymentInfoBean, OnGetDataListener<RentalPaymentStatusData> listener){
        // Only the payment's id reaches the model, so paymentInfoBean must be non-null. The result
        // goes straight to the caller's listener.
        model.checkPaymentEnable(paymentInfoBean.getId(),listener);
    }

    public void clearData() {
        // Delegates to the view. No presenter or model state is reset here.
        view.clearData();
    }
}
