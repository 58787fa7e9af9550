package com.soltevio.netmodule.bean.recharge.params;

import lombok.Data;

/**
 * 充值卡密
 */

@Data
public class RechargeableCardParam {

    /**
     * cardSecret : String
     */

    private String cardSecret;
}
