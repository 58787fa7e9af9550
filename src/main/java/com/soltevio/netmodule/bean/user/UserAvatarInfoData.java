/*
 * Models an avatar response whose PayloadBean carries the user's nickname, gender and a list of
 * AvatarList entries; Lombok @Data generates accessors for both nested classes.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class UserAvatarInfoData extends ResponseDataBean<UserAvatarInfoData.PayloadBean> {

    @lombok.Data
    public static class PayloadBean {
        private String userId;
        private String nickName;
        private int gender; // 性别
        private List<AvatarList> avatarList;    // 头像列表
    }

    @lombok.Data
    public static class AvatarList {
        /**
         * Reads false when unset, as type reads 0.
         */
        private boolean checked;
        private String id;
        private int type;
        private String url; // 头像路径
    }
}
