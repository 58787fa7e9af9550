/*
 * Holds a response whose payload is a flat set of configurable strings for the app. These strings
 * are the return-vehicle screen's text, colors and background image, plus prompt texts for minimum
 * charge, balance, expiring amounts, user deletion, destination search and real-name photo hints.
 * Every payload field is a String, so values such as the recommended-event distance are carried as
 * text.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * The generic argument ties the inherited payload type to the nested PayLoad class.
 */
public class AppStyleData extends ResponseDataBean<AppStyleData.PayLoad> {


    @Data
    public class PayLoad {
        /**
         * 使用说明内容
         */
        private String infoReturnVehicleContent;
        /**
         * 还车确认弹窗 提示内容
         */
        private String confirmReturnVehicleContent;
        /**
         * 还车界面文字颜色
         */
        private String returnVehicleCharacterColor;
        /**
         *还车界面图标颜色
         */
        private String returnVehicleGraphColor;
        /**
         *还车背景图片地址
         */
        private String returnVehicleBgImgUrl;
        /**
         * 还车界面底部浮层背景颜色
         */
        private String returnVehicleShopBgColor;
        /**
         *  取车按钮文字颜色
         */
        private String pickupVehicleButColor;
        /**
         * 删除用户提示文案
         */
        private String deleteUserRemindText;
        /**
         * 确认用车界面 最低消费提示文案
         */
        private String confirmVehicleMinChareRemindText;
        /**
         * 费用明细最低消费提示文案
         */
        private String minChargeDetailRemindText;
        /**
         * 最低消费提示文案
         */
        private String minChargePopText;
        /**
         * 余额提示文案
         */
        private String balanceDesc;
        /**
         * 目的地搜索界面相同取车点提示
         */
        private String destinationSearchPageSamePickupCarHint;
        /**
         * 即将过期的金额文案
         */
        private String expireSoonBanlanceText;
        /**
         * 目的地搜索推荐活动展示距离
         */
        private String recommendedEventDistanceConfig;
        /**
         * 更换实名信息提示图片地址(已认证用户)
         */
        private String cooperativeUserPhotoUrlConfig;
        /**
         * 更换实名信息提示图片地址(未认证用户)
         */
        private String nonCooperativeUserPhotoUrlConfig;
        /**
         * 放心出行服务条款
         */
        private String worryFreeTravelClauseConfig;
    }


}
