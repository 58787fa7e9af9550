/*
 * Registers nine screens from the current-order package with the router. handle adds each key and
 * activity class to the caller's map and replaces any earlier entry under the same key.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.currentorder.activity.CollectCouponsActivity;
import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.activity.FragrancePopupActivity;
import com.rental.currentorder.activity.MatchPassengerListActivity;
import com.rental.currentorder.activity.NewPoolCarOrderActivity;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.ReturnCarActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;

import java.util.Map;

public class RentalorderRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("matchPassengerListActivity", MatchPassengerListActivity.class);
        routes.put("payOrder", PayOrderActivity.class);
        routes.put("newPoolCarOrderActivity", NewPoolCarOrderActivity.class);
        routes.put("collectCoupons", CollectCouponsActivity.class);
        routes.put("switchWayReturnCar", SwitchWayReturnCarActivity.class);
        // "fragranceActivity" opens FragrancePopupActivity, and the key omits the Popup part of
        // the class name.
        routes.put("fragranceActivity", FragrancePopupActivity.class);
        // "ConsumptionsDetail" is the only key in this table that starts with a capital letter,
        // and lookups are case-sensitive.
        routes.put("ConsumptionsDetail", ConsumptionsDetailActivity.class);
        // "returnCar" and "switchWayReturnCar" are separate keys that open separate activities.
        routes.put("returnCar", ReturnCarActivity.class);
        routes.put("payBookOrderActivity", PayBookOrderActivity.class);
    }
}
