/*
 * Models the response for confirming a shared ride. The payload holds landing-page text, image and
 * jump URLs, tip strings and a rule link, plus a day, hour and minute tree of selectable slots.
 * Each SharedChoiceDayConfig lists SharedChoiceDateHours, and each of those lists
 * SharedChoiceDateMin entries carrying one slot's timestamp and formatted text.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ShareCarConfirmData extends ResponseDataBean<ShareCarConfirmData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * 用户当前可以选择的半小时时段
         */
        private List<SharedChoiceDayConfig> sharedChoiceDateConfig;
        /**
         * 可选时间范围落地页文案
         */
        private String optionalRangeText;
        /**
         * 落地页背景图片URL
         */
        private String bgImgUrl;

        /**
         * 手绘底图 获取更多手绘图跳转H5
         */
        private String bgImgJumpUrl;

        /**
         * 手绘底图 选择时间更多跳转
         */
        private String moreJumpUrl;

        /**
         * 提示配置
         */
        private List<String> tipsConfigs;

        /**
         * 拼出行规则说明
         */
        private String ruleDesUrl;
    }

    @Data
    public static class SharedChoiceDayConfig {
        /**
         * 日期text
         */
        private String dayText;
        /**
         * The list has no initializer, so it stays null unless the response fills it, and a caller
         * walking down from a day to its hours should expect that.
         */
        private List<SharedChoiceDateHours> sharedChoiceDateHours;
    }

    @Data
    public static class SharedChoiceDateHours {
        /**
         * 小时text
         */
        private String hourText;
        private List<SharedChoiceDateMin> sharedChoiceDateMin;
    }

    @Data
    public static class SharedChoiceDateMin {
        /**
         * 分钟text   00 或 30
         */
        private String minText;
        /**
         * 该天时间戳
         */
        private long timeVal;
        /**
         * 按照yyyy-MM-dd HH:mm:ss 拼出的时间text
         */
        private String timeText;
    }
}
