/*
 * Describes a response whose data is a list of interstitial entries, each with an id, a route
 * target and action, share text and an image, and content strings; Lombok generates the accessors.
 */
package com.soltevio.netmodule.bean.popularize;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

public class InterstitialBean extends ResponseDataBean<List<InterstitialBean.PayloadBean>> {

    @Data
    public static class PayloadBean {

        private String adId;
        private TargetBean target;
        private ActionBean action;
        private ShareBean share;
        /**
         * Nothing here checks the format of these strings.
         */
        private List<String> adContent;

        @Data
        public static class ShareBean {

            private String image;
            private String title;
            private String description;
        }
    }

}
