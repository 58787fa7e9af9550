/*
 * Models a response whose payload is a list of per-city entries, each pairing a city id with one
 * object of switch values. Lombok's @Data generates accessors, equals, hashCode and toString for
 * both nested classes.
 */
package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * The nested classes are static, so they can be created without an enclosing FutureSwitch
 * instance.
 */
public class FutureSwitch extends ResponseDataBean<List<FutureSwitch.PayloadBean>> {

    @Data
    public static class PayloadBean {

        private String cityId;
        /**
         * Holds the switch values that apply to the city named by cityId.
         */
        private SwitchesBean switches;
    }

    @Data
    public static class SwitchesBean {

        //***************************关于预授权**********************************

        private Integer rentalSwitch;            //取车预授权
        private Integer provisionalPassSwitch;    //违章预授权
        /**
         * 预约还车预授权
         */
        private Integer reservationSwitch;
        /**
         * Every switch is a boxed Integer, so an unset value stays null rather than 0 and must be
         * checked before unboxing.
         */
        private Integer newReservationSwitch;   //租车和取车预约
        //***************************关于预授权*************************************


        private Integer carSale;
        /**
         * 试乘试驾
         */
        private Integer testDrive;
        private Integer chargeSwitch;
        /**
         * 芝麻信用
         */
        private Integer sesameCredit;
        private Integer rentalPreLicensing;
        private Integer bookPreLicensing;
        /**
         * 车主退款
         */
        private Integer refund;
        /**
         * 车辆估值
         */
        private Integer valuationPackage;
        /**
         * 归还提醒
         */
        private Integer carReminder;
        /**
         * 最大公里数
         */
        private Integer maxKm;
        /**
         * 用车卫生
         */
        private Integer disinfection;
        /**
         * 操作指引
         */
        private Integer operationGuide;
        /**
         * 优惠券前置
         */
        private Integer discountPrepose;
        /**
         * 车主共享
         */
        private Integer shareCarSwitch;


    }
}
