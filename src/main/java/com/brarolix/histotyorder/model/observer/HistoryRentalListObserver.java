/*
 * Converts one page of rental-order history into list rows for an OnGetDataListener. onNext saves
 * the response in the data field before any check, because the helpers read the code and list from
 * that field. Only a non-null response with a payload, code 0 and a non-empty list produces rows
 * and a success call. Any other response goes to fail with the accumulated list. Completion is
 * forwarded to the listener, and errors are printed before fail is called with null.
 */
package com.brarolix.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.HistoryRentalListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.FormatUtil;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.enu.RentalOrderStatus;
import com.brarolix.histotyorder.view.data.HistoryOrderListViewData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 租赁历史列表订单
 */

public class HistoryRentalListObserver implements Observer<HistoryRentalListData> {

    private HistoryRentalListData data;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int currentPage;
    private List<HistoryOrderListViewData> viewDataList;

    public HistoryRentalListObserver(OnGetDataListener<List<HistoryOrderListViewData>> listener, int currentPage) {
        this.listener = listener;
        this.currentPage = currentPage;
        viewDataList = new ArrayList<>();
    }

    @Override
    public void onCompleted() {
        // Unlike failure paths, this signals the end of the stream whether or not rows were
        // delivered.
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Null instead of a list marks a transport or parsing error rather than a rejected
        // response.
        listener.fail(null, "");
    }

    @Override
    public void onNext(HistoryRentalListData data) {
        // Assigned first so isRequestSuccess and isHaveList, which read this.data, see the same
        // response as the argument.
        this.data = data;

        if (isRequestSuccess(this.data) && isListNotEmpty(data)) { //服务器数据是否为null
            for (HistoryRentalListData.PayloadBean.ListBean bean : this.data.getPayload().getList()) {

                //时间处理
                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                // The booking time is read as epoch milliseconds by Date(long).
                viewData.setDate(simpleDateFormat.format(new Date(bean.getBookTime())));
                viewData.setOrderId(bean.getId());
                viewData.setOrderType(bean.getOrderStatus());
                // The raw status goes to orderType, and its RentalOrderStatus mapping goes to
                // orderStatus.
                viewData.setOrderStatus(RentalOrderStatus.get(bean.getOrderStatus()));
                viewData.setTitle(isHaveTitle(bean) ? bean.getVehicleModelName() : "");
                viewData.setContent(isHaveVno(bean) ? bean.getVno() : "");
                // actualPayment is passed to FormatUtil.formate as is, with no substitute for a
                // null value.
                viewData.setMoney("\uffe5" + FormatUtil.formate(bean.getActualPayment(), "0.00"));
                // The same for every row of the page, since it depends only on currentPage and the
                // stored response.
                viewData.setCanLoadMore(this.isCanLoadMore(currentPage));
                viewData.setPaymentInfo(bean.getPaymentInfo());
                viewData.setCommented(bean.isCommented());
                viewData.setCommentedAgain(bean.isCommentedAgain());



                viewDataList.add(viewData);
            }

            listener.success(viewDataList);
        } else {
            listener.fail(viewDataList, "");
        }
    }


    public boolean isCanLoadMore(int page) {
        // For totalPages 4, page 2 gives true (2 < 3) and page 3 gives false; an unusable response
        // short-circuits before totalPages is parsed.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }


    private boolean isDataSuccess(HistoryRentalListData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(HistoryRentalListData data) {
        return isDataSuccess(data) && this.data.getCode() == 0;
    }


    /**
     * 检查列表是否为空
     */
    private boolean isListNotEmpty(HistoryRentalListData data) {
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }

    /**
     * 是否有table列表
     */
    private boolean isHaveList(HistoryRentalListData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }


    /**
     * 是否有车型名称
     */
    private boolean isHaveTitle(HistoryRentalListData.PayloadBean.ListBean bean) {
        // Also guards against a null entry in the list, giving an empty title instead.
        return (bean != null) && JudgeNullUtil.isObjectNotNull(bean.getVehicleModelName());
    }

    /**
     * 是否车牌号
     */
    private boolean isHaveVno(HistoryRentalListData.PayloadBean.ListBean bean) {
        return (bean != null) && JudgeNullUtil.isObjectNotNull(bean.getVno());
    }




}
