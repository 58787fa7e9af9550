/*
 * Chooses which certification page to open and passes it a Bundle holding the title-right text
 * code. The automatic or manual route set comes from AppContext.isAutoIdentify unless a caller
 * supplies the flag. For licence pages, an audit status of NOT_AUDIT or AUDIT_FAIL shows a prompt
 * and opens the identity page instead. Other statuses add the overdue-edit flag and open the
 * licence page. Every other licence overload ends in the four-argument method, with defaults of
 * NONE, ALREADY_AUDIT and false.
 */
package com.rental.personal.router;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.rental.personal.enu.PersonalAudit;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.setting.AppContext;

public class CertificationRouter {

    /**
     * Bundle key holding titleRightTextType.getCode() for every route that attaches the bundle.
     */
    public final static String TITLE_RIGHT_TEXT_TYPE = "TITLE_RIGHT_TEXT_TYPE";
    /**
     * Bundle key for the overdue-edit flag, set only on routes that reach a licence page.
     */
    public final static String OVER_DUE_ENABLE_FOR_DRIVER = "OVER_DUE_ENABLE_FOR_DRIVER";
    //页面签名来源
    public final static int FROM_MY_PAGE = 1;

    /**
     * Used both to start routes and as the context for JMessageNotice prompts.
     */
    private Context context;

    public CertificationRouter(Context context) {
        this.context = context;
    }

    /**
     * 跳转至身份认证页面
     */
    public void goToIdentityAuthenticationPage() {
        // NONE is the default title-right text type for callers that pass none.
        goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType.NONE);
    }

    /**
     * 跳转至身份认证页面
     *
     * @param titleRightTextType 标题栏右侧的文本的信息 {@link UserIdentifyTitleRightTextType}
     */
    public void goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType titleRightTextType) {
        // The static flag is read at call time, so changing it affects the next navigation.
        boolean isAutoIdentify = AppContext.isAutoIdentify;
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RIGHT_TEXT_TYPE, titleRightTextType.getCode());
        if (isAutoIdentify) {
            Router.build("autoUserIdentifyAction")
                    .with(bundle)
                    .go(context);
        } else {
            Router.build("artificialCardCertificationActivity")
                    .with(bundle)
                    .go(context);
        }
    }

    /**
     * 跳转到驾照认证界面，是否自动认证取 AppContext.isAutoIdentify
     *
     * @param auditStatus         PersonalAudit 中定义的认证状态
     * @param isOverdueEnable     true表示用户可以修改过期信息
     * @param titleRightTextType  标题栏右侧的文本的信息 {@link UserIdentifyTitleRightTextType}
     */
    public void goToDriverCertificationPage(int auditStatus, boolean isOverdueEnable,
                                            UserIdentifyTitleRightTextType titleRightTextType) {
        // Reads the static flag on each call, like the identity page method.
        goToDriverCertificationPage(AppContext.isAutoIdentify, auditStatus, isOverdueEnable, titleRightTextType);
    }

    /**
     * 跳转到驾照认证界面；身份认证未通过或认证失败时提示并跳转到身份认证页面
     *
     * @param isAutoIdentify  是否自动认证
     * @param auditStatus         PersonalAudit 中定义的认证状态
     * @param isOverdueEnable     true表示用户可以修改过期信息
     * @param titleRightTextType  标题栏右侧的文本的信息 {@link UserIdentifyTitleRightTextType}
     */
    public void goToDriverCertificationPage(boolean isAutoIdentify, int auditStatus, boolean isOverdueEnable,
                                            UserIdentifyTitleRightTextType titleRightTextType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RIGHT_TEXT_TYPE, titleRightTextType.getCode());

        if (isAutoIdentify) {
            // Example: an auditStatus equal to AUDIT_FAIL's code shows the prompt and opens
            // autoUserIdentifyAction without the bundle, so the title-right code is not passed.
            if (auditStatus == PersonalAudit.NOT_AUDIT.getCode() || auditStatus == PersonalAudit.AUDIT_FAIL.getCode()) {
                new JMessageNotice(context, "请先进行身份认证").show();
                Router.build("autoUserIdentifyAction").go(context);
            } else {
                //设置驾驶证信息过期情况下是否可编辑
                bundle.putBoolean(OVER_DUE_ENABLE_FOR_DRIVER, isOverdueEnable);
                Router.build("autoDriverLicenseAction")
                        .with(bundle)
                        .go(context);
            }
        }else{
            // The same status rule on the manual route, sending blocked users to
            // artificialCardCertificationActivity.
            if (auditStatus == PersonalAudit.NOT_AUDIT.getCode() || auditStatus == PersonalAudit.AUDIT_FAIL.getCode()) {
                new JMessageNotice(context, "请先进行身份认证").show();
                Router.build("artificialCardCertificationActivity").go(context);
            }else{
                bundle.putBoolean(OVER_DUE_ENABLE_FOR_DRIVER, isOverdueEnable);
                Router.build("artificialDriveCertificationActivity").with(bundle).go(context);
            }
        }
    }

    /**
     * 跳转到驾照认证界面
     *
     * @param auditStatus        PersonalAudit 中定义的认证状态
     * @param isOverdueEnable          true表示用户可以修改过期信息
     */
    public void goToDriverCertificationPage(int auditStatus, boolean isOverdueEnable) {
        // Delegates through the three-argument overload, which adds the static auto flag.
        goToDriverCertificationPage(auditStatus, isOverdueEnable, UserIdentifyTitleRightTextType.NONE);
    }

    /**
     * 跳转到驾照认证界面，按身份认证已通过处理
     */
    public void goToDriverCertificationPage() {
        // Passing ALREADY_AUDIT's code skips the identity check, so this always reaches a licence
        // page, with overdue editing off.
        goToDriverCertificationPage(PersonalAudit.ALREADY_AUDIT.getCode(), false, UserIdentifyTitleRightTextType.NONE);
    }

    /**
     * 跳转到驾照认证界面，按身份认证已通过处理
     *
     * @param titleRightTextType  标题栏右侧的文本的信息 {@link UserIdentifyTitleRightTextType}
     */
    public void goToDriverCertificationPage(UserIdentifyTitleRightTextType titleRightTextType) {
        goToDriverCertificationPage(PersonalAudit.ALREADY_AUDIT.getCode(), false, titleRightTextType);
    }




}
