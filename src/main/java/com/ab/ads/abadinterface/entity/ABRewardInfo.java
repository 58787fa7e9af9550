package com.ab.ads.abadinterface.entity;

/**
 * Reward settings of a reward video ad: the orientation it plays in (1 portrait, 2 landscape).
 */
public class ABRewardInfo {
    private int orientation = 1;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
