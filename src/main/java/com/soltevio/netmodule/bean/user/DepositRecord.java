/*
 * Response type whose payload is a list of record entries rather than one bean, each entry holding
 * title, subtitle, content and time strings.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class DepositRecord extends ResponseDataBean<List<DepositRecord.PayloadBean>> {

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class PayloadBean {

        private String title;
        private String subtitle;
        private String content;
        private String time;
    }
}
