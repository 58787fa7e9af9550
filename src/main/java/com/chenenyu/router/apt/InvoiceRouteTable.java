package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.invoice.activity.InvoiceActivity;

import java.util.Map;

/**
 * Adds the invoice screens to the given map, each under its string key.
 */
public class InvoiceRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("invoice", InvoiceActivity.class);
    }
}
