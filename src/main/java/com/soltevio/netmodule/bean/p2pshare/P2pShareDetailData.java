/*
 * Response type for share details. Its payload class is named PayloadEntity, not PayloadBean, and
 * holds a page URL, a title, a description and a share image.
 */
package com.soltevio.netmodule.bean.p2pshare;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class P2pShareDetailData extends ResponseDataBean<P2pShareDetailData.PayloadEntity> {
    @Data
    public static class PayloadEntity {
        private String p2pH5Url;
        private String shareTitle;
        private String shareDescription;
        private String imageShare;
    }
}
