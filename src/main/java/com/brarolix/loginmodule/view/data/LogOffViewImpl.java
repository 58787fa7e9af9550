/*
 * Android log-off screen view that hands loading to the owning activity's cover and shows three
 * reusable dialogs through the given fragment manager. Callers set the activity and fragment
 * manager and then call build() before any show method. The confirm dialog's cancel button asks
 * for phone permission and calls a customer-service number read from shared preferences.
 */
package com.brarolix.loginmodule.view.data;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.LogOffConfirmDialog;
import com.prilanex.theme.component.LogOffDialog;
import com.prilanex.theme.component.TNoticeDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.loginmodule.activity.LogOffActivity;
import com.brarolix.loginmodule.view.ILogOffView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observer;

public class LogOffViewImpl implements ILogOffView{

  private LogOffActivity activity;
  private FragmentManager fragmentManager;
  private TNoticeDialog noticeDialog;
  private LogOffConfirmDialog confirmDialog;
  private LogOffDialog logOffDialog;

  /**
   * Returns this so the setters and build() chain. The activity supplies the loading cover, the
   * permission request and the call intent.
   */
  public LogOffViewImpl setActivity(LogOffActivity activity) {
    this.activity = activity;
    return this;
  }

  public LogOffViewImpl setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    return this;
  }

  /**
   * Creates new dialogs on each call. A show method called before build() reaches a null dialog.
   */
  public LogOffViewImpl build(){
    noticeDialog = new TNoticeDialog();
    confirmDialog = new LogOffConfirmDialog();
    logOffDialog = new LogOffDialog();
    return this;
  }


  @Override
  public void showLoading() {
    activity.addCover();
  }

  @Override
  public void hideLoading() {
    activity.removeCover();
  }

  @Override
  public void showNoticeDialog(ArrayList<String> logOffErrorItemList) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("logOffErrorItems", logOffErrorItemList);
    logOffDialog.setArguments(bundle);
    logOffDialog.setEvent(new JConfirmEvent() {
      @Override
      public void executeConfirm() {
        logOffDialog.dismiss();
      }
      @Override
      public void executeCancel() {

      }

      @Override
      public void executeMiddle() {

      }
    });
    logOffDialog.setTitle("注销失败");
    logOffDialog.setExplain("有以上内容不能申请注销账号");
    logOffDialog.setConfirm("知道了");
    logOffDialog.show(fragmentManager, "layer");
  }

  @Override
  public void showNoticeDialog(String message) {
    noticeDialog
        .title(message)
        .confirmText("知道了")
        .show(fragmentManager, "layer");
  }

  @Override
  public void showConfirmDialog(String title, String subTitle, String note) {
    confirmDialog.setConfirm("知道了");
    confirmDialog.setCancel("联系客服");
    confirmDialog.setTitle(title);
    confirmDialog.setSubTitle(subTitle);
    confirmDialog.setNote(note);
    confirmDialog.setEvent(new JConfirmEvent() {
      @Override
      public void executeCancel() {
        callCustomerService();
      }

      @Override
      public void executeConfirm() {
        confirmDialog.dismiss();
      }

      @Override
      public void executeMiddle() {

      }
    });
    confirmDialog.show(fragmentManager,"layer");
  }

  @Override
  public void showConfirmDialog(String message) {

  }

  /**
   * Requests CALL_PHONE and, when it is granted, dials the stored number and then closes the
   * confirm dialog. A denial or an error does nothing and leaves the dialog open.
   */
  private void callCustomerService(){
    new RxPermissions(activity)
        .request(Manifest.permission.CALL_PHONE)
        .subscribe(new Observer<Boolean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Boolean aBoolean) {
            if (aBoolean) {
              String serviceTell= SharePreferencesUtil.get(activity,"serviceTell","").toString();
              String serviceTellFromLocation= SharePreferencesUtil.get(activity,"serviceTellFromLocation","").toString();
              // Uses serviceTell if it is stored, else serviceTellFromLocation, else the built-in
              // default. For example, an empty serviceTell and a set location number gives the
              // location number.
              if("".equals(serviceTell) && "".equals(serviceTellFromLocation)){
                serviceTell="400-000-0000";
              }else if("".equals(serviceTell)){
                serviceTell=serviceTellFromLocation;
              }
              Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + serviceTell));
              activity.startActivity(intent);
              confirmDialog.dismiss();
            }
          }
        });
  }
}
