/*
 * Callbacks for a coin screen. They show the first page and appended pages of rows, an empty
 * result for a refresh type, errors and the coin summary payload, and navigate to help or the
 * mall. getHkrCoinClickAction lets a caller obtain the view's click action.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.order.CoinInfo;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.presenter.clickaction.HkrCoinClickAction;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.List;

public interface IHkrCoinView {
    void showList(List<HkrCoinViewData> datas);

    void showMoreList(List<HkrCoinViewData> datas);

    void hasNoResult(RefreshType refreshType);

    void showNetError(String errorMsg);

    void showCoinInfo(CoinInfo.PayloadBean payloadBean);

    void goToHelpCenter();

    void goToMallCenter();

    /**
     * 获取HkrCoinClickAction
     */
    HkrCoinClickAction getHkrCoinClickAction();

}
