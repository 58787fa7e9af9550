/*
 * Typed response for one device's current fragrance state, giving ResponseDataBean a payload with
 * the switch, the active fragrance, the spray count and the list of fragrance entries defined in
 * FragranceData.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.FragranceData;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class CurFragranceData extends ResponseDataBean<CurFragranceData.PayloadBean>{



    @Data
    public class PayloadBean implements Serializable{

        /**
         * 设备id
         */
        private String devId;
        /**
         * 香氛开关 0关  1开
         */
        private int fragranceSwitch;
        /**
         * 香氛名称
         */
        private String curtFragranceName;
        /**
         * 喷香次数
         */
        private int curtFragranceNumber;
        /**
         * 香氛组
         */
        private List<FragranceData.PayloadBean> fragranceData;



    }
}
