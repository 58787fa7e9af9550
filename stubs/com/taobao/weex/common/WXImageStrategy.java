// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex.common;

public class WXImageStrategy {

    /** Image shown while the real one loads; may be null. */
    public String placeHolder;
}
