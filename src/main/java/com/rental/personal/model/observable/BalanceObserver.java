/*
 * Handles one page of balance details. On success it sets the payload's canLoadMore flag and
 * passes the response to the listener, and on any failure it passes null data. onHandle stores the
 * response in balanceData first, because isCanLoadMore reads the page total and the list from that
 * field rather than from its argument.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class  BalanceObserver extends BffBaseObserver<MyBalanceData> {
    private OnGetDataListener<MyBalanceData> listener;
    private MyBalanceData balanceData;

    public BalanceObserver(OnGetDataListener<MyBalanceData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onHandle(MyBalanceData data, String msg) {
        this.balanceData = data;
        if(isRequestSuccess(data)){
            // The flag is written onto the response object before success is called, so the
            // listener receives it already set.
            data.getPayload().setCanLoadMore(isCanLoadMore(data.getPayload().getCurrentPage()));
            listener.success(data);
        }else {
            listener.fail(null,msg);
        }
    }

    private boolean isCanLoadMore(int currentPage) {
        int totalPages;
        totalPages =  balanceData.getPayload().getTotalPages();
        // Pages are counted from zero here. With 3 total pages, current page 0 or 1 gives true and
        // page 2 gives false, and with 0 total pages the bound is -1, so the result is false.
        return isHaveList(balanceData) && currentPage < totalPages - 1;
    }

    private boolean isRequestSuccess(MyBalanceData data){
        return JudgeNullUtil.isObjectNotNull(data)  && JudgeNullUtil.isObjectNotNull(data.getPayload()) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private boolean isHaveList(MyBalanceData data){
        // Also false when balanceDetailVOList is null, even if more pages remain.
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(data.getPayload().getData().getBalanceDetailVOList());
    }

}
