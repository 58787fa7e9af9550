package com.rental.theme.event;

/**
 * Show (showEnable) the return branch choice dialog.
 */
public class ShowSelectReturnBranchDialogEvent {
    private final boolean showEnable;

    public ShowSelectReturnBranchDialogEvent(boolean showEnable) {
        this.showEnable = showEnable;
    }

    public boolean isShowEnable() {
        return showEnable;
    }
}
