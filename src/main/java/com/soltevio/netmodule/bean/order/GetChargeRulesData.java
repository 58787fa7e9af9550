package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class GetChargeRulesData extends ResponseDataBean<GetChargeRulesData.PayLoad> {
    @Data
    public static class PayLoad {
        private com.soltevio.netmodule.bean.Probes.P288 begin;
        private com.soltevio.netmodule.bean.Probes.P289 end;
        private com.soltevio.netmodule.bean.Probes.P290 price;
        private com.soltevio.netmodule.bean.Probes.P291 coverCharge;
    }
}
