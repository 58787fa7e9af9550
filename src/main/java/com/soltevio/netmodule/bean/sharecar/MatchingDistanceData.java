/*
 * Puts a list of entries, each pairing distance text with a description, inside the generic
 * ResponseDataBean envelope.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class MatchingDistanceData extends ResponseDataBean<List<MatchingDistanceData.PayloadBean>> {

    @Data
    public static class PayloadBean {
        private String distance;
        private String description;
    }

}
