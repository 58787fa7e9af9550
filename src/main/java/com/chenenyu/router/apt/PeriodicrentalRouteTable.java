/*
 * Registers four screens with the router by putting key-to-activity pairs into the map passed to
 * handle.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.periodicrental.activity.ReturnCarAppealActivity;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.rental.periodicrental.activity.TripPlanningActivity;

import java.util.Map;

public class PeriodicrentalRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("tripPlanningActivity", TripPlanningActivity.class);
        routes.put("returnCarAppeal", ReturnCarAppealActivity.class);
        // "appealReturnCarAppeal" opens SwitchWayAppealReturnCarActivity, a different screen from
        // "returnCarAppeal" above. The two keys must stay distinct, or one put would replace the
        // other.
        routes.put("appealReturnCarAppeal", SwitchWayAppealReturnCarActivity.class);
        routes.put("selectReturnShopActivity", SelectReturnShopActivity.class);
    }
}
