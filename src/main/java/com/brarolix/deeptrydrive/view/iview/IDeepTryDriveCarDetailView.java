/*
 * Callback contract for the test-drive car detail screen: loading toggles, error text, and the
 * detail payload to display.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;

public interface IDeepTryDriveCarDetailView {

    void showLoading();

    void hideLoading();

    void showError(String s);

    void showInfo(DeepTryDriveDetailData.PayloadBean payloadBean);
}
