package com.rental.pay.param;

import lombok.Data;

/**
 * Body of a recharge: by rule id or by a custom amount, through a channel.
 */
@Data
public class PreRechargeParam {
    private String phoneNo;
    private String ruleId;
    private int channel;
    private String amount;
}
