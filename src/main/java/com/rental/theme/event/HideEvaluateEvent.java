/*
 * Carries one flag, false by default, telling receivers whether to hide the button.
 */
package com.rental.theme.event;

public class HideEvaluateEvent {
    public HideEvaluateEvent(){}

    private boolean isHideBtn;

    public void setHideBtn(boolean hideBtn) {
        isHideBtn = hideBtn;
    }

    public boolean isHideBtn() {
        return isHideBtn;
    }
}
