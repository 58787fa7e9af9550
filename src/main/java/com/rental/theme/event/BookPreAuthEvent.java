/*
 * Carries one flag telling receivers whether the booking page should refresh; it defaults to
 * false.
 */
package com.rental.theme.event;

/**
 * @类描述 预约取车预授权事件通信类
 */

public class BookPreAuthEvent {
    private boolean refreshBookPage;

    public boolean isRefreshBookPage() {
        return refreshBookPage;
    }

    public void setRefreshBookPage(boolean refreshBookPage) {
        this.refreshBookPage = refreshBookPage;
    }
}
