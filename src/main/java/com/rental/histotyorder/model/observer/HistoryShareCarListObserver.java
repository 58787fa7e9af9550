/*
 * Turns one page of shared-car trip history from an Rx stream into list rows for an
 * OnGetDataListener. onNext saves the response, requires a non-null payload, a success code and a
 * non-empty list, then maps each trip and calls success. A failed check calls fail with the list.
 * onError calls fail with null, and onCompleted forwards complete.
 */
package com.rental.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.HistoryShareCarListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.error.ServerCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

public class HistoryShareCarListObserver implements Observer<HistoryShareCarListData> {

    private HistoryShareCarListData data;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private int                                               currentPage;
    /**
     * Shared across onNext calls and never cleared, so rows from successive pages are added to it.
     */
    private List<HistoryOrderListViewData> viewDataList;


    public HistoryShareCarListObserver(OnGetDataListener<List<HistoryOrderListViewData>> listener, int currentPage) {
        this.listener = listener;
        this.currentPage = currentPage;
        viewDataList = new ArrayList<>();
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
    public void onNext(HistoryShareCarListData data) {
        this.data = data;
        // The isRequestSuccess test is repeated inside isListNotEmpty, which runs the full chain
        // again.
        if (isRequestSuccess(this.data) && isListNotEmpty(data)) {
            for (HistoryShareCarListData.ListBean bean : this.data.getPayload().getList()) {
                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                // A new formatter is created per row, and creation time is read as epoch
                // milliseconds.
                viewData.setDate(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getCreateTime()))
                );
                viewData.setOrderId(bean.getPeOrderId());
                // Start and end position names are copied with no null check, so a missing name
                // stays null in the row.
                viewData.setTitle(bean.getStartPosName());
                viewData.setContent(bean.getEndPosName());
                viewData.setOrderType(bean.getStatus());
                // The amount is joined as its own string form, not passed through FormatUtil, so
                // decimals follow the raw value.
                viewData.setMoney("￥" + bean.getRideAmount());
                viewData.setCanLoadMore(isCanLoadMore(currentPage));
                viewDataList.add(viewData);
            }
            listener.success(viewDataList);
        } else {
            listener.fail(viewDataList, "");
        }
    }


    private boolean isRequestSuccess(HistoryShareCarListData data) {
        return isDataSuccess(data) && this.data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private boolean isDataSuccess(HistoryShareCarListData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data
                .getPayload());
    }


    private boolean isListNotEmpty(HistoryShareCarListData data) {
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }

    private boolean isHaveList(HistoryShareCarListData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data
                .getPayload().getList());
    }

    public boolean isCanLoadMore(int page) {
        // Page counts from zero: with 2 total pages, page 0 allows loading more and page 1 does
        // not.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }

}
