/*
 * Turns a page of payment records into view items for the listener. Each record's update time is
 * read as epoch milliseconds and formatted with the pattern "yyyy-MM-dd HH:mm:ss" in the default
 * time zone, and the amount, remarks and refund amount are copied across. The latest response is
 * stored in a field that the private checks read. The result list is created once in the
 * constructor, so each successful onNext appends to that same list and passes the whole list to
 * the listener.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.user.PaymentRecordData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.view.data.PaymentRecordViewData;
import com.rental.theme.error.ServerCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

public class PaymentRecordObserver implements Observer<PaymentRecordData> {

    private OnGetDataListener<List<PaymentRecordViewData>> listener;

    private PaymentRecordData data;

    private int currentPage;

    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<PaymentRecordViewData> viewData;


    public PaymentRecordObserver(OnGetDataListener<List<PaymentRecordViewData>> listener, int currentPage) {
        this.listener = listener;
        this.currentPage = currentPage;
        this.viewData = new ArrayList<>();
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(final PaymentRecordData data) {
        this.data = data;
        // On any non-success outcome the listener receives the response code as text.
        if (isRequestSuccess(this.data)) {
            for (PaymentRecordData.PayloadBean.ListBean list : this.data.getPayload().getList()) {
                PaymentRecordViewData viewDatum = new PaymentRecordViewData();
                viewDatum.setDate(simpleDateFormat.format(new Date(Long.parseLong(list.getUpdatedAt()))));
                viewDatum.setMoney(list.getAmount());
                viewDatum.setRemark(list.getRemarks());
                viewDatum.setRefound(list.getRefundAmount());
                viewDatum.setCanLoadMore(isCanLoadMore(currentPage));
                viewData.add(viewDatum);
            }
            listener.success(viewData);
        } else {
            listener.fail(null, String.valueOf(this.data.getCode()));
        }
    }

    private boolean isDataSuccess(PaymentRecordData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(PaymentRecordData data) {
        return isDataSuccess(data) && this.data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    public boolean isCanLoadMore(int currentPage) {
        // The same zero-based page rule applies: with 4 total pages, currentPage 2 gives 2 < 3,
        // true, and currentPage 3 gives 3 < 3, false. The total-pages value goes through
        // Integer.valueOf before the subtraction.
        return isHaveList(this.data) && ((currentPage < Integer.valueOf(this.data.getPayload().getTotalPages())-1));
    }

    private boolean isHaveList(PaymentRecordData data) {
        return isRequestSuccess(data)
                && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }
}
