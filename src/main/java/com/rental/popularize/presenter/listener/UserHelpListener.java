/*
 * Passes the result of a help-content network request to the help view. Success shows the returned
 * StringData, failure shows the network error state, and completion does nothing.
 */
package com.rental.popularize.presenter.listener;

import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.view.impl.UserHelpViewImpl;

public class UserHelpListener implements OnGetDataListener<StringData> {
    private UserHelpViewImpl view;

    public UserHelpListener(UserHelpViewImpl view) {
        this.view = view;
    }

    @Override
    public void success(StringData stringData) {
        view.showContent(stringData);
    }

    @Override
    public void fail(StringData stringData, String s) {
        view.showNetError();
    }

    @Override
    public void complete() {

    }
}
