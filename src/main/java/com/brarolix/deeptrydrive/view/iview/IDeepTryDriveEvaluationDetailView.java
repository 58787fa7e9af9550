/*
 * Callback contract for one evaluation's detail screen: loading toggles, error text, and the
 * loaded comment.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;

public interface IDeepTryDriveEvaluationDetailView {
    void showLoading();

    void hideLoading();

    void errorData(String s);

    void successData(CommentResultBean data);
}
