/*
 * Models the opening-ad response: the base response wraps a list of payload entries, each naming
 * an ad platform, an ad id, an adType and sub ad ids.
 */
package com.soltevio.netmodule.bean.app;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 开屏广告
 */

public class AdInfoData extends ResponseDataBean<List<AdInfoData.PayloadBean>> {
    @Data
    public static class PayloadBean {
        /**
         * platformId : 1
         * platformName : adTopOn
         * adId : xxx
         * adType: 0、页面打开1、进前台时打开
         * subAdIds : {"1":"sceneXXX","2":"scene"}
         */
        private int platformId;
        private String platformName;
        private String adId;
        private int adType;
        /**
         * Keyed by integer, as in the sample above where 1 and 2 map to scene names.
         */
        private Map<Integer, String> subAdIds;
    }
}
