/*
 * Abstract base activity for the standard and express authentication flows. It holds the current
 * flow type, the back-action and permission-request constants, and a set of request-id fields that
 * start null. Subclasses supply the page navigation (first, second, previous, next, last), the
 * fragment list, event setup and the permission request.
 */
package com.rental.personal.activity;

import android.support.v4.app.Fragment;

import com.rental.theme.activity.JStructsBase;

import java.util.List;

/**
 * 标准认证和极速认证抽象基类
 */
public abstract class AutoIdentifyBaseActivity extends JStructsBase {

    /**
     * 标准认证的标志
     */
    public static final int TYPE_STANDARD_IDENTIFY = 0;
    /**
     * 极速认证的标志
     */
    public static final int TYPE_TEMPORARY_IDENTIFY = 1;

    /**
     * Starts as the standard flow until a subclass switches it to TYPE_TEMPORARY_IDENTIFY.
     */
    public int currentType = TYPE_STANDARD_IDENTIFY;

    /**
     * scan face
     */
    public final int TYPE_BACK_SCAN_FACE = 0X0;

    /**
     * back common
     */
    public final int TYPE_BACK_COMMON = 0X1;

    /**
     * back alert
     */
    public final int TYPE_BACK_ALERT = 0X2;

    /**
     * Request code a subclass can pass when it asks for camera and storage permissions.
     */
    public final int CAMERA_AND_WRITE_PERMISSION_REQUEST_CODE = 100;

    /**
     * Subclasses set up their events here for the given int type.
     */
    public abstract void initEvent(int type);

    public abstract void firstPage();

    public abstract void secondPage();

    public abstract void previousPage();

    public abstract void nextPage();

    public abstract void lastPage();

    /**
     * The fragments that the page navigation methods move between.
     */
    public abstract List<Fragment> getFragments();

    /**
     * Public, mutable request-id fields, all null until set from outside this class.
     */
    public String clickFrontIdCardRequestId = null;
    public String clickBackIdCardRequestId = null;
    public String clickScanFaceRequestId = null;
    public String clickFrontDriverCardRequestId = null;
    public String clickBackDriverCardRequestId = null;
    public String clickSubmitRequestId = null;
    public String clickNextActionRequestId = null;
    public String clickContinueActionRequestId = null;
    public String scanWithOcrFrontIdCardRequestId = null;
    public String scanWithOcrBackIdCardRequestId = null;
    public String scanWithOcrFrontDriverCardRequestId = null;
    public String scanWithOcrBackDriverCardRequestId = null;

    /**
     * 请求相关权限
     */
    public abstract void requestPhonePerm(StandardAutoAuthenticationActivity.DetectCallBack callBack);
}
