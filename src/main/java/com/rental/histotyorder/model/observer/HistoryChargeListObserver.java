/*
 * Turns one page of charge-order history from an Rx stream into list rows and reports them to an
 * OnGetDataListener. onNext stores the response in a field, runs a chain of checks on it (response
 * and payload present, success code, list present, list not empty), then maps each entry to a
 * HistoryOrderListViewData and calls success with the accumulated list. If any check fails it
 * calls fail instead. onError calls fail with a null list, and onCompleted does nothing.
 */
package com.rental.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.ChargeOrderListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.enu.ChargeOrderStatus;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.error.ServerCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

public class HistoryChargeListObserver implements Observer<ChargeOrderListData> {

    /**
     * Latest response. Several helpers read this field rather than their parameter, so onNext
     * assigns it before any check runs.
     */
    private ChargeOrderListData data;
    /**
     * Created once and appended to on each onNext without being cleared. The same list object is
     * what success and fail receive.
     */
    private List<HistoryOrderListViewData> viewDataList;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private int                                               currentPage;
    /**
     * One formatter per observer, using the device's default time zone and locale.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public HistoryChargeListObserver(OnGetDataListener<List<HistoryOrderListViewData>> listener, int currentPage) {
        this.currentPage = currentPage;
        this.listener = listener;
        viewDataList = new ArrayList<>();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(ChargeOrderListData data) {
        this.data = data;
        // isListNotEmpty is true only for a non-null, non-empty list. An empty page therefore goes
        // to fail.
        if (isRequestSuccess(this.data) && isListNotEmpty(data)) {
            // Safe to dereference here because isListNotEmpty has already confirmed payload and
            // list are non-null.
            for (ChargeOrderListData.PayloadBean.ListBean bean : this.data.getPayload().getList()) {
                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                viewData.setOrderId(bean.getId());
                // Date(long) reads the start time as milliseconds since the epoch.
                viewData.setDate(simpleDateFormat.format(new Date(bean.getOrderStartTime())));
                viewData.setOrderType(bean.getStatus());
                viewData.setChargeorder(ChargeOrderStatus.get(bean.getStatus()));
                viewData.setTitle(isHaveTitle(bean)?bean.getRentalShop().getName():"");
                viewData.setContent(isHaveContent(bean)?bean.getElePile().getAnchorName():"");
                // A missing amount falls back to the text "0.00" before formatting, so every row
                // still shows a price after the "￥" sign.
                viewData.setMoney("￥" + FormatUtil.formate(isHaveMoney(bean)?bean.getDisbursements():"0.00","0.00"));
                // The flag depends only on currentPage and the stored response, so every row of a
                // page gets the same value.
                viewData.setCanLoadMore(isCanLoadMore(currentPage));
                viewDataList.add(viewData);
            }
            listener.success(viewDataList);
        } else {
            // Passes the list object, not null, so the listener still gets any rows added by an
            // earlier onNext.
            listener.fail(viewDataList, "");
        }
    }


    public boolean isCanLoadMore(int page) {
        // Compares a zero-based page index with the total. For example, with 3 total pages, pages
        // 0 and 1 give true and page 2 gives false. A non-numeric total makes Integer.valueOf
        // throw NumberFormatException.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }

    private boolean isDataSuccess(ChargeOrderListData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil
                .isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(ChargeOrderListData data) {
        // The code is read from this.data. In onNext that field and the argument are the same
        // object.
        return isDataSuccess(data) && this.data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }


    private boolean isHaveList(ChargeOrderListData data) {
        // Each check calls the previous one, so isListNotEmpty re-runs the whole chain from the
        // null checks up.
        return isRequestSuccess(data) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getList());
    }

    private boolean isListNotEmpty(ChargeOrderListData data) {
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }


    private boolean isHaveMoney(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getDisbursements());
    }


    private boolean isHaveTitle(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getRentalShop()) && JudgeNullUtil
                .isObjectNotNull(bean.getRentalShop().getName());
    }

    private boolean isHaveContent(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getElePile()) && JudgeNullUtil
                .isObjectNotNull(bean.getElePile().getAnchorName());
    }

    public List<HistoryOrderListViewData> getViewDataList() {
        return viewDataList;
    }

}
