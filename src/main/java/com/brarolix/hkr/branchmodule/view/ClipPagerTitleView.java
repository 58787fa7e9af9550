/*
 * Implements the pager title callbacks with empty bodies, so selection, deselection, enter and
 * leave events have no effect.
 */
package com.brarolix.hkr.branchmodule.view;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView implements IPagerTitleView {
    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    /**
     * The scroll fraction and direction arguments are ignored, as in the other callbacks.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
