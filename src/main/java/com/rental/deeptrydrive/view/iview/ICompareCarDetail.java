/*
 * Callbacks for the car comparison detail screen: loading toggles, the loaded payload, an error
 * text, and a request to show the head-icon dialog.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;

public interface ICompareCarDetail {
    void successData(CompareCarDetailData.PayloadBean data);
    void errorToast(String content);
    void showLoading();
    void hideLoading();
    void showHeadIconDialog();
}
