/*
 * Converts one page of shared-car trip history into list rows for an OnGetDataListener. The
 * response is stored in the data field first, and the success checks read the code and list from
 * it. Only a non-null response with a payload, code 0 and a non-empty list yields rows and a
 * success call. Anything else calls fail with the current list. Completion is forwarded, and
 * errors pass null to fail.
 */
package com.brarolix.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.HistoryShareCarListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.view.data.HistoryOrderListViewData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 共享车历史订单列表
 */

public class HistoryShareCarListObserver implements Observer<HistoryShareCarListData> {

    private HistoryShareCarListData data;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private int currentPage;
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
        // Must precede the checks, which read the code and list through this field.
        this.data = data;

        if (isRequestSuccess(this.data) && isListNotEmpty(data)) { //服务器数据是否为null

            for (HistoryShareCarListData.ListBean bean : this.data.getPayload().getList()) {
                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                // A new formatter is built per row; createTime is treated as epoch milliseconds.
                viewData.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getCreateTime())));
                viewData.setOrderId(bean.getPeOrderId());
                // Start and end position names are copied without null checks, so a missing name
                // stays null in the row.
                viewData.setTitle(bean.getStartPosName());
                viewData.setContent(bean.getEndPosName());
                viewData.setOrderType(bean.getStatus());
                // The amount is appended without formatting, so its text is whatever its string
                // form gives.
                viewData.setMoney("\uffe5" + bean.getRideAmount());
                viewData.setCanLoadMore(isCanLoadMore(currentPage));

                viewDataList.add(viewData);
            }

            listener.success(viewDataList);
        } else {
            listener.fail(viewDataList, "");
        }
    }

    /**
     * 是否是请求成功
     */
    private boolean isRequestSuccess(HistoryShareCarListData data) {
        return isDataSuccess(data) && this.data.getCode() == 0;
    }


    private boolean isDataSuccess(HistoryShareCarListData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }
    /**
     * 检查列表是否为空
     */
    private boolean isListNotEmpty(HistoryShareCarListData data) {
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }

    /**
     * 是否有table列表
     */
    private boolean isHaveList(HistoryShareCarListData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }

    public boolean isCanLoadMore(int page) {
        // For totalPages 2, page 0 gives true (0 < 1) and page 1 gives false; without a usable
        // list it returns false before parsing totalPages.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }
}
