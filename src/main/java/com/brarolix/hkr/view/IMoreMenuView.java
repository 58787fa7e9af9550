package com.brarolix.hkr.view;

import android.view.View;

import com.brarolix.hkr.enu.MoreMenuType;

/**
 * The "more" menu of the order title bar.
 */
public interface IMoreMenuView {

    /**
     * Shows the menu under parent; isShowCancle adds the cancel-order entry, orderType picks the
     * entries of the order's kind.
     */
    void setMoreMenu(View parent, boolean isShowCancle, MoreMenuType orderType);

    /**
     * Sets the entries for the current menu type.
     */
    void setMoreMenuType();
}
