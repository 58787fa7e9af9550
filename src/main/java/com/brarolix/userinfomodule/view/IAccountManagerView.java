/*
 * Callbacks that account-manager logic uses on a screen to toggle loading, render the fetched
 * payload or show a message.
 */
package com.brarolix.userinfomodule.view;

import com.soltevio.netmodule.bean.user.AccountManagerInfoData;

public interface IAccountManagerView {

    void showLoading();

    void hideLoading();

    void showPageData(AccountManagerInfoData.PayloadBean data);

    void showMessage(String messageDetail);

}
