/*
 * Registers fifteen routes of the personal module in the map passed to handle. The key names
 * follow no single pattern: some end in "Action", others in "Activity", and several differ from
 * their class names, so a lookup must use each key exactly as written here. Because Map.put
 * overwrites, a key repeated by another table takes whichever class is put last.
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

public class PersonalmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("rechargeAction", RechargeActivity.class);
        // "protocolAction" is a short key for RechargeProtocolActivity and carries no recharge
        // prefix.
        routes.put("protocolAction", RechargeProtocolActivity.class);
        // The key says "List" while the registered class is ExpiringSoonBalanceDetailActivity;
        // callers go by the key.
        routes.put("expiringSoonBalanceListActivity", ExpiringSoonBalanceDetailActivity.class);
        // "temporaryIdentifyAction" opens TempAutoAuthenticationActivity. The Standard counterpart
        // of that class is registered below under "autoUserIdentifyAction".
        routes.put("temporaryIdentifyAction", TempAutoAuthenticationActivity.class);
        routes.put("rechargeableCardSuccessActivity", RechargeableCardSuccessActivity.class);
        routes.put("autoAuthenticationBottomSelectPhotoActivity", AutoAuthenticationBottomSelectPhotoActivity.class);
        routes.put("balanceExplainActivity", BalanceExplainActivity.class);
        // The key "autoDriverLicenseAction" drops the "Standard" prefix of its class,
        // StandardAutoDriverLicenseActivity.
        routes.put("autoDriverLicenseAction", StandardAutoDriverLicenseActivity.class);
        routes.put("rechargeableCardActivity", RechargeableCardActivity.class);
        routes.put("myBalanceAction", MyBalanceActivity.class);
        routes.put("userCheckAction", UserCheckActivity.class);
        routes.put("artificialCardCertificationActivity", ArtificialCardCertificationActivity.class);
        routes.put("artificialDriveCertificationActivity", ArtificialDriveCertificationActivity.class);
        routes.put("identifyResultAction", IdentifyResultActivity.class);
        routes.put("autoUserIdentifyAction", StandardAutoAuthenticationActivity.class);
    }
}
