/*
 * Loads a page of charge-order history for the list view. The request is keyed by the phone number
 * stored in shared preferences, and the result is routed through a new
 * HistoryOrderListDataListener built for the requested page.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.histotyorder.model.HistoryChargeOrderListModel;
import com.rental.histotyorder.presenter.listener.HistoryOrderListDataListener;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;

public class HistoryChargeListPresenter {

    private HistoryOrderListViewImpl view;
    private Context                  context;
    private HistoryChargeOrderListModel model;

    public HistoryChargeListPresenter(Context context, HistoryOrderListViewImpl view) {
        this.context = context;
        this.view = view;
        model = new HistoryChargeOrderListModel(context);
    }

    public void show(int pageSize,int pageNum){
        // Reads the saved "phoneNo" entry, cast to String. If none is stored, the default empty
        // string is sent to the model.
        String userPhone = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        HistoryOrderListDataListener listener = new HistoryOrderListDataListener(context,view,pageNum);
        model.request(listener,userPhone,pageSize,pageNum);
    }

}
