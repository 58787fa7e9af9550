/*
 * Callbacks for the test-drive car detail screen: loading toggles, the loaded detail payload, or
 * an error text.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;

public interface IDeepTryDriveCarDetailView {

    void showLoading();
    void hideLoading();
    void showInfo(DeepTryDriveDetailData.PayloadBean info);
    void showError(String content);

}
