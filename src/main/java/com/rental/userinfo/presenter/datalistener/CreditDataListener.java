package com.rental.userinfo.presenter.datalistener;

import com.rental.userinfo.view.ICreditView;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Hides the loading the presenter showed, then shows the credit page or the failure's message.
 */
public class CreditDataListener implements OnGetDataListener<CreditRecordInfo> {
    private ICreditView view;

    public CreditDataListener(ICreditView view) {
        this.view = view;
    }

    @Override
    public void success(CreditRecordInfo info) {
        view.hideLoading();
        view.showList(info);
    }

    @Override
    public void fail(CreditRecordInfo info, String msg) {
        view.hideLoading();
        view.showNetError(msg);
    }

    @Override
    public void complete() {
    }
}
