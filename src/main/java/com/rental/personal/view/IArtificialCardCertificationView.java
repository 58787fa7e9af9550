/*
 * Callback contract for a card certification screen: loading toggles, showing submitted data,
 * network errors and host activity access.
 */
package com.rental.personal.view;

import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.rental.theme.activity.AppBaseActivity;

public interface IArtificialCardCertificationView {
    void showLoading();
    void hideLoading();
    void showView(ArtificialCardCertificationSubmittedData.PayloadBean artificialCardCertification);
    void showNetError();
    AppBaseActivity getAppBaseActivity();
    /**
     * Receives a flag telling whether the submit succeeded.
     */
    void submitCredentialInfoWithCardSuccess(boolean isSuccess);
}
