/*
 * Registers the screens of the main app module with the router. handle adds twenty key-to-activity
 * entries into the caller's map. It neither reads nor clears the map, so entries already added by
 * other tables stay in place, and put replaces any existing entry stored under one of these keys.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.brarolix.hkr.activity.AdvertiseListActivity;
import com.brarolix.hkr.activity.CrashActivity;
import com.brarolix.hkr.activity.CustomServiceActivity;
import com.brarolix.hkr.activity.DeepDriveActivity;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.activity.SearchActivity;
import com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity;
import com.brarolix.hkr.activity.SearchShareActivity;
import com.brarolix.hkr.activity.SwitchCityActivity;
import com.brarolix.hkr.activity.sharecar.ChoosePassengersActivity;
import com.brarolix.hkr.activity.sharecar.PlanningRulesActivity;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.brarolix.hkr.activity.sharecar.ShareCarIntroductionActivity;
import com.brarolix.hkr.activity.sharecar.ShareCarMapActivity;
import com.brarolix.hkr.activity.sharecar.ShareCarPayActivity;
import com.brarolix.hkr.weex.WeexActivity;
import com.brarolix.hkr.weex.activity.DeepAndDriveActivity;
import com.brarolix.hkr.weex.activity.DeepAndDrivePhotoPreviewActivity;
import com.brarolix.hkr.weex.activity.FirstCarHelpActivity;
import com.brarolix.hkr.weex.activity.rentalandsale.RentalAndSaleWebViewActivity;

import java.util.Map;

public class AppRouteTable implements RouteTable {
    /**
     * Every key in this method is distinct, so the order of the put calls has no effect on the
     * final map.
     */
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("shareCarActivity", ShareCarActivity.class);
        routes.put("shareCarMapActivity", ShareCarMapActivity.class);
        // Keys are case-sensitive. "DeepAndDrivePhotoPreview" starts with a capital letter while
        // most keys here do not, so a request for "deepAndDrivePhotoPreview" would not find this
        // entry.
        routes.put("DeepAndDrivePhotoPreview", DeepAndDrivePhotoPreviewActivity.class);
        routes.put("searchShareActivity", SearchShareActivity.class);
        routes.put("crashPage", CrashActivity.class);
        routes.put("shareCarPayActivity", ShareCarPayActivity.class);
        routes.put("searchForSelectReturnBranchActivity", SearchForSelectReturnBranchActivity.class);
        routes.put("planningRulesActivity", PlanningRulesActivity.class);
        routes.put("choosePassengersActivity", ChoosePassengersActivity.class);
        // The key differs from the class name. Requests for "deepAndDriveActivityAction" open
        // DeepAndDriveActivity, while "deepDrive" below opens the separate DeepDriveActivity.
        routes.put("deepAndDriveActivityAction", DeepAndDriveActivity.class);
        routes.put("weexPage", WeexActivity.class);
        routes.put("advertise", AdvertiseListActivity.class);
        routes.put("searchActivity", SearchActivity.class);
        routes.put("customServiceActivity", CustomServiceActivity.class);
        routes.put("switchCity", SwitchCityActivity.class);
        routes.put("firstCarHelpActivity", FirstCarHelpActivity.class);
        routes.put("RentalAndSaleWebView", RentalAndSaleWebViewActivity.class);
        routes.put("deepDrive", DeepDriveActivity.class);
        // "mainWindow" maps to MapWindowActivity, and callers use this key, not the class name, to
        // reach that screen.
        routes.put("mainWindow", MapWindowActivity.class);
        routes.put("shareCarIntroductionActivity", ShareCarIntroductionActivity.class);
    }
}
