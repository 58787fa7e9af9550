/*
 * Turns named screen events into behaviour records uploaded through an AppBaseActivity's
 * uploadNativeBehavior, one upload per event. Splash-ad events go straight to the activity they
 * are given, under the fixed splash page code. Every other event goes through grab, which picks a
 * recording activity with recorder and a page name with pageName, then packs paired key and value
 * arrays through getArg. When no AppBaseActivity can be found, the event is dropped without error.
 * The only state is the single lazily created instance, so events may be recorded in any order.
 */
package com.rental.log.handler;

import android.support.v4.app.Fragment;

import com.rental.log.data.behavior.GrabNearShopData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.setting.LogContext;
import com.soltevio.netmodule.bean.system.UserNativeBehaviorParam;

import java.util.List;

/**
 * Records what the user meets and does on the screens as behaviour actions. Action ids are the
 * page code with the action number in the last three digits. The other grab events are recorded
 * the same way under the screen's (or fragment's) class name as page and the event's name as
 * action, with the given values as arguments; "page" is the activity or fragment the user is on
 * (else the current activity records it).
 */
public class DataGrabHandler {
    /**
     * The splash action ids below are this value plus 1 to 5; for example, a click is 1000000000 +
     * 3 = 1000000003.
     */
    private static final String PAGE_SPLASH = "1000000000";//开屏页
    /**
     * Set by the first getInstance call and never cleared afterwards.
     */
    private static DataGrabHandler instance;

    /**
     * Private, so getInstance is the only way to obtain the handler.
     */
    private DataGrabHandler() {
    }

    /**
     * Synchronized so that two threads arriving together cannot both see null and build two
     * instances; every later call takes the lock and returns the same object.
     */
    public static synchronized DataGrabHandler getInstance() {
        if (instance == null) {
            instance = new DataGrabHandler();
        }
        return instance;
    }

    /**
     * Splash events bypass recorder. The activity passed in is used directly by splashAction, so
     * it must not be null, and there is no fallback to LogContext. A successful load is recorded
     * as browse with action id 1000000001.
     */
    public void onSplashAdLoadSucceeded(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000001", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    /**
     * A failed load is action 2 under the splash page and is also counted as browse.
     */
    public void onSplashAdLoadFailed(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000002", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    /**
     * Click (action 3) and dismiss (action 5) are the only splash events recorded as triggers.
     */
    public void onSplashAdClicked(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000003", UserNativeBehaviorParam.TYPE_TRIGGER, source, positionId);
    }

    /**
     * Exposure is action 4 and is recorded as browse, like a successful load.
     */
    public void onSplashAdExposure(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000004", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    /**
     * As with every splash event, source and positionId travel as the arguments adSource and
     * adPositionId.
     */
    public void onSplashAdDismiss(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000005", UserNativeBehaviorParam.TYPE_TRIGGER, source, positionId);
    }

    /**
     * An event named by the caller, with its arguments already as a JSON text.
     */
    public void uploadGrowing(Object page, String event, String args) {
        // Uses the same activity lookup as grab: a null page, a detached fragment or another
        // object falls back to LogContext.availableActivity, and the event is dropped if that is
        // not an AppBaseActivity either.
        AppBaseActivity activity = recorder(page);
        if (activity != null) {
            // The type comes from the event's suffix. "home_browse" is recorded as browse, while
            // "home_click" or a null event is recorded as a trigger. A null or empty args becomes
            // "{}", so the record always carries a JSON object; any other args is passed on as
            // given, without going through getArg.
            activity.uploadNativeBehavior(pageName(page, activity), event,
                    event != null && event.endsWith("_browse") ? UserNativeBehaviorParam.TYPE_BROWSE : UserNativeBehaviorParam.TYPE_TRIGGER,
                    "", args == null || args.isEmpty() ? "{}" : args);
        }
    }

    /**
     * Each grab-based method records its action under its own method name, so renaming a method
     * without its string leaves records unchanged. Here args is one caller-built string stored
     * under the key "args".
     */
    public void browseAdvertisementDetailsPageDataGrab(Object page, String args) {
        grab(page, "browseAdvertisementDetailsPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    /**
     * advertisements is taken as a plain Object; how it appears in the arguments is decided by
     * getArg.
     */
    public void browseAdvertisementPageDataGrab(Object page, Object advertisements) {
        grab(page, "browseAdvertisementPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"advertisements"}, new Object[]{advertisements});
    }

    /**
     * This and the next two browse events each carry a single caller-built string under "args".
     */
    public void browseMyBalancePageDataGrab(Object page, String args) {
        grab(page, "browseMyBalancePageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    public void browseMyInfoDataGrab(Object page, String args) {
        grab(page, "browseMyInfoDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    public void browseRechargePageDataGrab(Object page, String args) {
        grab(page, "browseRechargePageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    public void browseRechargeableCardSuccessPageDataGrab(Object page, String args) {
        grab(page, "browseRechargeableCardSuccessPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    /**
     * Recorded as browse, not trigger, with null keys and values passed to getArg as they are.
     */
    public void checkCertifiedPacket(Object page) {
        grab(page, "checkCertifiedPacket", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * Click events like this one are triggers with no arguments; only the action string tells them
     * apart.
     */
    public void clickAbandonAuthenticationDialogCancelBtn(Object page) {
        grab(page, "clickAbandonAuthenticationDialogCancelBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAbandonAuthenticationDialogConfirmBtn(Object page) {
        grab(page, "clickAbandonAuthenticationDialogConfirmBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickActiveDataGrab(Object page) {
        grab(page, "clickActiveDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * targetKey is the only argument; a null targetKey is still passed on inside the values array.
     */
    public void clickAdvertisementItemActionDataGrab(Object page, String targetKey) {
        grab(page, "clickAdvertisementItemActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"targetKey"}, new Object[]{targetKey});
    }

    public void clickArtificialDialogCancelBtn(Object page) {
        grab(page, "clickArtificialDialogCancelBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickArtificialDialogConfirmBtn(Object page) {
        grab(page, "clickArtificialDialogConfirmBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * Keys and values are paired by position, so requestId must stay first in both arrays and
     * source second.
     */
    public void clickAuthNowButton(Object page, String requestId, String source) {
        grab(page, "clickAuthNowButton", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId", "source"}, new Object[]{requestId, source});
    }

    /**
     * Takes no page, so recorder(null) uses LogContext.availableActivity, and pageName names that
     * activity's class. code is boxed to an Integer inside the values array.
     */
    public void clickAuthNowForResult(int code, String message) {
        grab(null, "clickAuthNowForResult", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"code", "message"}, new Object[]{code, message});
    }

    public void clickAutoAbandonAuthenticationBtn(Object page) {
        grab(page, "clickAutoAbandonAuthenticationBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoAuthenticationIdBackPhoto(Object page) {
        grab(page, "clickAutoAuthenticationIdBackPhoto", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoAuthenticationIdFrontPhoto(Object page) {
        grab(page, "clickAutoAuthenticationIdFrontPhoto", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoAuthenticationSkipBtn(Object page) {
        grab(page, "clickAutoAuthenticationSkipBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoDrivePageBackBtn(Object page) {
        grab(page, "clickAutoDrivePageBackBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoIdPageBackBtn(Object page) {
        grab(page, "clickAutoIdPageBackBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickAutoIdPageToArtificialBtn(Object page) {
        grab(page, "clickAutoIdPageToArtificialBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * The recorded action keeps the method's exact spelling, with requestId as its only argument.
     */
    public void clickAutoIdPateNextStepBtn(Object page, String requestId) {
        grab(page, "clickAutoIdPateNextStepBtn", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId"}, new Object[]{requestId});
    }

    /**
     * count is autoboxed to an Integer in the values array.
     */
    public void clickAvailableCoupon(Object page, int count) {
        grab(page, "clickAvailableCoupon", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"count"}, new Object[]{count});
    }

    public void clickBackActionForMyBalancePageDataGrab(Object page) {
        grab(page, "clickBackActionForMyBalancePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackActionForRechargePageDataGrab(Object page) {
        grab(page, "clickBackActionForRechargePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackBtn(Object page) {
        grab(page, "clickBackBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackDataGrabForUserInfo(Object page) {
        grab(page, "clickBackDataGrabForUserInfo", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackForExpiringSoonBalancePageDataGrab(Object page) {
        grab(page, "clickBackForExpiringSoonBalancePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackForRechargeableCardPageDataGrab(Object page) {
        grab(page, "clickBackForRechargeableCardPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBackForRechargeableCardSuccessPageDataGrab(Object page) {
        grab(page, "clickBackForRechargeableCardSuccessPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * This event and the next two balance events take no page. They are always attributed to
     * LogContext.availableActivity and are skipped when it holds no AppBaseActivity.
     */
    public void clickBalanceBackActionDataGrab() {
        grab(null, "clickBalanceBackActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBalanceExplainActionDataGrab() {
        grab(null, "clickBalanceExplainActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBalanceRechargeActionDataGrab() {
        grab(null, "clickBalanceRechargeActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBgCloseExpandBusinessPageActionDataGrab(Object page) {
        grab(page, "clickBgCloseExpandBusinessPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBranchDetailBackPageDataGrab(Object page) {
        grab(page, "clickBranchDetailBackPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBranchDetailNavBtnPageDataGrab(Object page) {
        grab(page, "clickBranchDetailNavBtnPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBranchDetailOverAllPageDataGrab(Object page) {
        grab(page, "clickBranchDetailOverAllPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickBtCloseExpandBusinessPageActionDataGrab(Object page) {
        grab(page, "clickBtCloseExpandBusinessPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * businessCode goes in as a boxed int. clickIconNameForExpandBusinessPageDataGrab uses the
     * same key under a different action.
     */
    public void clickBusinessAction(Object page, int businessCode) {
        grab(page, "clickBusinessAction", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"businessCode"}, new Object[]{businessCode});
    }

    public void clickCancelCloseVehicleRemind(Object page) {
        grab(page, "clickCancelCloseVehicleRemind", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickCancelInSelectReturnBranchDialog(Object page) {
        grab(page, "clickCancelInSelectReturnBranchDialog", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickCancelLogOffDataGrab(Object page) {
        grab(page, "clickCancelLogOffDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * guideType is boxed to an Integer; showCertificationGuide records the same key as a browse
     * event.
     */
    public void clickCertificationGuide(Object page, int guideType) {
        grab(page, "clickCertificationGuide", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"guideType"}, new Object[]{guideType});
    }

    public void clickCloseAdvertisementDetailsPageActionDataGrab(Object page) {
        grab(page, "clickCloseAdvertisementDetailsPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickCloseAdvertisementPageActionDataGrab(Object page) {
        grab(page, "clickCloseAdvertisementPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickConfirmCloseVehicleRemind(Object page) {
        grab(page, "clickConfirmCloseVehicleRemind", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickConfirmForRechargeableCardSuccessPageDataGrab(Object page) {
        grab(page, "clickConfirmForRechargeableCardSuccessPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickConfirmLogOffDataGrab(Object page) {
        grab(page, "clickConfirmLogOffDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickContinueDialogCancelBtn(Object page) {
        grab(page, "clickContinueDialogCancelBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * The confirm button carries requestId, while the cancel button above carries nothing.
     */
    public void clickContinueDialogConfirmBtn(Object page, String requestId) {
        grab(page, "clickContinueDialogConfirmBtn", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId"}, new Object[]{requestId});
    }

    public void clickCouponBackDataGrab(Object page) {
        grab(page, "clickCouponBackDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * clickCustomServiceBtn and clickCustomServiceButton record different action strings, so their
     * events are counted apart; the same holds for clickLocationBtn and clickLocationButton.
     */
    public void clickCustomServiceBtn(Object page) {
        grab(page, "clickCustomServiceBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickCustomServiceButton(Object page) {
        grab(page, "clickCustomServiceButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickGoButton(Object page) {
        grab(page, "clickGoButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickGoHintPageDataGrab(Object page) {
        grab(page, "clickGoHintPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickHelpCenterDataGrab(Object page) {
        grab(page, "clickHelpCenterDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickHistoryOrderDataGrab(Object page) {
        grab(page, "clickHistoryOrderDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickHotLineDataGrab(Object page) {
        grab(page, "clickHotLineDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickIconNameForExpandBusinessPageDataGrab(Object page, int businessCode) {
        grab(page, "clickIconNameForExpandBusinessPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"businessCode"}, new Object[]{businessCode});
    }

    public void clickInvoiceActionDataGrab(Object page) {
        grab(page, "clickInvoiceActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * This and the next three clicks each carry one caller-built string under "args".
     */
    public void clickDepositActionDataGrab(Object page, String args) {
        grab(page, "clickDepositActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    public void clickBalanceActionDataGrab(Object page, String args) {
        grab(page, "clickBalanceActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    public void clickHkrCoinActionDataGrab(Object page, String args) {
        grab(page, "clickHkrCoinActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    public void clickCouponActionDataGrab(Object page, String args) {
        grab(page, "clickCouponActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    public void clickItemActionForRechargePageDataGrab(Object page, String args) {
        grab(page, "clickItemActionForRechargePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    public void clickLocationBtn(Object page) {
        grab(page, "clickLocationBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickLocationButton(Object page) {
        grab(page, "clickLocationButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickLogOffDataGrab(Object page) {
        grab(page, "clickLogOffDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * actionId here is only an argument value; the recorded action is still "clickLogin".
     */
    public void clickLogin(Object page, String actionId, String requestId) {
        grab(page, "clickLogin", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"actionId", "requestId"}, new Object[]{actionId, requestId});
    }

    public void clickLoginPageBackBtn(Object page) {
        grab(page, "clickLoginPageBackBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickMallDataGrab(Object page) {
        grab(page, "clickMallDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * pageCode is an argument, not the record's page, which is still the class name from pageName.
     */
    public void clickMapGuidePage(Object page, String pageCode, String pageLink, String title) {
        grab(page, "clickMapGuidePage", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"pageCode", "pageLink", "title"}, new Object[]{pageCode, pageLink, title});
    }

    public void clickMapMarkerOperateGuidePageDataGrab(Object page) {
        grab(page, "clickMapMarkerOperateGuidePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickMessageButton(Object page) {
        grab(page, "clickMessageButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickMoreDataGrab(Object page) {
        grab(page, "clickMoreDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickMyHeadDataGrab(Object page) {
        grab(page, "clickMyHeadDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * actionType is boxed to an Integer; actionId and actionType sit at index 0 and 1 of both
     * arrays.
     */
    public void clickMyInfoHorizontalItemDataGrab(Object page, String actionId, int actionType) {
        grab(page, "clickMyInfoHorizontalItemDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"actionId", "actionType"}, new Object[]{actionId, actionType});
    }

    /**
     * guideContent is a third argument after actionId and actionType, in the same order in both
     * arrays.
     */
    public void clickMyInfoListItemDataGrab(Object page, String actionId, int actionType, String guideContent) {
        grab(page, "clickMyInfoListItemDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"actionId", "actionType", "guideContent"}, new Object[]{actionId, actionType, guideContent});
    }

    public void clickMyWalletDataGrab(Object page) {
        grab(page, "clickMyWalletDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickMyWalletPageBack(Object page) {
        grab(page, "clickMyWalletPageBack", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickNextStep(Object page) {
        grab(page, "clickNextStep", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickOpenExpandBusinessPageActionDataGrab(Object page) {
        grab(page, "clickOpenExpandBusinessPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * Two arguments, requestId and then args, kept in the same order in both arrays.
     */
    public void clickPayDepositActionDataGrab(Object page, String requestId, String args) {
        grab(page, "clickPayDepositActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId", "args"}, new Object[]{requestId, args});
    }

    public void clickRechargeActionForMyBalancePageDataGrab(Object page) {
        grab(page, "clickRechargeActionForMyBalancePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * Keys params and token are recorded in that order, as the caller passes them.
     */
    public void clickRechargeActionForRechargePageDataGrab(Object page, String params, String token) {
        grab(page, "clickRechargeActionForRechargePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"params", "token"}, new Object[]{params, token});
    }

    public void clickRechargeForRechargeableCardPageDataGrab(Object page, String requestId) {
        grab(page, "clickRechargeForRechargeableCardPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId"}, new Object[]{requestId});
    }

    public void clickRechargeHelpActionForMyBalancePageDataGrab(Object page) {
        grab(page, "clickRechargeHelpActionForMyBalancePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickRechargeableCardActionDataGrab(Object page) {
        grab(page, "clickRechargeableCardActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickRedeemCouponsHistoryDataGrab(Object page) {
        grab(page, "clickRedeemCouponsHistoryDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * The two branch ids go in as separate arguments, and either may be null.
     */
    public void clickReturnBranchName(Object page, String takeBranchId, String returnBranchId) {
        grab(page, "clickReturnBranchName", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"takeBranchId", "returnBranchId"}, new Object[]{takeBranchId, returnBranchId});
    }

    public void clickScanButton(Object page) {
        grab(page, "clickScanButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickSearchButton(Object page) {
        grab(page, "clickSearchButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickSelectReturnShopBackBtn(Object page) {
        grab(page, "clickSelectReturnShopBackBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * walkDistance becomes a Float and walkDuration a Long in the values array, so getArg sees
     * their boxed types.
     */
    public void clickSelectReturnShopBtn(Object page, String shopId, float walkDistance, long walkDuration) {
        grab(page, "clickSelectReturnShopBtn", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"shopId", "walkDistance", "walkDuration"}, new Object[]{shopId, walkDistance, walkDuration});
    }

    public void clickSelectReturnShopLocationBtn(Object page) {
        grab(page, "clickSelectReturnShopLocationBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * Uses the same kind of data as the button event but in a different order: an int duration, a
     * float distance, and a long routeEndTime.
     */
    public void clickSelectReturnShopMarker(Object page, String branchId, int duration, float distance, long routeEndTime) {
        grab(page, "clickSelectReturnShopMarker", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"branchId", "duration", "distance", "routeEndTime"}, new Object[]{branchId, duration, distance, routeEndTime});
    }

    public void clickSelectReturnShopOverall(Object page) {
        grab(page, "clickSelectReturnShopOverall", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickSelectReturnShopServiceBtn(Object page) {
        grab(page, "clickSelectReturnShopServiceBtn", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickSendAgain(Object page) {
        grab(page, "clickSendAgain", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickSetShopInSelectReturnBranchDialog(Object page) {
        grab(page, "clickSetShopInSelectReturnBranchDialog", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickShareDataGrab(Object page) {
        grab(page, "clickShareDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickShareForAdvertisementDetailsPageActionDataGrab(Object page) {
        grab(page, "clickShareForAdvertisementDetailsPageActionDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickShareRuleRedPacket(Object page) {
        grab(page, "clickShareRuleRedPacket", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickShopMarker(Object page, String branchId) {
        grab(page, "clickShopMarker", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"branchId"}, new Object[]{branchId});
    }

    public void clickSlideButton(Object page) {
        grab(page, "clickSlideButton", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickStartFaceAuthentication(Object page, String requestId) {
        grab(page, "clickStartFaceAuthentication", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"requestId"}, new Object[]{requestId});
    }

    public void clickSwitchCity(Object page, String cityId) {
        grab(page, "clickSwitchCity", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"cityId"}, new Object[]{cityId});
    }

    public void clickTemporaryIdentifyEntrance(Object page) {
        grab(page, "clickTemporaryIdentifyEntrance", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickToRedeemCouponsDataGrab(Object page) {
        grab(page, "clickToRedeemCouponsDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickUbiScore(Object page) {
        grab(page, "clickUbiScore", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * vehicle is an arbitrary object handed to getArg unchanged.
     */
    public void clickVehicleCard(Object page, Object vehicle) {
        grab(page, "clickVehicleCard", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"vehicle"}, new Object[]{vehicle});
    }

    /**
     * events is a single caller-built string under the key "events".
     */
    public void clickVehicleListDetailBtn(Object page, String events) {
        grab(page, "clickVehicleListDetailBtn", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"events"}, new Object[]{events});
    }

    public void clickVehicleListMoreShopInfo(Object page) {
        grab(page, "clickVehicleListMoreShopInfo", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickVehicleListNavBtn(Object page, String actionCode) {
        grab(page, "clickVehicleListNavBtn", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"actionCode"}, new Object[]{actionCode});
    }

    public void clickVehicleListOverAll(Object page) {
        grab(page, "clickVehicleListOverAll", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    public void clickWaitingTakeVehicleHelpHintPageDataGrab(Object page) {
        grab(page, "clickWaitingTakeVehicleHelpHintPageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, null, null);
    }

    /**
     * Close and open events for toasts, cards, reminders and guide pages are recorded as browse
     * rather than trigger.
     */
    public void closeCertifiedToast(Object page) {
        grab(page, "closeCertifiedToast", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void closeDestinationMapPageOperateGuidePage(Object page) {
        grab(page, "closeDestinationMapPageOperateGuidePage", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void closeLoginPage(Object page) {
        grab(page, "closeLoginPage", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void closeRedPacketCard(Object page) {
        grab(page, "closeRedPacketCard", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void closeVehicleRemind(Object page) {
        grab(page, "closeVehicleRemind", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void closeVehicleRemindBySmallBtn(Object page) {
        grab(page, "closeVehicleRemindBySmallBtn", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * Recorded as a trigger, unlike the show events below; the three flags become Boolean values.
     */
    public void displayCacheIdCardInfo(Object page, boolean hasFront, boolean hasBack, boolean hasInfo) {
        grab(page, "displayCacheIdCardInfo", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"hasFront", "hasBack", "hasInfo"}, new Object[]{hasFront, hasBack, hasInfo});
    }

    /**
     * The recorded action keeps this exact spelling and is a trigger with a single args string.
     */
    public void dissFoucusWithRechargeMoneyForRechargePageDataGrab(Object page, String args) {
        grab(page, "dissFoucusWithRechargeMoneyForRechargePageDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"args"}, new Object[]{args});
    }

    /**
     * A focus change is recorded as browse.
     */
    public void focusSelectReturnShopEditText(Object page) {
        grab(page, "focusSelectReturnShopEditText", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * first and second are booleans, boxed in that order.
     */
    public void gioHomepageBrowse(Object page, boolean first, boolean second) {
        grab(page, "gioHomepageBrowse", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"first", "second"}, new Object[]{first, second});
    }

    /**
     * action is an Object argument, not the record's action, which stays "leftSliderDataGrab".
     */
    public void leftSliderDataGrab(Object page, Object action) {
        grab(page, "leftSliderDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"action"}, new Object[]{action});
    }

    public void openVehicleRemind(Object page) {
        grab(page, "openVehicleRemind", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * Shortcut with no shop data: an empty shopId and vehicleNum, a null shop list and a distance
     * of 0, all still sent as arguments.
     */
    public void recommendRentalShop(Object page) {
        recommendRentalShop(page, "", "", null, 0f);
    }

    /**
     * shops is passed whole to getArg as one value, and distance becomes a Float.
     */
    public void recommendRentalShop(Object page, String shopId, String vehicleNum, List<GrabNearShopData> shops, float distance) {
        grab(page, "recommendRentalShop", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"shopId", "vehicleNum", "shops", "distance"}, new Object[]{shopId, vehicleNum, shops, distance});
    }

    public void resultPhoneRepetitiveLoginBind(Object page) {
        grab(page, "resultPhoneRepetitiveLoginBind", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showAbandonAuthenticationDialog(Object page) {
        grab(page, "showAbandonAuthenticationDialog", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showAutoAuthenticationIdPage(Object page, String desc) {
        grab(page, "showAutoAuthenticationIdPage", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"desc"}, new Object[]{desc});
    }

    /**
     * message is the only argument, stored under "message".
     */
    public void showAutoAuthenticationResultPage(Object page, String message) {
        grab(page, "showAutoAuthenticationResultPage", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"message"}, new Object[]{message});
    }

    public void showCertificationGuide(Object page, int guideType) {
        grab(page, "showCertificationGuide", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"guideType"}, new Object[]{guideType});
    }

    public void showCertifiedToast(Object page) {
        grab(page, "showCertifiedToast", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showContinueDialog(Object page) {
        grab(page, "showContinueDialog", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showDestinationMapPageOperateGuidePage(Object page) {
        grab(page, "showDestinationMapPageOperateGuidePage", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showExpandBusinessPageActionDataGrab(Object page) {
        grab(page, "showExpandBusinessPageActionDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * pageCode goes in as an argument; the record's page is still the class name. The used-coupon
     * event below has the same shape.
     */
    public void showExpiredCouponListPageDataGrab(Object page, String args, String pageCode) {
        grab(page, "showExpiredCouponListPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args", "pageCode"}, new Object[]{args, pageCode});
    }

    public void showGoHintPageDataGrab(Object page) {
        grab(page, "showGoHintPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showMapGuidePage(Object page, String pageCode, String pageLink, String title) {
        grab(page, "showMapGuidePage", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"pageCode", "pageLink", "title"}, new Object[]{pageCode, pageLink, title});
    }

    public void showMapMarkerOperateGuidePageDataGrab(Object page) {
        grab(page, "showMapMarkerOperateGuidePageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showRedPacketCard(Object page) {
        grab(page, "showRedPacketCard", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * All four values arrive as strings prepared by the caller, unlike recommendRentalShop, which
     * passes the shop list as an object.
     */
    public void showRentalVehicleList(Object page, String shopId, String vehicleNum, String vehicles, String hasRedPackage) {
        grab(page, "showRentalVehicleList", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"shopId", "vehicleNum", "vehicles", "hasRedPackage"}, new Object[]{shopId, vehicleNum, vehicles, hasRedPackage});
    }

    public void showSelectReturnBranchDialog(Object page) {
        grab(page, "showSelectReturnBranchDialog", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * args is one caller-built string; the matching back and marker events above carry their own
     * fields instead.
     */
    public void showSelectReturnShopPage(Object page, String args) {
        grab(page, "showSelectReturnShopPage", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args"}, new Object[]{args});
    }

    public void showShareRuleRedPacket(Object page) {
        grab(page, "showShareRuleRedPacket", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showSlideCard(Object page) {
        grab(page, "showSlideCard", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showUbiScore(Object page) {
        grab(page, "showUbiScore", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    public void showUsedCouponListPageDataGrab(Object page, String args, String pageCode) {
        grab(page, "showUsedCouponListPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"args", "pageCode"}, new Object[]{args, pageCode});
    }

    public void showWaitingTakeVehicleHelpHintPageDataGrab(Object page) {
        grab(page, "showWaitingTakeVehicleHelpHintPageDataGrab", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * Slide is recorded as a trigger, with adId as its one argument.
     */
    public void slideAdvertisementPageItemDataGrab(Object page, String adId) {
        grab(page, "slideAdvertisementPageItemDataGrab", UserNativeBehaviorParam.TYPE_TRIGGER, new String[]{"adId"}, new Object[]{adId});
    }

    /**
     * Differs from uploadGrowing: this records the fixed action "uploadGrwoing" as browse with no
     * arguments, and takes no caller event or JSON.
     */
    public void uploadGrwoing(Object page) {
        grab(page, "uploadGrwoing", UserNativeBehaviorParam.TYPE_BROWSE, null, null);
    }

    /**
     * user is passed as an object; uploadUserInfo records the same key under its own action.
     */
    public void uploadLaunchUserInfo(Object page, Object user) {
        grab(page, "uploadLaunchUserInfo", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"user"}, new Object[]{user});
    }

    public void uploadUserInfo(Object page, Object user) {
        grab(page, "uploadUserInfo", UserNativeBehaviorParam.TYPE_BROWSE, new String[]{"user"}, new Object[]{user});
    }

    /**
     * Every event method except the splash ones and uploadGrowing funnels here. The recording
     * activity comes from recorder, which may differ from the page. When recorder returns null,
     * nothing is uploaded and no error is raised.
     */
    private void grab(Object page, String action, int type, String[] keys, Object[] values) {
        AppBaseActivity activity = recorder(page);
        if (activity != null) {
            // The fourth argument is always an empty string here, as in uploadGrowing and
            // splashAction. Every caller passes keys and values either both null or as arrays of
            // equal length.
            activity.uploadNativeBehavior(pageName(page, activity), action, type, "", activity.getArg(keys, values));
        }
    }

    /**
     * A Fragment is replaced by its host activity, which is null when the fragment is not
     * attached.
     */
    private AppBaseActivity recorder(Object page) {
        Object host = page instanceof Fragment ? ((Fragment) page).getActivity() : page;
        // Anything that is not an AppBaseActivity at this point, including null, a detached
        // fragment or another object, falls back to LogContext.availableActivity.
        if (!(host instanceof AppBaseActivity)) {
            host = LogContext.availableActivity;
        }
        // If the fallback is not an AppBaseActivity either, the result is null and the event is
        // dropped.
        return host instanceof AppBaseActivity ? (AppBaseActivity) host : null;
    }

    /**
     * A fragment is recorded under its own class name, not its host's, and any other non-null page
     * under its class. Only a null page uses the recording activity's name.
     */
    private String pageName(Object page, AppBaseActivity activity) {
        return (page != null ? page : activity).getClass().getSimpleName();
    }

    /**
     * Uses the fixed splash page code instead of a class name, and calls the given activity
     * directly with no lookup or fallback.
     */
    private void splashAction(AppBaseActivity activity, String actionId, int type, String source, String positionId) {
        activity.uploadNativeBehavior(PAGE_SPLASH, actionId, type, "",
                activity.getArg(new String[]{"adSource", "adPositionId"}, new Object[]{source, positionId}));
    }
}
