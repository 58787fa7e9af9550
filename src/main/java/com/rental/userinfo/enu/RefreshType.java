/*
 * Why a list reloads: a refresh, a further page or a tab switch; only the number code is kept.
 */
package com.rental.userinfo.enu;

public enum  RefreshType {

    REFRESH    ("刷新",    1)
    ,LOAD_MORE ("加载更多",2)
    ,TAB_CHANGE("TAB切换",  3);

    private final int code;

    RefreshType(String name, int code) {
        this.code=code;
    }

    public int getCode() {
        return code;
    }
}
