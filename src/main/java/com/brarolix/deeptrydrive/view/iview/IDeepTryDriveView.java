/*
 * Paged callback contract for the test-drive list: showData and showMoreData pass a page number
 * with its payload, showError flags whether a refresh failed.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;

public interface IDeepTryDriveView {
    void showData(int page, DeepTryDriveListData.PayloadBean deepTryDriveList);

    void showMoreData(int page, DeepTryDriveListData.PayloadBean deepTryDriveList);

    void showError(boolean isRefresh, String message);

    void showLoading();

    void hideLoading();
}
