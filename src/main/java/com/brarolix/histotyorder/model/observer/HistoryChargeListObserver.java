/*
 * Converts one page of charging-order history from the server into list rows and hands them to an
 * OnGetDataListener. onNext first stores the response in the data field, and every check helper
 * reads that field, so the checks and isCanLoadMore always reflect the latest response. A response
 * is used only when it is non-null, has a payload, has code 0 and has a non-empty list. Otherwise
 * the listener's fail receives the row list as built so far. Rows collect in viewDataList, and the
 * page number given to the constructor decides whether more can be loaded.
 */
package com.brarolix.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.ChargeOrderListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.FormatUtil;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.enu.ChargeOrderStatus;
import com.brarolix.histotyorder.view.data.HistoryOrderListViewData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 充电桩历史订单列表
 */

public class HistoryChargeListObserver implements Observer<ChargeOrderListData> {

    private ChargeOrderListData data;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Page index of this request, read only by isCanLoadMore; under its comparison pages count
     * from zero.
     */
    private int currentPage;
    /**
     * Never cleared, so rows from a second onNext would be appended to the first batch; the same
     * instance goes to both success and fail.
     */
    private List<HistoryOrderListViewData> viewDataList;

    public HistoryChargeListObserver(OnGetDataListener<List<HistoryOrderListViewData>> listener, int currentPage) {
        this.currentPage = currentPage;
        this.listener = listener;
        viewDataList = new ArrayList<>();
    }


    /**
     * Completion is not passed on to the listener here.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors pass null rather than a list, unlike the failed-response branch of onNext, which
        // passes the possibly empty list.
        listener.fail(null, "");
    }

    @Override
    public void onNext(ChargeOrderListData data) {

        // Must run before the checks: isRequestSuccess and the helpers built on it read the code
        // and list from this field, not only from the argument.
        this.data = data;


        if (isRequestSuccess(this.data) && isListNotEmpty(data)) { //服务器数据是否为null
            for (ChargeOrderListData.PayloadBean.ListBean bean : this.data.getPayload().getList()) {


                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                viewData.setOrderId(bean.getId());
                // Date(long) reads the start time as milliseconds since the epoch; the formatter
                // is shared by all rows of this observer.
                viewData.setDate(simpleDateFormat.format(new Date(bean.getOrderStartTime())));
                viewData.setOrderType(bean.getStatus());
                viewData.setChargeorder(ChargeOrderStatus.get(bean.getStatus()));
                viewData.setTitle(isHaveTitle(bean) ? bean.getRentalShop().getName() : "");
                viewData.setContent(isHaveContent(bean) ? bean.getElePile().getAnchorName() : "");
                viewData.setMoney("\uffe5" + FormatUtil.formate(isHaveMoney(bean) ? bean.getDisbursements() : "0.00", "0.00"));
                viewData.setCanLoadMore(isCanLoadMore(currentPage));


                viewDataList.add(viewData);
            }

            listener.success(viewDataList);
        } else {
            listener.fail(viewDataList, "");
        }
    }

    public boolean isCanLoadMore(int page) {
        // With totalPages 3, pages 0 and 1 give true (0 < 2, 1 < 2) and page 2 gives false; an
        // unusable response or a null list gives false before totalPages is parsed.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }





    /**
     * 是否有充电费用
     */
    private boolean isHaveMoney(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getDisbursements());
    }


    /**
     * 是否有充电点位的名字
     */
    private boolean isHaveTitle(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getRentalShop()) && JudgeNullUtil.isObjectNotNull(bean.getRentalShop().getName());
    }

    /**
     * 是否有充电车位编号
     */
    private boolean isHaveContent(ChargeOrderListData.PayloadBean.ListBean bean) {
        return JudgeNullUtil.isObjectNotNull(bean.getElePile()) && JudgeNullUtil.isObjectNotNull(bean.getElePile().getAnchorName());
    }

    public List<HistoryOrderListViewData> getViewDataList() {
        return viewDataList;
    }

    private boolean isDataSuccess(ChargeOrderListData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * 是否是请求成功
     */
    private boolean isRequestSuccess(ChargeOrderListData data) {
        return isDataSuccess(data) && this.data.getCode() == 0;
    }

    /**
     * 是否有table列表
     */
    private boolean isHaveList(ChargeOrderListData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }

    /**
     * 检查列表是否为空
     */
    private boolean isListNotEmpty(ChargeOrderListData data) {
        // Chains through isHaveList and isRequestSuccess, so true also means a non-null payload
        // and code 0.
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }

}
