package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.map.City;

import java.util.List;

import lombok.Data;

public class City extends ResponseDataBean<List<City.PayloadBean>> {
    @Data
    public static class Children {
        private com.soltevio.netmodule.bean.Probes.P135 id;
        private com.soltevio.netmodule.bean.Probes.P136 name;
        private com.soltevio.netmodule.bean.Probes.P137 remarks;
        private com.soltevio.netmodule.bean.Probes.P138 pictureUrl;
        private com.soltevio.netmodule.bean.Probes.P139 serviceTel;
    }
    @Data
    public static class PayloadBean {
        private List<City.Children> children;
    }
}
