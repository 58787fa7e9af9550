/*
 * Models a user profile response: User fixes ResponseDataBean's type parameter to PayloadBean, a
 * Lombok @Data holder of verification flags, identity data, balance and enterprise verification
 * fields, with generated accessors, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.system.AuthenticationGuideActivityRule;

import java.util.List;

public class User extends ResponseDataBean<User.PayloadBean> {

    @lombok.Data
    public static class PayloadBean {
        private String auditFlag;   // 认证标识
        /**
         * These int flags read 0 when unset, unlike the String flags, which read null.
         */
        private int drivingLicenseAuditFlag;    // 驾驶证认证标识
        private int idcardAuditFlag;    // 身份证认证标识
        private String drivingLicenseExpiryFlag;    // 驾驶证是否过期标志
        private String idCardNumber;    // 身份证号
        private String hkcoin;  // 航快币
        private String userId;  // 用户Id
        private double accountBalance;  // 余额
        private int cancelCnt;  // 取消订单次数
        private String name;    // 姓名
        private String idCardBackUrl;   // 身份证背面
        private String idCardUrl;   // 身份证正面
        private String enterpriseAuthFlg;   // 认证状态
        private String enterpriseAuthImgUrl;    // 认证图片地址
        private String enterpriseAuthImgUrlHistory; // 历史认证图片地址
        private int businessLicenceAudit;   // 营业执照认证标识
        /**
         * Element type is shared with AuthenticationGuideActivityRule's payload.
         */
        private List<AuthenticationGuideActivityRule.PayloadBean> authenticationGuideActivityRule;   // 认证引导活动规则
    }
}
