/*
 * One payment line: id, a double amount, a description and an int status.
 */
package com.soltevio.netmodule.bean.historyorder;

import lombok.Data;

@Data
public class PaymentInfoBean {
    private String id;
    private double amount;
    private String desc;
    private int status;
}
