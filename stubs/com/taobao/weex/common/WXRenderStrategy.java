// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
