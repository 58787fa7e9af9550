/*
 * Callbacks for the car-review screen: loading toggles, the loaded review payload, a notice that
 * submission succeeded, and an error text.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;

public interface IDeepDriveCarReviews {
    void showLoading();
    void hideLoading();
    void requestSuccess(DeepDriveCarReviewsData.PayloadBean data);
    void submitSuccess();
    void errorToast(String content);
}
