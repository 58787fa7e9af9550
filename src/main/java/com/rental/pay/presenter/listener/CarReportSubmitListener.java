/*
 * Passes the result of a report submission to an IFinishPayView. A success sends the EmptyData
 * result to showContent, a failure sends only the message string to showNetError, and complete
 * does nothing.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IFinishPayView;

/**
 * 评估订车状况页-提交本单检查报告
 */

public class CarReportSubmitListener implements OnGetDataListener<EmptyData> {
    private IFinishPayView<EmptyData> view;

    public CarReportSubmitListener(IFinishPayView<EmptyData> view){
        this.view = view;
    }

    @Override
    public void success(EmptyData baseEntityResult) {
        view.showContent(baseEntityResult);
    }

    @Override
    public void fail(EmptyData baseEntityResult, String s) {
        view.showNetError(s);
    }

    @Override
    public void complete() {

    }
}
