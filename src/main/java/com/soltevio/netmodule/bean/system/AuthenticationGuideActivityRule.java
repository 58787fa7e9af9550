/*
 * Response model whose payload is a list of entries, each carrying an integer type plus an image
 * URL and a text, each with its own integer display flag.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class AuthenticationGuideActivityRule extends ResponseDataBean<List<AuthenticationGuideActivityRule.PayloadBean>> {

    @Data
    public static class PayloadBean {
        private int type;
        private int imageDisplayFlag;
        private String imageUrl;
        private int textDisplayFlag;
        private String text;
    }
}
