package com.rental.pay.view.impl;

import android.text.TextUtils;

import com.soltevio.netmodule.bean.mall.StringData;
import com.rental.pay.R;
import com.rental.pay.view.IFinishPayView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;

/**
 * Receiving the red packet after an order was shared. The backend's message is kept and shown by
 * showToast when the page is back in front (sharing leaves it).
 */
public class ReceiveRedPacketViewImpl implements IFinishPayView<StringData> {

    private JStructsBase activity;
    private String message;

    public ReceiveRedPacketViewImpl(JStructsBase activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void showNetError(String message) {
        activity.removeCover();
        this.message = TextUtils.isEmpty(message) ? activity.getResources().getString(R.string.net_error) : message;
    }

    @Override
    public void showContent(StringData data) {
        activity.removeCover();
        message = data == null ? null : data.getDescription();
    }

    /**
     * Shows the kept message once.
     */
    public void showToast() {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new JMessageNotice(activity, message).show();
        message = null;
    }
}
