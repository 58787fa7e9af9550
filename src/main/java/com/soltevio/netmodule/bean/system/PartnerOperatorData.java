/*
 * Response type whose payload is a list of PartnerBean entries, each an id and a name, both kept
 * as strings.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PartnerOperatorData extends ResponseDataBean<PartnerOperatorData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<PartnerBean> partnerList;
    }

    @Data
    public static class PartnerBean {
        private String id;
        private String name;
    }
}
