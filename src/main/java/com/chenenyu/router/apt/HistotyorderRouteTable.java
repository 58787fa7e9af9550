package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderBookActivity;

import java.util.Map;

/**
 * Adds the history order screens to the given map, each under its string key.
 */
public class HistotyorderRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("historyOrder", HistoryOrderListActivity.class);
        routes.put("myOrderBookActivity", MyOrderBookActivity.class);
    }
}
