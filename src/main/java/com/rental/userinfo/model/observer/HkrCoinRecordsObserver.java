/*
 * Turns one page of coin records into a list of view items for the listener. Each item copies the
 * record's time, title, subtitle and content into date, source type, coin count and balance. All
 * items of a page carry the same load-more flag, computed from the page number given at
 * construction. A successful response with no list yields an empty list; an unsuccessful one
 * reports failure with the response code as text, or an empty string if the response is null.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.order.CoinRecords;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.ArrayList;
import java.util.List;

public class HkrCoinRecordsObserver extends BffBaseObserver<CoinRecords> {

    private OnGetDataListener<List<HkrCoinViewData>> listener;
    private int currentPage;

    public HkrCoinRecordsObserver(OnGetDataListener<List<HkrCoinViewData>> listener,int currentPage) {
        this.listener = listener;
        this.currentPage = currentPage;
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
    public void onHandle(CoinRecords coinRecords,String s) {
        if(isRequestSuccess(coinRecords)){
            List<HkrCoinViewData> myList = new ArrayList<>();
            // Substituting an empty list when the payload has none keeps the loop from iterating
            // over null.
            for (CoinRecords.ListBean list : isHaveList(coinRecords)
                    ? coinRecords.getPayload().getList() : new ArrayList<CoinRecords.ListBean>()) {
                HkrCoinViewData hkrCoinViewData = new HkrCoinViewData();
                hkrCoinViewData.setDate(list.getTime());
                hkrCoinViewData.setSourceType(list.getTitle());
                hkrCoinViewData.setCoinCount(list.getSubtitle());
                hkrCoinViewData.setBalance(list.getContent());
                hkrCoinViewData.setCanLoadMore(isCanLoadMore(currentPage,coinRecords));
                myList.add(hkrCoinViewData);
            }
            listener.success(myList);
        }else{
            listener.fail(null,coinRecords == null ? "" : Integer.toString(coinRecords.getCode()));
        }
    }

    private boolean isRequestSuccess(CoinRecords coinRecords){
        return JudgeNullUtil.isObjectNotNull(coinRecords) && ServerCode.get(coinRecords.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public boolean isCanLoadMore(int currentPage,CoinRecords coinRecords) {
        // Page numbers are treated as zero-based: with 3 total pages, page 0 gives 0 < 2 and page
        // 1 gives 1 < 2, both true, while page 2 gives 2 < 2, false.
        return isHaveList(coinRecords) && ((currentPage < coinRecords.getPayload().getTotalPages()-1));
    }

    private boolean isHaveList(CoinRecords coinRecords){
        return isRequestSuccess(coinRecords)
                && JudgeNullUtil.isObjectNotNull(coinRecords.getPayload().getList());
    }
}
