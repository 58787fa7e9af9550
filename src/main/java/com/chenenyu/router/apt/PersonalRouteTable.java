/*
 * Registers fifteen personal-account screens with the router. handle writes each route key and its
 * activity class into the map the router supplies and does no checks. A null map throws a
 * NullPointerException at the first put, and a key already present, from this or another table, is
 * replaced by the class given here.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.personal.activity.ArtificialCardCertificationActivity;
import com.rental.personal.activity.ArtificialDriveCertificationActivity;
import com.rental.personal.activity.AutoAuthenticationBottomSelectPhotoActivity;
import com.rental.personal.activity.BalanceExplainActivity;
import com.rental.personal.activity.ExpiringSoonBalanceDetailActivity;
import com.rental.personal.activity.IdentifyResultActivity;
import com.rental.personal.activity.MyBalanceActivity;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.activity.RechargeProtocolActivity;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;
import com.rental.personal.activity.StandardAutoDriverLicenseActivity;
import com.rental.personal.activity.TempAutoAuthenticationActivity;
import com.rental.personal.activity.UserCheckActivity;

import java.util.Map;

public class PersonalRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // The key names a list while the class is ExpiringSoonBalanceDetailActivity, so lookups go
        // by this key string.
        routes.put("expiringSoonBalanceListActivity", ExpiringSoonBalanceDetailActivity.class);
        routes.put("rechargeableCardSuccessActivity", RechargeableCardSuccessActivity.class);
        routes.put("myBalanceAction", MyBalanceActivity.class);
        routes.put("artificialCardCertificationActivity", ArtificialCardCertificationActivity.class);
        routes.put("identifyResultAction", IdentifyResultActivity.class);
        routes.put("balanceExplainActivity", BalanceExplainActivity.class);
        routes.put("userCheckAction", UserCheckActivity.class);
        routes.put("autoAuthenticationBottomSelectPhotoActivity", AutoAuthenticationBottomSelectPhotoActivity.class);
        routes.put("artificialDriveCertificationActivity", ArtificialDriveCertificationActivity.class);
        // These three identify keys do not echo their classes: "autoUserIdentifyAction" opens
        // StandardAutoAuthenticationActivity, "autoDriverLicenseAction" opens
        // StandardAutoDriverLicenseActivity, and "temporaryIdentifyAction" opens
        // TempAutoAuthenticationActivity.
        routes.put("autoUserIdentifyAction", StandardAutoAuthenticationActivity.class);
        routes.put("autoDriverLicenseAction", StandardAutoDriverLicenseActivity.class);
        routes.put("temporaryIdentifyAction", TempAutoAuthenticationActivity.class);
        routes.put("rechargeableCardActivity", RechargeableCardActivity.class);
        // "protocolAction" opens RechargeProtocolActivity, unlike "protocolList" and
        // "userProtocol" in the about-us table, which open other screens.
        routes.put("protocolAction", RechargeProtocolActivity.class);
        routes.put("rechargeAction", RechargeActivity.class);
    }
}
