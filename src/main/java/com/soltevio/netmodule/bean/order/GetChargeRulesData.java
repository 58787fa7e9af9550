/*
 * Response type whose payload is a list of PayLoad entries. Each entry holds a begin, an end, a
 * price and a cover charge, all kept as strings.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class GetChargeRulesData extends ResponseDataBean<List<GetChargeRulesData.PayLoad>> {
    @Data
    public static class PayLoad {
        private String begin;
        private String end;
        private String price;
        private String coverCharge;
    }
}
