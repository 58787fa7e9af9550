/*
 * Loads pages of the user's balance list: show reads the saved token from shared preferences and
 * asks MyBalanceModel for one page, and the result goes to a MyBalanceListener that updates the
 * view.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.model.MyBalanceModel;
import com.rental.personal.presenter.mylistener.MyBalanceListener;
import com.rental.personal.view.IMyBalanceView;
import com.rental.personal.view.impl.MyBalanceViewImpl;
import com.soltevio.framework.utils.SharePreferencesUtil;

public class MyBalancePresenter {
    private Context mContext;
    private MyBalanceModel model;
    private MyBalanceViewImpl myBalanceViewImpl;
    public MyBalancePresenter(Context context, IMyBalanceView iMyBalanceView) {
        mContext = context;
        // The cast requires the passed view to be a MyBalanceViewImpl; any other IMyBalanceView
        // implementation throws ClassCastException here, at construction.
        myBalanceViewImpl = (MyBalanceViewImpl) iMyBalanceView;
        model = new MyBalanceModel(mContext);
    }
    public void show(int pageNumber,int pageSize) {
        // Falls back to an empty string when no token has been saved, and that empty token is
        // still sent with the request.
        String token = (String) SharePreferencesUtil.get(mContext,"token","");
        // The listener gets the page number: page 0 replaces the list, later pages append.
        model.requestData(new MyBalanceListener(myBalanceViewImpl,pageNumber),pageNumber,pageSize,token);
    }
}
