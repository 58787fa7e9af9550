package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.message.activity.MessageActivity;

import java.util.Map;

/**
 * Adds the message center to the given map.
 */
public class MessageRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("messageCenter", MessageActivity.class);
    }
}
