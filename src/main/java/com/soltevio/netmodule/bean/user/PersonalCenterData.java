/*
 * Describes the personal-center response: its generic payload holds one user-info block and two
 * lists of entries, and both the user info and each entry carry a target and an action bean from
 * the route package.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

/**
 * 个人中心数据
 */
public class PersonalCenterData extends ResponseDataBean<PersonalCenterData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private UserInfoDataBean userInfoData;
        /**
         * Both lists share ListDataBean, so horizontal and vertical entries carry identical
         * fields.
         */
        private List<ListDataBean> horizontalListData;
        private List<ListDataBean> verticalListData;
    }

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
    public static class ListDataBean {
        private String icon;
        private String title;
        private String highlight;
        private String guideContent;
        private String statusContent;
        private TargetBean target;
        private ActionBean action;
    }
}
