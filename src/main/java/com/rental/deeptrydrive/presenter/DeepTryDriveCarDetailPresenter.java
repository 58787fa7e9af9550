/*
 * Loads the deep test-drive car detail for one compareId and hands it to the view. requestData
 * shows the loading indicator and calls DeepTryDriveCarDetailModel.request with the listener first
 * and compareId last. It then hides the indicator before passing the payload to showInfo or the
 * error message to showError; complete does nothing.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.DeepTryDriveCarDetailModel;
import com.rental.deeptrydrive.view.impl.DeepTryDriveCarDetailViewImpl;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveCarDetailView;

public class DeepTryDriveCarDetailPresenter {

  private IDeepTryDriveCarDetailView mViewImpl;

  private DeepTryDriveCarDetailModel mDeepTryDriveDetailModel;

  /**
   * The constructor accepts only the concrete DeepTryDriveCarDetailViewImpl, although the
   * presenter stores it and calls it through IDeepTryDriveCarDetailView.
   */
  public DeepTryDriveCarDetailPresenter(Context context, DeepTryDriveCarDetailViewImpl deepTryDriveCarDetailView) {
    mViewImpl=deepTryDriveCarDetailView;
    mDeepTryDriveDetailModel=new DeepTryDriveCarDetailModel(context);
  }


  public void requestData(String compareId) {
    mViewImpl.showLoading();
    mDeepTryDriveDetailModel.request(new OnGetDataListener<DeepTryDriveDetailData.PayloadBean>() {
      @Override
      public void success(DeepTryDriveDetailData.PayloadBean data) {
        mViewImpl.hideLoading();
        mViewImpl.showInfo(data);
      }

      @Override
      public void fail(DeepTryDriveDetailData.PayloadBean data, String errorMsg) {
        mViewImpl.hideLoading();
        mViewImpl.showError(errorMsg);
      }

      @Override
      public void complete() {

      }
    },compareId);
  }
}
