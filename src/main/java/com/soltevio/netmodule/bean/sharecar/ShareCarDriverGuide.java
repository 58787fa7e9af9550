/*
 * Models a driver-guide response whose payload pairs an integer authentication code with a
 * background image URL, with Lombok @Data generating the accessors.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ShareCarDriverGuide extends ResponseDataBean<ShareCarDriverGuide.PayloadBean> {

    @Data
    public static class PayloadBean {
        /**
         * 认证编码
         */
        private int authCode;
        /**
         * 背景图片
         */
        private String bgImgUrl;
    }

}
