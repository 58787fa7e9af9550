/*
 * Passes credit record results from the presenter to the screen through an OnUpdateViewCallBack.
 * Errors and loading are handled on the CreditScoreActivity it holds.
 */
package com.rental.userinfo.view.impl;

import android.text.TextUtils;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.R;
import com.rental.userinfo.activity.CreditScoreActivity;
import com.rental.userinfo.view.ICreditView;

public class CreditViewImpl implements ICreditView {
    private CreditScoreActivity context;
    private OnUpdateViewCallBack callBack;

    public CreditViewImpl(CreditScoreActivity activity, OnUpdateViewCallBack onUpdateViewCallBack) {
        this.context = activity;
        this.callBack = onUpdateViewCallBack;
    }

    @Override
    public void showList(CreditRecordInfo creditRecordInfo) {
        callBack.onUpdateView(creditRecordInfo);
    }

    @Override
    public void showNetError(String message) {
        // A null or empty message falls back to the module's net_error string, so a notice is
        // shown either way.
        if (!TextUtils.isEmpty(message)) {
            new JMessageNotice(context, message).show();
        } else {
            new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown and hidden by adding and removing the activity's cover.
        context.addCover();
    }

    @Override
    public void hideLoading() {
        context.removeCover();
    }

    /**
     * Implemented by the screen owner, which receives the whole CreditRecordInfo as given.
     */
    public interface OnUpdateViewCallBack {
        void onUpdateView(CreditRecordInfo creditRecordInfo);
    }
}
