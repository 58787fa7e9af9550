/*
 * Models a response whose payload is a single object holding a user profile block plus a
 * horizontal and a vertical list of entries, each carrying a TargetBean and ActionBean pair;
 * Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.app;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

/**
 * The type argument sets the ResponseDataBean payload to one PayloadBean, not a list as in the
 * sibling response classes.
 */
public class LeftSilderData extends ResponseDataBean<LeftSilderData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private UserInfoDataBean userInfoData;

        private List<HorizontalListDataBean> horizontalListData;

        private List<VerticalListDataBean> verticalListData;

        @Data
        public static class UserInfoDataBean {
            private String userId;
            private String userAvatar;
            private String phoneNo;
            private TargetBean target;
            private ActionBean action;
            private String nickName;
        }

        @Data
        public static class HorizontalListDataBean {
            private String icon;
            private String title;
            private TargetBean target;
            private ActionBean action;
        }

        /**
         * Adds highlight, guide and status text to the icon, title, target and action fields of
         * the horizontal entries.
         */
        @Data
        public static class VerticalListDataBean {
            private String icon;
            private String title;
            private String highlight;
            private String guideContent;
            private String statusContent;
            private TargetBean target;
            private ActionBean action;
        }
    }
}
