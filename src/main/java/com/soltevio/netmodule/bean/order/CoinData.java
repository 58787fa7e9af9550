package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CoinData extends ResponseDataBean<CoinData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<CoinData.PayloadBean.ListEntity> list;
        private com.soltevio.netmodule.bean.Probes.P189 totalPages;
        @Data
        public static class ListEntity {
            private com.soltevio.netmodule.bean.Probes.P190 createdAt;
            private com.soltevio.netmodule.bean.Probes.P191 sourceType;
            private com.soltevio.netmodule.bean.Probes.P192 coinCount;
            private com.soltevio.netmodule.bean.Probes.P193 balance;
        }
    }
}
