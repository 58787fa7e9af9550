/*
 * Requests a shop's red packet rules for an id and flag and reports the outcome to a listener. The
 * request is subscribed on the io scheduler, and every listener call is delivered on the Android
 * main thread.
 */
package com.rental.commonlib.model.branch;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.RedPacketRuleBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchRedPacketModel extends BaseModel{

    public BranchRedPacketModel(Context context) {
        super(context);
    }

    /**
     * The flag is sent as its decimal text under the "flag" key.
     */
    public void request(final OnGetDataListener<RedPacketRuleBean> callback, String id, int flag){
        Map<String,String> params = new HashMap<String,String>();
        params.put("flag",String.valueOf(flag));
        api.getBranchRedPacketDetail(id,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedPacketRuleBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, so complete is not reached
                        // after a failure.
                        callback.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty message separates transport errors from server failures, which
                        // carry the code as decimal text.
                        callback.fail(null,"");
                    }

                    @Override
                    public void onNext(RedPacketRuleBean redPacketRuleBean) {
                        // Success requires a non-empty payload, and the whole bean is handed on
                        // rather than just the payload.
                        if (isRequestSuccess(redPacketRuleBean) && !redPacketRuleBean.getPayload().isEmpty()){
                            callback.success(redPacketRuleBean);
                        }else{
                            // This branch is also reached when the code is success but the payload
                            // is empty, so the message may be the success code's own text.
                            callback.fail(null,Integer.toString(redPacketRuleBean.getCode()));
                        }
                    }
                });
    }
}
