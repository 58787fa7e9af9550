/*
 * Loads the coin balance and paged coin records for IHkrCoinView through HkrCoinModel, with each
 * result handled by a listener built per call. requestCoinInfo puts the activity's cover up before
 * requesting; requestCoinDetail shows none and passes pageSize to both the listener and the model,
 * so both work with the same page size.
 */
package com.rental.userinfo.presenter;

import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.model.HkrCoinModel;
import com.rental.userinfo.presenter.datalistener.HkrCoinInfoListener;
import com.rental.userinfo.presenter.datalistener.HkrCoinRecordsListener;
import com.rental.userinfo.view.IHkrCoinView;

public class HkrCoinPresenter {
    private IHkrCoinView hkrCoinView;
    private HkrCoinModel hkrCoinModel;
    private HkrCoinActivity hkrCoinActivity;

    public HkrCoinPresenter(IHkrCoinView hkrCoinView, HkrCoinActivity hkrCoinActivity) {
        this.hkrCoinView = hkrCoinView;
        this.hkrCoinActivity = hkrCoinActivity;
        hkrCoinModel = new HkrCoinModel(this.hkrCoinActivity);
    }

    /**
     * 请求HKR币信息
     */
    public void requestCoinInfo() {
        hkrCoinActivity.addCover();
        hkrCoinModel.requestCoinInfo(new HkrCoinInfoListener(hkrCoinView));
    }

    /**
     * 请求HKR币记录
     *
     * @param page 页码
     */
    public void requestCoinDetail(int page, int pageSize) {
        hkrCoinModel.requestCoinRecords(new HkrCoinRecordsListener(hkrCoinView, pageSize), page, pageSize);
    }

}
