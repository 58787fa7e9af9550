/*
 * Carries a single needHide flag, false unless set.
 */
package com.rental.theme.event;

/**
 * 类描述：隐藏接单按钮
 */
public class HideOrderButtonCommand {

    private boolean needHide;

    /**
     * Copies the argument into needHide; isNeedHide returns it unchanged.
     */
    public void setNeedHide(boolean isNeedHideButton) {
        needHide = isNeedHideButton;
    }

    public boolean isNeedHide() {
        return needHide;
    }
}
