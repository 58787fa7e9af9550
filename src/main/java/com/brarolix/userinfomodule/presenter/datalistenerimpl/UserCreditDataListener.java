/*
 * Passes a credit query result to the user-info view. Success first applies the binding state from
 * the zhima auth status and then updates the credit score. Failure calls selectCreditFail whatever
 * the message is. complete does nothing.
 */
package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.view.IUserInfoView;
import com.brarolix.userinfomodule.view.data.UserCreditViewData;

/**
 * 芝麻信用查询展示数据的回调方法的实现类
 */

public class UserCreditDataListener implements OnGetDataListener<UserCreditViewData> {

    private IUserInfoView view;

    public UserCreditDataListener(IUserInfoView view) {

        this.view = view;

    }

    /**
     * 获取到服务器返回值后 进行芝麻信用页面的显示元素控制
     *
     * @param viewData
     */
    @Override
    public void success(final UserCreditViewData viewData) {

        view.dealWithSesameBind(viewData.getZhimaAuthStatus());
        view.updateCreditScore(viewData.getCreditScore());

    }

    @Override
    public void fail(final UserCreditViewData viewData, final String msg) {

        view.selectCreditFail();

    }

    @Override
    public void complete() {

    }
}
