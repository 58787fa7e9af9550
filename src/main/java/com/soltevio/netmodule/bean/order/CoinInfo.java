/*
 * Models a coin information response whose payload, typed into the generic response base, groups
 * three sections: a coin balance block made of title strings, plus a mall block and a help block
 * that each pair a title with route target and action beans.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import lombok.Data;

public class CoinInfo extends ResponseDataBean<CoinInfo.PayloadBean> {

    @Data
    public static class PayloadBean {
        private HkrCoinInfoDataBean hkrCoinInfoData;
        private MallInfoDataBean mallInfoData;
        private HelpInfoDataBean helpInfoData;
    }

    @Data
    public static class HkrCoinInfoDataBean {

        private String title;
        private String hkrCoinAmountTitle;
        /**
         * Stored as a String, unlike the double coin fields of the price calculation payload.
         */
        private String hkrCoinAmount;
        private String hkrCoinRecordTitle;
    }

    @Data
    public static class MallInfoDataBean {
        private String title;
        private TargetBean target;
        private ActionBean action;
    }

    @Data
    public static class HelpInfoDataBean {
        private String title;
        private TargetBean target;
        private ActionBean action;
    }
}
