/*
 * Registers five screens with the router by putting each key and its activity class into the map
 * passed to handle.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.popularize.activity.FeedBackActivity;
import com.rental.popularize.activity.MallActivity;
import com.rental.popularize.activity.MoreActivity;
import com.rental.popularize.activity.P2pShareActivity;
import com.rental.popularize.activity.UserHelpActivity;

import java.util.Map;

public class PopularizeRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("moreAction", MoreActivity.class);
        routes.put("mallAction", MallActivity.class);
        // "p2pShare" and "feedBack" drop the Action suffix used by the other keys here, so the
        // exact strings matter when requesting these screens.
        routes.put("p2pShare", P2pShareActivity.class);
        routes.put("feedBack", FeedBackActivity.class);
        routes.put("userHelpAction", UserHelpActivity.class);
    }
}
