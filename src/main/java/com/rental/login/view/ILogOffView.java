/*
 * Contract for the log-off screen: loading toggles, a notice from a message or from blocking
 * items, and confirm dialogs.
 */
package com.rental.login.view;

import java.util.ArrayList;

public interface ILogOffView {

  void showLoading(); //加载
  void hideLoading(); //去除加载
  void showNoticeDialog(String message); //报错提示
  void showNoticeDialog(ArrayList<String> logOffErrorItemList);
  void showConfirmDialog(String title, String subTitle, String note); //报错且需要联系人客户问对话框
  void showConfirmDialog(String message);
}
