package com.rental.histotyorder.view;

import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;

/**
 * The booking order detail screen, as its presenter drives it.
 */
public interface IMyOrderBookView {
    void showLoading();

    void hideLoading();

    void successData(ReservationOrderCardData.PayloadBean data);

    void errorData(String msg);
}
