/*
 * Passes requests for one page of expiring-soon balance details to a MyBalanceModel built from the
 * given context; the listener receives the ExpiringSoonBalanceData, and the model call takes the
 * listener first, then page number and size.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.model.MyBalanceModel;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class ExpiringSoonBalanceDetailPresenter {
    private Context mContext;
    private MyBalanceModel model;
    public ExpiringSoonBalanceDetailPresenter(Context context) {
        mContext = context;
        model = new MyBalanceModel(mContext);
    }

    public void requestData(int pageNumber, int pageSize, OnGetDataListener<ExpiringSoonBalanceData> listener)
    {
        model.requestDataForExpiringSoonBalanceDetail(listener,pageNumber,pageSize);
    }
}
