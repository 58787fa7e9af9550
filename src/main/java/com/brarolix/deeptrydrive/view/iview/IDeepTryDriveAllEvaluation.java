/*
 * Paged callback contract for the all-evaluations list: showData carries a page's comments,
 * showMoreData carries later pages, showError reports failures, plus loading toggles.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;

import java.util.List;

public interface IDeepTryDriveAllEvaluation {

    void showData(int currentPage, List<CommentResultBean> backlog);

    void showMoreData(int currentPage, List<CommentResultBean> backlog);

    void showError(boolean b, String s);

    void showLoading();

    void hideLoading();
}
