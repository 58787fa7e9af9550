/*
 * Fetches one comment by commentId through DeepTryDriveEvaluationDetailModel and reports it to the
 * view. Each requestData call shows the loading indicator and hides it again in both success and
 * fail. It then passes on the CommentResultBean through successData or the error message through
 * errorData. complete does nothing, so all view updates happen in the two outcome callbacks.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.DeepTryDriveEvaluationDetailModel;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveEvaluationDetailView;

public class DeepTryDriveEvaluationDetailPresenter {

  private IDeepTryDriveEvaluationDetailView mDeepTryDriveEvaluationDetailView;

  private DeepTryDriveEvaluationDetailModel mModel;

  /**
   * The context is used only to build the model; the presenter keeps no reference to it.
   */
  public DeepTryDriveEvaluationDetailPresenter(Context context,
      IDeepTryDriveEvaluationDetailView deepTryDriveEvaluationDetailView) {

    mDeepTryDriveEvaluationDetailView=deepTryDriveEvaluationDetailView;
    mModel=new DeepTryDriveEvaluationDetailModel(context);
  }

  public void requestData(String commentId) {
    mDeepTryDriveEvaluationDetailView.showLoading();
    mModel.request(commentId, new OnGetDataListener<CommentResultBean>() {
      @Override
      public void success(CommentResultBean data) {
        mDeepTryDriveEvaluationDetailView.hideLoading();
        mDeepTryDriveEvaluationDetailView.successData(data);
      }

      @Override
      public void fail(CommentResultBean data, String errorMsg) {
        mDeepTryDriveEvaluationDetailView.hideLoading();
        mDeepTryDriveEvaluationDetailView.errorData(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }
}
