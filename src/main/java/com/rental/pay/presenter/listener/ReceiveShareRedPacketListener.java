/*
 * Passes the red packet received after sharing an order to the result page view: success shows it,
 * failure shows the network error with the given message.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IFinishPayView;

/**
 * The red packet received after sharing an order.
 */
public class ReceiveShareRedPacketListener implements OnGetDataListener<StringData> {
    private IFinishPayView<StringData> view;

    public ReceiveShareRedPacketListener(IFinishPayView<StringData> view) {
        this.view = view;
    }

    @Override
    public void success(StringData data) {
        view.showContent(data);
    }

    @Override
    public void fail(StringData data, String msg) {
        // On a transport error the message can be empty.
        view.showNetError(msg);
    }

    @Override
    public void complete() {
    }
}
