/*
 * Contract for a phone-number login screen: read and cache the entered number, toggle code
 * sending, show loading, and start verification with registration data.
 */
package com.rental.login.view;

import com.rental.login.view.data.RegisterViewData;

public interface ILoginView {

    String getPhoneNumber();

    String getPhoneNumberCache();

    void setPhoneNumberCache(String phoneNumber);

    void setNeedSendCode(boolean sendCode);

    void showLoading();

    void hideLoading();

    void toSendVerifyCode(RegisterViewData registerViewData);
}
