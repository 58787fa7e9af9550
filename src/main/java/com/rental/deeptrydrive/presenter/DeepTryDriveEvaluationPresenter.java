/*
 * Pages through the evaluations for one car and tells the view whether a result starts the list or
 * extends it. requestData forwards carId, pageIndex, pageSize and desStr to
 * DeepTryDriveAllEvaluationModel. Which view call receives the success or failure is decided from
 * pageIndex alone.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveEvaluationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.DeepTryDriveAllEvaluationModel;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveAllEvaluation;

public class DeepTryDriveEvaluationPresenter {

  private IDeepTryDriveAllEvaluation mView;

  private DeepTryDriveAllEvaluationModel mModel;

  public DeepTryDriveEvaluationPresenter(Context context,
      IDeepTryDriveAllEvaluation deepTryDriveAllEvaluation) {
    mView = deepTryDriveAllEvaluation;
    mModel = new DeepTryDriveAllEvaluationModel(context);
  }

  public void requestData(String carId, int pageIndex, int pageSize, String desStr) {
    mView.showLoading();
    mModel.request(new OnGetDataListener<DeepTryDriveEvaluationData.PayloadBean>() {
      @Override
      public void success(DeepTryDriveEvaluationData.PayloadBean data) {
        mView.hideLoading();
        // Any pageIndex above 0 counts as a later page. With pageIndex 0 the view gets showData;
        // with pageIndex 2 it gets showMoreData. Both receive the total count and that page's
        // list.
        if (pageIndex > 0) {
          mView.showMoreData(data.getTotalCount(), data.getList());
        } else {
          mView.showData(data.getTotalCount(), data.getList());
        }
      }

      @Override
      public void fail(DeepTryDriveEvaluationData.PayloadBean data, String errorMsg) {
        mView.hideLoading();
        // The boolean passed to showError is true only when pageIndex is 0 or less, and false for
        // later pages.
        if (pageIndex > 0) {
          mView.showError(false,errorMsg);
        }else {
          mView.showError(true,errorMsg);
        }
      }

      @Override
      public void complete() {

      }
    },carId,pageIndex,pageSize,desStr);
  }
}
