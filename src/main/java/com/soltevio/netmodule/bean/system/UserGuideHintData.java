/*
 * A response bean whose payload carries a title, an icon, a target and an action, bound as
 * ResponseDataBean's type argument.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import lombok.Data;

public class UserGuideHintData extends ResponseDataBean<UserGuideHintData.PayLoad> {
    /**
     * Lombok generates accessors only for this nested payload, not for the outer class.
     */
    @Data
    public static class PayLoad {
        private String title;
        private String icon;
        private TargetBean target;
        private ActionBean action;
    }
}
