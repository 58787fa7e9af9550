/*
 * Response envelope whose payload is a list of items, each holding only a url.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BranchOverallData extends ResponseDataBean<List<BranchOverallData.PayLoad>> {
    @Data
    public static class PayLoad {
        private String url;
    }
}
