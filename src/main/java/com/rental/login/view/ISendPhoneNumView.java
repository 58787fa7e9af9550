/*
 * Contract for the phone-and-code login screen. It exposes the entered number and code, agreement
 * and login-enabled state, and countdown and verify-button control. It also navigates to the main,
 * order, D8, protocol and privacy pages.
 */
package com.rental.login.view;

import com.rental.login.view.data.LoginViewData;

public interface ISendPhoneNumView {

  void showLoading(); //加载
  void hideLoading(); //去除加载

  void counting(); //倒计时

  String getPhoneNumber();
  String getInputCode();

  boolean isCanLogin(); //是否允许点击登录

  boolean isChecked(); //是否选中阅读

  void setVerifyBtnClickAble(boolean enable);

  void toMainWindow(boolean isFirstSetLocation); //进入首页

  /**
   * @param showTip 是否显示Tip
   */
  void showAccountAuth(boolean showTip);

  void toD8Page(String orderInfo);

  void toOrderPage(LoginViewData viewData);

  void toUserProtocol(); //去协议页

  void toPrivacyPolicy(); //去隐私协议页
}
