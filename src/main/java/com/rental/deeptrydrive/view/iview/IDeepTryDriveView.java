/*
 * Callbacks for the paged test-drive list: showData and showMoreData each pass a start offset with
 * the page payload, and showError says whether the failure came from the network.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;

public interface IDeepTryDriveView {

    void showLoading();
    void hideLoading();
    void showData(int start, DeepTryDriveListData.PayloadBean data);
    void showMoreData(int start, DeepTryDriveListData.PayloadBean data);
    void showError(boolean isNetError, String content);
}
