/*
 * Wraps one binding response and answers null checks on it. Each check builds on the one before,
 * so deeper getters are never reached through a null.
 */
package com.brarolix.sesame.model.judge;

import com.soltevio.netmodule.bean.pay.SesameCreditData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeSesameData {

    private SesameCreditData netData;

    public JudgeSesameData(SesameCreditData netData) {
        this.netData = netData;
    }

    public boolean isHaveNetData(){
        return JudgeNullUtil.isObjectNotNull(netData);
    }

    public boolean isHavePayLoad(){
        return isHaveNetData() && JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }

    public boolean isHaveParams(){
        return isHavePayLoad() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getParams());
    }

    /**
     * True only when the response, its payload and the payload's sign are all non-null.
     */
    public boolean isHaveSing(){
        return isHavePayLoad() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getSign());
    }
}
