/*
 * Callback contract for a driver certification screen: loading toggles, showing submitted data,
 * network errors, host activity access and a submit-success signal without a flag.
 */
package com.rental.personal.view;

import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.rental.theme.activity.AppBaseActivity;

public interface IArtificialDriverCertificationView {
    void showLoading();
    void hideLoading();
    void showView(ArtificialDriverCertificationSubmittedData.PayloadBean artificialDriverCertification);
    void showNetError();
    AppBaseActivity getAppBaseActivity();
    void submitCredentialInfoWithCardSuccess();
}
