/*
 * Carries one int tab type, 0 by default.
 */
package com.rental.theme.event;

public class NaviTabSelectedEvent {
    private int tabType;

    public int getTabType() {
        return tabType;
    }

    /**
     * The setter is spelled setTabtype, unlike the getter getTabType, so callers must use this
     * exact name.
     */
    public void setTabtype(int tabType) {
        this.tabType = tabType;
    }
}
