/*
 * Event object carrying one on/off flag that stays false until set, through a setter that returns
 * this for chaining.
 */
package com.rental.personal.view.event;

/**
 * Description : 临停入口开关事件
 */
public class TemporaryEntranceEvent {
    private boolean isSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public TemporaryEntranceEvent setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
        return this;
    }
}
