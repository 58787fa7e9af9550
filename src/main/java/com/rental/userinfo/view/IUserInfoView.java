/*
 * Personal-center screen callbacks: the log-off data grab click, confirm and cancel steps,
 * loading, errors with or without a text, and the page data.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.PersonalCenterData;

public interface IUserInfoView {

    void clickLogOffDataGrab();

    void clickConfirmLogOffDataGrab();

    void clickCancelLogOffDataGrab();

    void removeLoading();

    void showLoading();

    void showNetError();

    void showNetError(String errorMsg);

    void showView(PersonalCenterData data);
}
