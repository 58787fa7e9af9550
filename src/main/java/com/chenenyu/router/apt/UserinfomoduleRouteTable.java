package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.brarolix.userinfomodule.activity.CreditScoreActivity;
import com.brarolix.userinfomodule.activity.EditUserInfoActivity;
import com.brarolix.userinfomodule.activity.HkrNotesActivity;
import com.brarolix.userinfomodule.activity.MyWalletActivity;
import com.brarolix.userinfomodule.activity.PaymentActivity;
import com.brarolix.userinfomodule.activity.PaymentRecordActivity;
import com.brarolix.userinfomodule.activity.PeccancyActivity;
import com.brarolix.userinfomodule.activity.PersonalCarActivity;
import com.brarolix.userinfomodule.activity.SelfPaymentActivity;
import com.brarolix.userinfomodule.activity.UserInfoActivity;

import java.util.Map;

/**
 * Registers ten screens. Some keys are plain names like "peccancy" and others end in "Action";
 * callers must match each one exactly.
 */
public class UserinfomoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("peccancy", PeccancyActivity.class);
        // "paymentAction", "selfPayment" and "paymentRecord" are three distinct screens. A
        // repeated key would keep only the last class put.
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
