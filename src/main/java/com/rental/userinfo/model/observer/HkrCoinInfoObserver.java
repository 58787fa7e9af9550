/*
 * Relays a coin-info response to the listener. A non-null response whose code maps to the success
 * code is passed through unchanged, and any other response reports failure with null data and the
 * accompanying message. Completion is relayed, and stream errors report failure with an empty
 * message.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.order.CoinInfo;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class HkrCoinInfoObserver extends BffBaseObserver<CoinInfo> {

    private OnGetDataListener<CoinInfo> listener;

    public HkrCoinInfoObserver(OnGetDataListener<CoinInfo> listener) {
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
    public void onHandle(CoinInfo coinInfo, String s) {
        if(isRequestSuccess(coinInfo)){
            listener.success(coinInfo);
        }else{
            listener.fail(null,s);
        }
    }

    private boolean isRequestSuccess(CoinInfo coinInfo) {
        return JudgeNullUtil.isObjectNotNull(coinInfo) && ServerCode.get(coinInfo.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
