/*
 * Response bean for the looping match call. Unlike the other beans, its payload is itself a List
 * of flat PayloadBean passenger records.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description @备注 开始循环匹配，获取本地数据，先向后台进行匹配，
 * 此列表乘客跟司机查看配对到的列表乘客相同
 */

public class StartLoopShareCarMatchData extends ResponseDataBean<List<StartLoopShareCarMatchData.PayloadBean>> {

    @Data
    public static class PayloadBean implements Serializable {
        private String createTime;
        /**
         * Here deduct is an int and peopleNum a String, while CarpoolMatchPayloadBean uses Double
         * and int, so copying values between the two beans needs conversion.
         */
        private int deduct;
        private String demandId;
        private String endPosName;
        private String peopleNum;
        private String phoneNo;
        private String realName;
        private String startPosName;
        private String userId;
    }
}
