/*
 * Delivers the recharge rule list to the recharge view. The activity's cover is removed before the
 * view is updated, on success and on failure alike.
 */
package com.welrimex.personalmodule.presenter.listener;

import android.content.Context;

import com.welrimex.personalmodule.activity.RechargeActivity;
import com.welrimex.personalmodule.view.IRechargeView;
import com.welrimex.personalmodule.view.data.RechargeViewData;
import com.welrimex.personalmodule.view.impl.RechargeViewImpl;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.List;

/**
 * mvp 监听器 {@link OnGetDataListener}
 */
public class RechargeDataListener implements OnGetDataListener<List<RechargeViewData>> {

  private RechargeViewImpl mView;
  private RechargeActivity activity;

  public RechargeDataListener(IRechargeView mview, Context context) {
    // The context must be a RechargeActivity and the view a RechargeViewImpl, or these casts throw
    // ClassCastException.
    this.activity = (RechargeActivity) context;
    this.mView = (RechargeViewImpl) mview;
  }

  @Override
  public void success(List<RechargeViewData> response) {
    activity.removeCover();
    mView.showRechargeRule(response);
  }

  @Override
  public void fail(List<RechargeViewData> response, String errorMsg) {
    activity.removeCover();
    // The error message is not shown; the view displays only its generic network error.
    mView.showNetError();
  }

  @Override
  public void complete() {

  }
}
