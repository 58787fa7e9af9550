/*
 * Fetches the recharge service protocol URL: the constructor builds a ProtocolModel from the
 * context, and each requestProtocolUrl call hands the model a new ProtocolDataListener wrapping
 * the view.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.model.ProtocolModel;
import com.rental.personal.presenter.mylistener.ProtocolDataListener;
import com.rental.personal.view.impl.ProtocolViewImpl;
import com.soltevio.framework.utils.SharePreferencesUtil;

/**
 * @description 充值用户服务协议界面
 */

public class RechargeProtocolPresenter {
    private Context mContext;
    /**
     * The view the listener reports the result to.
     */
    private ProtocolViewImpl protocolViewImpl;
    private ProtocolModel protocolModel;

    /**
     * Takes the view first and the context second.
     */
    public RechargeProtocolPresenter(ProtocolViewImpl protocolView,Context context) {
        this.protocolViewImpl = protocolView;
        this.mContext = context;
        protocolModel = new ProtocolModel(mContext);
    }

    public void requestProtocolUrl(){
        // An empty token is used when none is stored. "2" is passed unchanged to the model.
        protocolModel.requestUrl(new ProtocolDataListener(protocolViewImpl),(String) SharePreferencesUtil.get(mContext,"token",""),"2");
    }
}
