package com.rental.theme.view.mall;

import com.soltevio.netmodule.bean.system.EventPromotionData;

import java.util.List;

/**
 * A view that loads event promotions: loading state, network error, and the grab records of
 * what was shown and clicked.
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void browseDataGrab(String pageCode, List<EventPromotionData.PayLoad.EventPromotionBean> list);

    void clickDataGrab(String pageCode, EventPromotionData.PayLoad.EventPromotionBean bean, int position);
}
