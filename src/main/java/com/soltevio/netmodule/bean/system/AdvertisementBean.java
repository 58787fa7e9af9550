/*
 * Response type whose payload holds a list of advertisements, each with an id, full and strip
 * picture URLs, details, name, sort and status strings.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class AdvertisementBean extends ResponseDataBean<AdvertisementBean.PayloadBean> {
    /**
     * The nested class is named Data, which would shadow a plain Data annotation inside this
     * class, so Lombok's annotation is written in full.
     */
    @lombok.Data
    public static class Data {
        private String id;
        private String fullPicUrl;
        private String stripPicUrl;
        private String details;
        private String name;
        private String sort;
        private String status;
    }

    @lombok.Data
    public static class PayloadBean {
        /**
         * The element type is qualified as AdvertisementBean.Data, which here means the nested
         * class, not Lombok's annotation.
         */
        private List<AdvertisementBean.Data> list;
    }
}
