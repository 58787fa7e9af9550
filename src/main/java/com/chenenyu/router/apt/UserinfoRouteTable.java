/*
 * Registers ten user-information screens with the router by putting each route key and activity
 * class into the map passed to handle.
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

public class UserinfoRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("editUserInfoActivity", EditUserInfoActivity.class);
        // Keys here mix styles. Some end in Action or Activity and some are bare, such as
        // "peccancy" and "myWallet", so callers must use each string exactly as written.
        routes.put("peccancy", PeccancyActivity.class);
        routes.put("myWallet", MyWalletActivity.class);
        // "paymentAction", "selfPayment" and "paymentRecord" are three distinct keys that open
        // three different activities.
        routes.put("paymentAction", PaymentActivity.class);
        routes.put("selfPayment", SelfPaymentActivity.class);
        routes.put("hkrNotesAction", HkrNotesActivity.class);
        routes.put("paymentRecord", PaymentRecordActivity.class);
        routes.put("personalCar", PersonalCarActivity.class);
        routes.put("creditScore", CreditScoreActivity.class);
        routes.put("userInfoAction", UserInfoActivity.class);
    }
}
