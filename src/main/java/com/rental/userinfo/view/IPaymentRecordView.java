/*
 * Payment-record list callbacks: the first page, appended pages, a network error, or an empty
 * result tagged with its refresh type.
 */
package com.rental.userinfo.view;

import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.view.data.PaymentRecordViewData;

import java.util.List;

public interface IPaymentRecordView {
    void showList(List<PaymentRecordViewData> datas);

    void showMoreList(List<PaymentRecordViewData> datas);

    void showNetError();

    void hasNoResult(RefreshType refreshType);
}
