/*
 * Response type whose payload holds a list of advertisements, each with a strip picture URL,
 * details and a name.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class AdvertiseListData extends ResponseDataBean<AdvertiseListData.PayloadBean> {
    /**
     * The nested class is named Data, which shadows Lombok's annotation inside this class, so the
     * annotation is written out in full as lombok.Data.
     */
    @lombok.Data
    public static class Data {
        private String stripPicUrl;
        private String details;
        private String name;
    }

    @lombok.Data
    public static class PayloadBean {
        private List<Data> list;
    }
}
