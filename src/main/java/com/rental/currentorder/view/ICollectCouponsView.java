/*
 * View for collecting coupons. It shows the coupon list or a message, marks one int position as
 * received, switches between loading, content and network-error states, and can reload or finish.
 */
package com.rental.currentorder.view;

import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;

import java.util.List;

public interface ICollectCouponsView {
    void showList(List<CouponsWithPackageData.PayloadBean> payload);

    void showMsg(String message);

    void updateReceivedStateForItem(int pos);

    void showloading();

    void hideloading();

    void showContent();

    void showNetError();

    void reloadData();

    void finish();
}
