/*
 * Response whose payload is a list of groups. Each group holds children with an id, name, remarks,
 * picture URL and service telephone.
 */
package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class City extends ResponseDataBean<List<City.PayloadBean>> {
    @Data
    public static class Children {
        private String id;
        private String name;
        private String remarks;
        private String pictureUrl;
        private String serviceTel;
    }

    @Data
    public static class PayloadBean {
        /**
         * Children is a sibling class; it is not nested inside PayloadBean.
         */
        private List<City.Children> children;
    }
}
