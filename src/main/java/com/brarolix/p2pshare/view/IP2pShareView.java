/*
 * Callbacks for showing the share code, loading, errors, an empty result, banner images and rules,
 * or closing the page.
 */
package com.brarolix.p2pshare.view;

public interface IP2pShareView {

    void showShareCode(String shareCode);

    void showLoading();

    void hideLoading();

    void showNetError();

    void finishBack();

    void showNoResultView(boolean show);

    void showContent(String TopUrl, String BottomUrl, String rule);

}
