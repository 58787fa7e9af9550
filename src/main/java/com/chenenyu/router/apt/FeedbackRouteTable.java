/*
 * Maps the single route name "feedBack", with its capital B, to FeedBackActivity in the supplied
 * map.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.popularize.activity.FeedBackActivity;

import java.util.Map;

public class FeedbackRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("feedBack", FeedBackActivity.class);
    }
}
