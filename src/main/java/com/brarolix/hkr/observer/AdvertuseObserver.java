/*
 * Converts an activity advertisement reply into AdvertuseListViewData items. onNext stores the
 * reply in a field and checks it through isRequestSuccess. For each payload entry it copies the
 * strip picture url, the details as the url, and the name. The collected list goes to success, and
 * any failed check goes to fail. onError reports fail with null and an empty message, and
 * onCompleted forwards complete.
 */
package com.brarolix.hkr.observer;

import com.soltevio.netmodule.bean.system.AdvertiseListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.view.data.AdvertuseListViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class AdvertuseObserver implements Observer<AdvertiseListData> {
    private OnGetDataListener<List<AdvertuseListViewData>> listener;
    /**
     * Accumulates items across onNext calls and is never cleared, so each request needs its own
     * observer.
     */
    private List<AdvertuseListViewData> viewData;
    /**
     * Holds the latest reply. isRequestSuccess reads the code from this field, not from its
     * parameter, so onNext must assign it before the check.
     */
    private AdvertiseListData data;


    public AdvertuseObserver(OnGetDataListener<List<AdvertuseListViewData>> listener){
        this.listener = listener;
        viewData = new ArrayList<>();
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
    public void onNext(AdvertiseListData messageData) {
        data = messageData;
        // A null reply, a null payload or a non-success code reports failure through fail.
        if(isRequestSuccess(data)){
            for (AdvertiseListData.Data listBean:data.getPayload().getList()) {

                AdvertuseListViewData advertuseListViewData = new AdvertuseListViewData();
                // The strip image, not the full one, becomes the picture, and the details text
                // becomes the item's url.
                advertuseListViewData.setPictureUrl(listBean.getStripPicUrl());
                advertuseListViewData.setUrl(listBean.getDetails());
                advertuseListViewData.setName(listBean.getName());
                viewData.add(advertuseListViewData);
            }

            listener.success(viewData);
        } else {
            listener.fail(null, "");
        }


    }

    /**
     * True only when both the reply and its payload are non-null.
     */
    private boolean isDataSuccess(AdvertiseListData messageData){
        return JudgeNullUtil.isObjectNotNull(messageData)&&JudgeNullUtil.isObjectNotNull(messageData.getPayload());
    }

    /**
     * The null checks run first and short-circuit, so getCode is read only on a non-null reply
     * with a payload; the code is then mapped through ServerCode and compared with CODE_SUCCESS.
     */
    private boolean isRequestSuccess(AdvertiseListData messageData){
        return isDataSuccess(messageData)&&ServerCode.get(data.getCode())== ServerCode.CODE_SUCCESS;

    }
}
