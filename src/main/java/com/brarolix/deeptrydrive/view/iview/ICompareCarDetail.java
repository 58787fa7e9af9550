/*
 * Callback contract for the car comparison detail screen: loading toggles, error text, a head-icon
 * dialog request, and the detail payload.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;

public interface ICompareCarDetail {
    void showLoading();

    void hideLoading();

    void errorToast(String errorString);

    void showHeadIconDialog();

    void successData(CompareCarDetailData.PayloadBean payloadBeanList);
}
