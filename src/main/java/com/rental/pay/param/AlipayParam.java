package com.rental.pay.param;

import lombok.Data;

/**
 * Body of the Alipay pay-order request.
 */
@Data
public class AlipayParam {
    private String hkcoinSwitch;
    private String orderId;
    private String orderType;
}
