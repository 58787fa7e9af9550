/*
 * Drives the compare-car detail screen through CompareCarDetailModel; every request shows the
 * view's loading indicator first and hides it in both success and fail. The detail load and the
 * edit-detail load both deliver their payload to successData. Publishing takes two steps:
 * checkHeadIcon asks the server first, then either shows the head-icon dialog or calls
 * submitCompareCarDetail. That method posts the whole payload and, on success, closes the hosting
 * Activity with RESULT_OK.
 */
package com.rental.deeptrydrive.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.CompareCarDetailModel;
import com.rental.deeptrydrive.view.iview.ICompareCarDetail;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompareCarDetailPresenter {

  private ICompareCarDetail mCompareCarDetailView;
  private CompareCarDetailModel mModel;
  /**
   * Held as an Activity rather than a plain Context because submitCompareCarDetail calls setResult
   * and finish on it.
   */
  private Activity mContext;

  public CompareCarDetailPresenter(Activity context,
      ICompareCarDetail compareCarDetailView) {
    this.mContext = context;
    this.mCompareCarDetailView = compareCarDetailView;
    mModel = new CompareCarDetailModel(mContext);
  }

  public void requestCompareCarDetail(String compareId) {
    mCompareCarDetailView.showLoading();
    mModel.requestCompareCarDetail(compareId,
        new OnGetDataListener<CompareCarDetailData.PayloadBean>() {
          @Override
          public void success(CompareCarDetailData.PayloadBean data) {
            mCompareCarDetailView.hideLoading();
            mCompareCarDetailView.successData(data);
          }

          @Override
          public void fail(CompareCarDetailData.PayloadBean data, String errorMsg) {
            mCompareCarDetailView.hideLoading();
            mCompareCarDetailView.errorToast(errorMsg);
          }

          @Override
          public void complete() {

          }
        });
  }

  /**
   * Same flow as requestCompareCarDetail but through the model's edit-detail request. The result
   * arrives through the same successData callback, so the view cannot tell the two loads apart by
   * callback alone.
   */
  public void requestCompareCarEditDetail(String compareId) {
    mCompareCarDetailView.showLoading();
    mModel.requestCompareCarEditDetail(compareId,
        new OnGetDataListener<CompareCarDetailData.PayloadBean>() {
          @Override
          public void success(CompareCarDetailData.PayloadBean data) {
            mCompareCarDetailView.hideLoading();
            mCompareCarDetailView.successData(data);
          }

          @Override
          public void fail(CompareCarDetailData.PayloadBean data, String errorMsg) {
            mCompareCarDetailView.hideLoading();
            mCompareCarDetailView.errorToast(errorMsg);
          }

          @Override
          public void complete() {

          }
        });
  }

  /**
   * Acts as a gate before publishing. A payload of 1 from the model's head-icon check stops here
   * and shows the head-icon dialog. Any other value, for example 0, submits data straight away.
   * The indicator is hidden first because submitCompareCarDetail shows it again for its own
   * request.
   */
  public void checkHeadIcon(CompareCarDetailData.PayloadBean data) {
    mCompareCarDetailView.showLoading();
    mModel.checkHeadIcon(new OnGetDataListener<EmptyIntegerData>() {
      @Override
      public void success(EmptyIntegerData result) {
        mCompareCarDetailView.hideLoading();
        if (result.getPayload() == 1) {
          mCompareCarDetailView.showHeadIconDialog();
        } else {
          submitCompareCarDetail(data);
        }
      }

      @Override
      public void fail(EmptyIntegerData data, String errorMsg) {
        mCompareCarDetailView.hideLoading();
        mCompareCarDetailView.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }

  /**
   * The whole payload is serialized by Gson as a UTF-8 JSON body. On success the hosting activity
   * finishes with RESULT_OK. On failure the loading indicator is hidden and the error message is
   * shown.
   */
  public void submitCompareCarDetail(CompareCarDetailData.PayloadBean data) {
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new Gson().toJson(data));
    mCompareCarDetailView.showLoading();
    mModel.submitCompareCarEditDetail(body, new OnGetDataListener<EmptyData>() {
      @Override
      public void success(EmptyData data) {
        mCompareCarDetailView.hideLoading();
        mCompareCarDetailView.errorToast("发布成功，感谢您的参与");
        // The result code is set before finish so that the launching screen receives RESULT_OK
        // when this Activity closes.
        mContext.setResult(Activity.RESULT_OK);
        mContext.finish();
      }

      @Override
      public void fail(EmptyData data, String errorMsg) {
        mCompareCarDetailView.hideLoading();
        mCompareCarDetailView.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }

  /**
   * Sends the code to the model's bindWX request. Success only shows a fixed confirmation text
   * through errorToast and changes no other state.
   */
  public void bindWX(String code) {
    mCompareCarDetailView.showLoading();
    mModel.bindWX(code, new OnGetDataListener<EmptyData>() {
      @Override
      public void success(EmptyData data) {
        mCompareCarDetailView.hideLoading();
        mCompareCarDetailView.errorToast("绑定成功");
      }

      @Override
      public void fail(EmptyData data, String errorMsg) {
        mCompareCarDetailView.hideLoading();
        mCompareCarDetailView.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }
}
