/*
 * Registers ten user-info routes in the supplied map, pairing each case-sensitive key with an
 * activity class. Some keys end in "Action" ("paymentAction", "userInfoAction"), others are bare
 * nouns ("peccancy", "myWallet"), and "editUserInfoActivity" uses a class-style suffix. Each
 * lookup must therefore match these strings exactly.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.userinfo.activity.CreditScoreActivity;
import com.rental.userinfo.activity.EditUserInfoActivity;
import com.rental.userinfo.activity.HkrNotesActivity;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.activity.PaymentRecordActivity;
import com.rental.userinfo.activity.PeccancyActivity;
import com.rental.userinfo.activity.PersonalCarActivity;
import com.rental.userinfo.activity.SelfPaymentActivity;
import com.rental.userinfo.activity.UserInfoActivity;

import java.util.Map;

public class UserinfomoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Three payment-related keys stay distinct: "paymentAction", "selfPayment" and
        // "paymentRecord" each map to their own activity class.
        routes.put("peccancy", PeccancyActivity.class);
        routes.put("paymentAction", PaymentActivity.class);
        routes.put("creditScore", CreditScoreActivity.class);
        routes.put("hkrNotesAction", HkrNotesActivity.class);
        routes.put("myWallet", MyWalletActivity.class);
        routes.put("personalCar", PersonalCarActivity.class);
        routes.put("selfPayment", SelfPaymentActivity.class);
        routes.put("editUserInfoActivity", EditUserInfoActivity.class);
        routes.put("paymentRecord", PaymentRecordActivity.class);
        routes.put("userInfoAction", UserInfoActivity.class);
    }
}
