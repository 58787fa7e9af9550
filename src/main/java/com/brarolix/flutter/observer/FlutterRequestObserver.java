/*
 * Adapts a network response stream to an OnGetDataListener: onHandle sends a successful
 * FlutterBean to success, and every other outcome goes to fail, passing the bean only for code
 * 5010 and null otherwise.
 */
package com.brarolix.flutter.observer;

import android.util.Log;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.flutter.FlutterBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class FlutterRequestObserver extends BaseObserver<FlutterBean> {
    private OnGetDataListener<FlutterBean> listener;

    public FlutterRequestObserver(OnGetDataListener<FlutterBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach fail with no bean and an empty message, so the listener cannot
        // tell them apart from other failures.
        listener.fail(null,"");
    }

    @Override
    public void onHandle(FlutterBean responseDataBean,String json) {
        if(isRequestSuccess(responseDataBean)){
            listener.success(responseDataBean);
        }else if(responseDataBean.getCode() == 5010){
            listener.fail(responseDataBean,"");
            Log.i("","onError:1 ");
        }else{
            listener.fail(null,"");
            Log.i("","onError:3 ");
        }
    }

    private boolean isRequestSuccess(ResponseDataBean responseDataBean){
        // Success needs a non-null bean whose code maps through ServerCode.get to CODE_SUCCESS.
        return JudgeNullUtil.isObjectNotNull(responseDataBean) && ServerCode.get(responseDataBean.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
