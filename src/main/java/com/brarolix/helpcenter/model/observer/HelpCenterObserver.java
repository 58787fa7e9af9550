/*
 * Turns one help-center response into display items and reports the outcome to a listener. onNext
 * checks the response, maps each payload entry to a HelpCenterViewData and hands over the list. A
 * stream error and an unsuccessful response both call fail with a null list and an empty message.
 */
package com.brarolix.helpcenter.model.observer;

import com.soltevio.netmodule.bean.system.HelpCenterData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.brarolix.helpcenter.view.data.HelpCenterViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class HelpCenterObserver implements Observer<HelpCenterData> {
    /**
     * Filled by dealWithResponse and passed to success as this same list object, so repeated
     * onNext calls on one observer would append to it.
     */
    private List<HelpCenterViewData> helpCenterViewDataList;
    private OnGetDataListener<List<HelpCenterViewData>> listener;

    public HelpCenterObserver(OnGetDataListener<List<HelpCenterViewData>> listener) {
        this.listener = listener;
        helpCenterViewDataList = new ArrayList<>();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(HelpCenterData helpCenterData) {
        // A null response or a non-success code reaches the listener as fail, like an error.
        if (isRequestSuccess(helpCenterData)) {
            dealWithResponse(helpCenterData);
            listener.success(helpCenterViewDataList);
        } else {
            listener.fail(null, "");
        }
    }

    private boolean isRequestSuccess(HelpCenterData helpCenterData) {
        // Success needs a non-null response whose code ServerCode.get maps to CODE_SUCCESS.
        return JudgeNullUtil.isObjectNotNull(helpCenterData) && ServerCode.get(helpCenterData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    private void dealWithResponse(HelpCenterData helpCenterData) {
        // Reached only after the success check, so the payload and its list are expected to be
        // present here.
        List<HelpCenterData.PayloadBean.ListBean> listBeanList = helpCenterData.getPayload().getList();
        for (HelpCenterData.PayloadBean.ListBean listBean : listBeanList) {
            HelpCenterViewData helpCenterViewData = new HelpCenterViewData();
            helpCenterViewData.setHelpCenterTitle(listBean.getTitle());
            helpCenterViewData.setHelpCenterDetailUrl(listBean.getFileUrl());
            // Adds one view item per response entry, in response order.
            helpCenterViewDataList.add(helpCenterViewData);
        }
    }

    public List<HelpCenterViewData> getHelpCenterViewDataList() {
        return helpCenterViewDataList;
    }
}
