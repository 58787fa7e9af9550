package com.rental.popularize.view;

import com.soltevio.netmodule.bean.system.AppVersion;

/**
 * Outcome of a version check on the more screen.
 */
public interface IUpdateView {

    void showForceUpdate(AppVersion entity);

    void showNoticeUpdate(AppVersion entity);

    void showNoUpdate();

    void showNetError();

    void hideLoadingView();
}
