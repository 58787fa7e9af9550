/*
 * Response type whose payload holds a share code, two image URLs (top and bottom) and the rule
 * explanation text, all as strings.
 */
package com.soltevio.netmodule.bean.p2pshare;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class P2pShareData extends ResponseDataBean<P2pShareData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String shareCode;
        private String imageUrlTop;
        private String imageUrlBottom;
        private String ruleExplain;
    }
}
