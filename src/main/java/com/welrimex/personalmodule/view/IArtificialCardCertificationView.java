package com.welrimex.personalmodule.view;

import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.prilanex.theme.activity.AppBaseActivity;

/**
 * Manual card certification screen callbacks; showView receives the submitted payload.
 */
public interface IArtificialCardCertificationView {
    void showLoading();
    void hideLoading();
    void showView(ArtificialCardCertificationSubmittedData.PayloadBean artificialCardCertification);
    void showNetError();
    AppBaseActivity getAppBaseActivity();
    /**
     * isSuccess carries the submission outcome.
     */
    void submitCredentialInfoWithCardSuccess(boolean isSuccess);
}
