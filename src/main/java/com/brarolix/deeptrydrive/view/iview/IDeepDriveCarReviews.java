/*
 * Callback contract for the car review screen: loading toggles, error text, the fetched review
 * payload, and a signal that submission succeeded.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;

public interface IDeepDriveCarReviews {

    void showLoading();

    void hideLoading();

    void errorToast(String errorString);

    void requestSuccess(DeepDriveCarReviewsData.PayloadBean payloadBean);

    void submitSuccess();
}
