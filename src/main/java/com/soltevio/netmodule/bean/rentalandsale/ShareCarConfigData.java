/*
 * Response bean for the carpool configuration call. Its payload holds a list of per-city entries,
 * each pairing a cityId with an integer typeValue, plus a sharedIcon string.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * @description @备注 获取拼车配置数据
 */

public class ShareCarConfigData extends ResponseDataBean<ShareCarConfigData.PayloadBean> {

    /**
     * payload : {"list":[],"sharedIcon":""}
     */

    @Data
    public static class PayloadBean {
        private List<ShareCarStatus> list;
        private String sharedIcon;
    }

    @Data
    public static class ShareCarStatus {
        private String cityId;
        private int typeValue;
    }

}
