/*
 * Callbacks for a peccancy detail screen: load success or failure with data and message, network
 * errors, and submit results.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.PeccancyDetailData;

public interface IPeccancyDetailView {

    void showDataSuccess(PeccancyDetailData data);

    void showDataFail(PeccancyDetailData data, String errorMsg);

    void showNetError();

    void submitSuccess();

    void submitFail();
}
