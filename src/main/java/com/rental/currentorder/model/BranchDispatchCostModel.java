/*
 * Loads the dispatch-fee rules for a branch and passes them to the listener, but only when the
 * response is successful and its payload is not empty.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchDispatchCostModel extends BaseModel {


    public BranchDispatchCostModel(Context context) {
        super(context);
    }

    /**
     * 获取网点调度费
     */
    public void request(final OnGetDataListener<DispatchRuleBean> listener, final String branchId) {
        Observable<DispatchRuleBean> observable = api.getBranchDispatchCostDetail(branchId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DispatchRuleBean>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(DispatchRuleBean dispatchRuleBean) {
                        // A successful code with an empty payload is still sent to fail, so
                        // success always receives at least one rule entry.
                        if (isRequestSuccess(dispatchRuleBean) && !dispatchRuleBean.getPayload().isEmpty()) {
                            listener.success(dispatchRuleBean);
                        } else {
                            // The server code goes in the message slot as a decimal string; for
                            // the empty-payload case this is the success code itself.
                            listener.fail(null, Integer.toString(dispatchRuleBean.getCode()));
                        }
                    }
                });
    }
}
