/*
 * Response type whose payload is a list of RentalPayDetails.PaymentChannel from the order package.
 * It declares no members of its own.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class PaymentChannelUseableData extends ResponseDataBean<List<com.soltevio.netmodule.bean.order.RentalPayDetails.PaymentChannel>> {
}
