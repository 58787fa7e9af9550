/*
 * Codes a refresh scene as 1 for refresh, 2 for load-more and 3 for a tab switch; only the code is
 * kept.
 */
package com.rental.histotyorder.enu;

/**
 * 刷新类型：用以判断刷新场景
 * 1.刷新
 * 2.加载更多
 * 3.TAB切换
 */
public enum RefreshStatus {
    REFRESH("刷新", 1),
    LOAD_MORE("加载更多", 2),
    TAB_CHANGE("TAB切换", 3);

    private final int code;
    RefreshStatus(String name, int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
