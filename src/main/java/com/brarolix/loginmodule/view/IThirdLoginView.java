/*
 * Callbacks for a third-party login screen: loading state, messages, and two success outcomes, one
 * carrying a raw payload string.
 */
package com.brarolix.loginmodule.view;

import com.soltevio.netmodule.bean.login.ThirdLoginData;

public interface IThirdLoginView {
    void showLoading(); //加载
    void hideLoading(); //去除加载
    void showMessage(String message);

    void thirdSuccessLogin(ThirdLoginData.PayloadBean payloadBean);
    void thirdSuccessLoginAndBindHkr(String payload);
}
