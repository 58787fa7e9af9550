/*
 * Callbacks for the paged evaluation list: showData and showMoreData each take a start offset with
 * the page of comments, and showError says whether the failure came from the network.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;

import java.util.List;

public interface IDeepTryDriveAllEvaluation {

    void showLoading();
    void hideLoading();
    void showData(int start, List<CommentResultBean> data);
    void showMoreData(int start, List<CommentResultBean> data);
    void showError(boolean isNetError, String content);
}
