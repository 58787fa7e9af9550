package com.rental.theme.event;

/**
 * Scroll (resetEnable) the slide menu back to its top.
 */
public class SlideMenuRestToTopEvent {
    private final boolean resetEnable;

    public SlideMenuRestToTopEvent(boolean resetEnable) {
        this.resetEnable = resetEnable;
    }

    public boolean isResetEnable() {
        return resetEnable;
    }
}
