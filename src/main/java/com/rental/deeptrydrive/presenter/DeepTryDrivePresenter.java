/*
 * Builds a paged, sorted and price-filtered list request, passes it to DeepTryDriveModel, and
 * sends the asynchronous answer back to the view. The loader is shown before the request and
 * hidden on both success and failure. The page number captured by the callback decides whether
 * results replace or extend the list, and how an error is shown.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.DeepTryDriveModel;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 试驾Presenter
 */

public class DeepTryDrivePresenter {

    private IDeepTryDriveView mView;
    private DeepTryDriveModel mDeepTryDriveModel;

    public DeepTryDrivePresenter(Context mContext, IDeepTryDriveView mView) {
        this.mView = mView;
        mDeepTryDriveModel = new DeepTryDriveModel(mContext);
    }

    /**
     * currentPage is final so the anonymous listener can read it. Every parameter is sent as a
     * string, and cityId is put in unchanged.
     */
    public void requestData(final int currentPage, int pageSize, int sortCode, int priceRangeCode, String cityId) {
        mView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("currentPage", String.valueOf(currentPage));
        map.put("sortCode", String.valueOf(sortCode));
        map.put("priceRangeCode", String.valueOf(priceRangeCode));
        map.put("cityId", cityId);
        mDeepTryDriveModel.request(new OnGetDataListener<DeepTryDriveListData.PayloadBean>() {
            @Override
            public void success(DeepTryDriveListData.PayloadBean data) {
                mView.hideLoading();
                // Any page above 0 is a follow-up load: currentPage 2 appends through
                // showMoreData, while 0 replaces the list through showData.
                if (currentPage > 0) {
                    mView.showMoreData(data.getTotalCount(), data);
                } else {
                    mView.showData(data.getTotalCount(), data);
                }
            }

            @Override
            public void fail(DeepTryDriveListData.PayloadBean data, String msg) {
                mView.hideLoading();
                // The flag passed to showError is true only for page 0, so a failed first load is
                // reported differently from a failed load of more.
                if (currentPage > 0) {
                    mView.showError(false, msg);
                } else {
                    mView.showError(true, msg);
                }
            }

            @Override
            public void complete() {

            }
        }, map);
    }
}
