package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class AdvertiseListData extends ResponseDataBean<AdvertiseListData.Data> {
    @lombok.Data
    public static class Data {
        private List<AdvertiseListData.Data> list;
        private com.soltevio.netmodule.bean.Probes.P472 stripPicUrl;
        private com.soltevio.netmodule.bean.Probes.P473 details;
        private com.soltevio.netmodule.bean.Probes.P474 name;
    }
}
