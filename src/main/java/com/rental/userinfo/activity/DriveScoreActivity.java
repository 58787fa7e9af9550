/*
 * Hosts a DriveScoreFragment web page in the base container and turns the title bar into web
 * navigation. The left button and key code 4 step back through the web view's history when it can
 * go back, and otherwise finish the activity; the close button always finishes. The share icon
 * asks DriveScorePresenter for share content under a cover. It then opens BottomPopupWindow with
 * that content and registers this activity as the popup's shareRedPacketView.
 */
package com.rental.userinfo.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfo.R;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.popularize.view.IShareRedPacketView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.fragment.DriveScoreFragment;
import com.rental.userinfo.presenter.DriveScorePresenter;

import rx.functions.Action1;

public class DriveScoreActivity extends JStructsBase implements IShareRedPacketView {

  private DriveScoreFragment fragment;

  @Override
  protected void init() {
    this.setFragmentManager();
    this.initEvent();
  }

  /**
   * Besides setting the text, this swaps the right-side text button for the share icon.
   */
  public void setTitle(String title) {
    this.title.setText(title);
    this.rightBtnImg.setVisibility(View.VISIBLE);
    this.rightBtnImg.setBackgroundResource(R.mipmap.icon_share);
    TextView rightBtnText = this.rightBtnText;
    rightBtnText.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(rightBtnText, View.GONE);
  }

  /**
   * The close button is shown only while the fragment's web view has history to go back to.
   * INVISIBLE rather than GONE keeps the title bar layout stable.
   */
  public void refreshView() {
    if(this.fragment != null && this.fragment.getWebView() != null && this.fragment.getWebView().canGoBack()) {
      this.closeBtn.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(this.closeBtn, View.VISIBLE);
    } else {
      this.closeBtn.setVisibility(View.INVISIBLE);
      VdsAgent.onSetViewVisibility(this.closeBtn, View.INVISIBLE);
    }

  }

  private void initEvent() {
    this.binding.clicks(this.leftBtn, new Action1<Object>() {
      public void call(Object obj) {
        if(DriveScoreActivity.this.fragment != null && DriveScoreActivity.this.fragment.getWebView() != null && DriveScoreActivity.this.fragment.getWebView().canGoBack()) {
          DriveScoreActivity.this.fragment.getWebView().goBack();
        } else {
          DriveScoreActivity.this.finish();
        }

      }
    });
    this.binding.clicks(this.closeBtn, new Action1<Object>() {
      public void call(Object obj) {
        DriveScoreActivity.this.finish();
      }
    });
    this.binding.clicks(this.rightBtnImg, new Action1<Object>() {
      public void call(Object o) {
        DriveScoreActivity.this.getShareScoreContent();
      }
    });
  }

  /**
   * The key event is consumed only when the web view goes back; in every other case default
   * handling runs.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == 4 && this.fragment != null && this.fragment.getWebView() != null && this.fragment.getWebView().canGoBack()) {
      this.fragment.getWebView().goBack();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  private void getShareScoreContent() {
    DriveScorePresenter presenter = new DriveScorePresenter(this);
    // The cover is removed on success by removeCover and on failure through showNetError.
    this.addCover();
    presenter.requestDriveScoreShareContent(new OnGetDataListener<ShareConvertData>() {
      public void success(ShareConvertData response) {
        DriveScoreActivity.this.removeCover();
        DriveScoreActivity.this.toShareScore(response);
      }

      public void fail(ShareConvertData response, String msg) {
        DriveScoreActivity.this.showNetError(msg);
      }

      public void complete() {
      }
    });
  }

  /**
   * The share outcome is ignored.
   */
  public void shareFinish(boolean shareStatus, String responseString, int flag) {
  }

  private void toShareScore(ShareConvertData openOrderData) {
    Intent intent = new Intent(this, BottomPopupWindow.class);
    intent.putExtra("share_drive_score", true);
    intent.putExtra("order_share_content", openOrderData);
    this.startActivity(intent);
    // The popup reaches this activity through this static field, set just after startActivity.
    BottomPopupWindow.shareRedPacketView = this;
  }

  private void setFragmentManager() {
    this.fragment = new DriveScoreFragment();
    // A finishing activity gets no transaction. commitAllowingStateLoss lets the commit go through
    // even after state is saved, so the fragment may be missing after a restore.
    if(!this.isFinishing()) {
      FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
      int containerId = R.id.container;
      DriveScoreFragment driveScoreFragment = this.fragment;
      // VdsAgent receives the result of replace so the tracker records the same transaction.
      VdsAgent.onFragmentTransactionReplace(fragmentTransaction, containerId, driveScoreFragment, fragmentTransaction.replace(containerId, driveScoreFragment));
      fragmentTransaction.commitAllowingStateLoss();
    }

  }

  public void showNetError(String msg) {
    this.removeCover();
    // An empty message falls back to the net_error string resource; any other message is shown as
    // it is.
    if("".equals(msg)) {
      this.showMessage(this.getResources().getString(R.string.net_error));
    } else {
      this.showMessage(msg);
    }

  }

  public void showMessage(String msg) {
    (new JMessageNotice(this, msg)).show();
  }
}
