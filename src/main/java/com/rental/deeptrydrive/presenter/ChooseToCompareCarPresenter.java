/*
 * Loads the data for the compare-car choice screen and hands it to the view. requestData shows the
 * loading indicator and asks ChooseToCompareCarModel for the page payload. In either outcome it
 * hides the indicator before passing the payload to successData or the error message to
 * errorToast. complete is left empty, so every view update happens in success or fail.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.ChooseToCompareCarModel;
import com.rental.deeptrydrive.view.iview.IChooseToCompareCar;

public class ChooseToCompareCarPresenter {

  private IChooseToCompareCar mChooseToCompareCarView;
  private ChooseToCompareCarModel mChooseToCompareCarModel;
  private Context mContext;

  public ChooseToCompareCarPresenter(Context context,
      IChooseToCompareCar chooseToCompareCarView) {
    this.mContext = context;
    this.mChooseToCompareCarView = chooseToCompareCarView;
    // The model is built from the same context and kept for the presenter's lifetime, so every
    // requestData call goes through this one instance.
    this.mChooseToCompareCarModel = new ChooseToCompareCarModel(context);
  }

  public void requestData() {
    mChooseToCompareCarView.showLoading();
    mChooseToCompareCarModel.requestData(new OnGetDataListener<TestDrovePageData.PayloadBean>() {
      @Override
      public void success(TestDrovePageData.PayloadBean data) {
        mChooseToCompareCarView.hideLoading();
        mChooseToCompareCarView.successData(data);
      }

      @Override
      public void fail(TestDrovePageData.PayloadBean data, String errorMsg) {
        mChooseToCompareCarView.hideLoading();
        mChooseToCompareCarView.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }
}
