/*
 * Contract for a login screen: toggle loading, read and cache the phone number, and request a
 * verification code.
 */
package com.brarolix.loginmodule.view;

import com.brarolix.loginmodule.view.data.RegisterViewData;

public interface ILoginView {

  void showLoading(); //加载
  void hideLoading(); //去除加载

  void toSendVerifyCode(RegisterViewData viewData);

  String getPhoneNumber();
  String getPhoneNumberCache();
  void setPhoneNumberCache(String numberCache);
  void setNeedSendCode(boolean isNeed);
}
