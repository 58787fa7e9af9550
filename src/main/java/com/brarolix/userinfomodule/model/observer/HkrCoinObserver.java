/*
 * Turns one page of a coin-list response into view rows for a listener. A non-null response whose
 * code maps to CODE_SUCCESS becomes a list with one row per entry (date, source type, coin count,
 * balance and a load-more flag). If that successful response has a null list, the listener gets an
 * empty list. A response with another code goes to fail with the code as a string, and a stream
 * error goes to fail with an empty message.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.order.CoinData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 回课易币列表的Observer
 *
 */

public class HkrCoinObserver implements Observer<CoinData> {

    private OnGetDataListener<List<HkrCoinViewData>> listener;

    private int currentPage;

    public HkrCoinObserver(OnGetDataListener<List<HkrCoinViewData>> listener,
                           int currentPage) {
        this.listener = listener;
        this.currentPage = currentPage;
    }

    @Override
    public void onCompleted() {
        // Per the RxJava Observer contract, this runs after onNext and does not run after onError.
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onNext(CoinData hkrCoinData) {
        if (isRequestSuccess(hkrCoinData)) {
            List<HkrCoinViewData> hkrCoinViewDatas = new ArrayList<HkrCoinViewData>();
            for (CoinData.PayloadBean.ListEntity listBean : isHaveList(hkrCoinData)
                    ? hkrCoinData.getPayload().getList() : new ArrayList<CoinData.PayloadBean.ListEntity>()) {
                HkrCoinViewData hkrCoinViewData = new HkrCoinViewData();
                hkrCoinViewData.setDate(listBean.getCreatedAt());
                hkrCoinViewData.setSourceType(listBean.getSourceType());
                hkrCoinViewData.setCoinCount(listBean.getCoinCount());
                hkrCoinViewData.setBalance(listBean.getBalance());
                // Every row on the page gets the same flag, because the flag depends only on the
                // page number and the response.
                hkrCoinViewData.setCanLoadMore(isCanLoadMore(currentPage, hkrCoinData));
                hkrCoinViewDatas.add(hkrCoinViewData);
            }
            listener.success(hkrCoinViewDatas);
        } else {
            listener.fail(null, Integer.toString(hkrCoinData.getCode()));
        }
    }

    @SuppressWarnings("all")
    private boolean isRequestSuccess(CoinData hkrCoinData) {
        // ServerCode.get maps the raw code to a constant, and only CODE_SUCCESS counts as success.
        return JudgeNullUtil.isObjectNotNull(hkrCoinData)
                && ServerCode.get(hkrCoinData.getCode()) == ServerCode.CODE_SUCCESS;
    }
    public boolean isCanLoadMore(int currentPage, CoinData couponListResp) {
        // Pages count from zero. With 3 total pages, currentPage 0 or 1 gives true and currentPage
        // 2 gives false.
        return isHaveList(couponListResp) && currentPage < Integer.valueOf(couponListResp.getPayload().getTotalPages()) - 1;
    }
    private boolean isHaveList(CoinData hkrCoinData) {
        // The success check runs first, so the payload's list is read only for a response that has
        // passed it.
        return isRequestSuccess(hkrCoinData)
                && JudgeNullUtil.isObjectNotNull(hkrCoinData.getPayload().getList());
    }
}
