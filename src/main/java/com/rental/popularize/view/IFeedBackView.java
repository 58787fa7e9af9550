/*
 * View contract for the feedback screen: two input texts, the loading cover, send outcomes, and
 * setters for charge, rental and booking data whose vehicle number and shop are read back through
 * getVno and getRentalShop.
 */
package com.rental.popularize.view;

import com.soltevio.netmodule.bean.system.FeedBackData;
import com.rental.popularize.view.data.BookOrderViewData;
import com.rental.popularize.view.data.ChargeOrderViewData;
import com.rental.popularize.view.data.RentalOrderViewData;

public interface IFeedBackView {

    String getTitle();

    String getContent();

    void showLoading();

    void hideLoading();

    void showNetError();

    void showErrorCode(FeedBackData data);

    void sendMessageSuccess();

    void setChargeData(ChargeOrderViewData data);

    void setRentalData(RentalOrderViewData data);

    void setBookData(BookOrderViewData data);

    String getVno();

    String getRentalShop();
}
