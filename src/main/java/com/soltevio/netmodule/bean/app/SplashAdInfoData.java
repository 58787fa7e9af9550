/*
 * Models a response whose payload is a list of splash ad entries, each with an id, target, action,
 * a list of content strings and an int showTime.
 */
package com.soltevio.netmodule.bean.app;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

public class SplashAdInfoData extends ResponseDataBean<List<SplashAdInfoData.PayloadBean>> {

    @Data
    public static class PayloadBean {

        private String adId;
        private TargetBean target;
        private ActionBean action;
        private List<String> adContent;
        private int showTime;

    }
}
