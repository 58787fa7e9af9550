/*
 * Callbacks for a single evaluation's detail screen: loading toggles, the loaded comment, or an
 * error text.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;

public interface IDeepTryDriveEvaluationDetailView {

    void showLoading();

    void hideLoading();

    void successData(CommentResultBean data);

    void errorData(String content);

}
