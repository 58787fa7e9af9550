// Stand-in for the com.chenenyu.router library (not served here): only the members this app calls.
package com.chenenyu.router.template;

import java.util.Map;

/** A table of screens: puts each route key with the activity class it opens. */
public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
