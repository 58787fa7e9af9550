/*
 * Turns one page of rental-order history from an Rx stream into list rows for an
 * OnGetDataListener. onNext saves the response, confirms it has a non-null payload, a success code
 * and a non-empty list, then maps each entry and calls success with the list. A failed check calls
 * fail with the list instead. onError prints the stack trace and calls fail with null, and
 * onCompleted forwards complete to the listener.
 */
package com.rental.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.HistoryRentalListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.enu.RentalOrderStatus;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.error.ServerCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

public class HistoryRentalListObserver implements Observer<HistoryRentalListData> {

    private HistoryRentalListData data;
    private OnGetDataListener<List<HistoryOrderListViewData>> listener;
    private int                                               currentPage;
    /**
     * Rows from every onNext pile up in this one list, which is handed to both success and fail.
     */
    private List<HistoryOrderListViewData> viewDataList;
    /**
     * A single formatter is shared by all rows of this observer.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public HistoryRentalListObserver(OnGetDataListener<List<HistoryOrderListViewData>> listener, int currentPage){
        this.listener=listener;
        this.currentPage = currentPage;
        viewDataList = new ArrayList<>();
    }


    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        listener.fail(null, "");
    }

    @Override
    public void onNext(HistoryRentalListData data) {
        this.data = data;
        // isListNotEmpty already includes isRequestSuccess, so the first test adds no new
        // condition.
        if(isRequestSuccess(this.data) && isListNotEmpty(data)){
            for (HistoryRentalListData.PayloadBean.ListBean bean:this.data.getPayload().getList()){
                HistoryOrderListViewData viewData = new HistoryOrderListViewData();
                /*预定的话  取出预定时间*/
                viewData.setDate(simpleDateFormat.format(new Date(bean.getBookTime())));
                viewData.setOrderId(bean.getId());
                // The raw status is kept as the order type, and RentalOrderStatus maps the same
                // value for display.
                viewData.setOrderType(bean.getOrderStatus());
                viewData.setOrderStatus(RentalOrderStatus.get(bean.getOrderStatus()));
                // A null bean or model name gives an empty title instead of null.
                viewData.setTitle(isHaveTitle(bean)?bean.getVehicleModelName():"");
                viewData.setContent(isHaveVno(bean)?bean.getVno():"");
                // The actual payment goes straight to FormatUtil.formate with the "0.00" pattern,
                // with no null fallback here.
                viewData.setMoney("￥"+FormatUtil.formate(bean.getActualPayment(),"0.00"));
                // The same flag is computed for each row from currentPage, so all rows of one page
                // agree.
                viewData.setCanLoadMore(isCanLoadMore(currentPage));
                // Payment info and both comment flags are copied unchanged so the row keeps what
                // later actions need.
                viewData.setPaymentInfo(bean.getPaymentInfo());
                viewData.setCommented(bean.isCommented());
                viewData.setCommentedAgain(bean.isCommentedAgain());
                viewDataList.add(viewData);
            }
            listener.success(viewDataList);
        }else{
            listener.fail(viewDataList, "");
        }
    }


    public boolean isCanLoadMore(int page){
        // Page is taken as zero-based: with totalPages 4, only pages 0 to 2 allow loading more. A
        // non-numeric total makes Integer.valueOf throw.
        return isHaveList(data) && page < Integer.valueOf(data.getPayload().getTotalPages()) -1;
    }


    private boolean isDataSuccess(HistoryRentalListData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(HistoryRentalListData data) {
        // Reads the code from the field this.data, which onNext sets to the same object before
        // calling.
        return isDataSuccess(data) && this.data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private boolean isListNotEmpty(HistoryRentalListData data) {
        return isHaveList(data) && !this.data.getPayload().getList().isEmpty();
    }

    private boolean isHaveList(HistoryRentalListData data) {
        // Builds on isRequestSuccess, so a non-null list alone is never enough.
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }

    private boolean isHaveTitle(HistoryRentalListData.PayloadBean.ListBean bean){
        return bean!=null && JudgeNullUtil.isObjectNotNull(bean.getVehicleModelName());
    }
    private boolean isHaveVno(HistoryRentalListData.PayloadBean.ListBean bean){
        return bean!=null && JudgeNullUtil.isObjectNotNull(bean.getVno());
    }

}
