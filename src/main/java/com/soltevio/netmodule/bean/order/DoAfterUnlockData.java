/*
 * Response whose payload is a list of entries, each with an empty flag and a pictures wizard URL.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class DoAfterUnlockData extends ResponseDataBean<List<DoAfterUnlockData.PayloadBean>> {
    @Data
    public static class PayloadBean {
        private boolean empty;
        private String picturesWizardUrl;
    }
}
