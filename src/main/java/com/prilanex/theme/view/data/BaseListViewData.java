/*
 * Holds one mutable flag, canLoadMore, which is false until setCanLoadMore changes it.
 */
package com.prilanex.theme.view.data;

public class BaseListViewData {
    private boolean canLoadMore;

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
