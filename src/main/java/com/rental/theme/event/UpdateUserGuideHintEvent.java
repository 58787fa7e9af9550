/*
 * Holds one flag, false until setUpdateEnable is called, that receivers read through
 * isUpdateEnable.
 */
package com.rental.theme.event;

/**
 * Update (updateEnable) the user guide hints.
 */
public class UpdateUserGuideHintEvent {
    private boolean updateEnable;

    public boolean isUpdateEnable() {
        return updateEnable;
    }

    public void setUpdateEnable(boolean updateEnable) {
        this.updateEnable = updateEnable;
    }
}
