package com.brarolix.hkr.view;

/**
 * The hint card on the main map that tells the user what to do next.
 */
public interface IUserGuideView {

    /**
     * Loads the hint again and shows it when its image arrives.
     */
    void updateGuideHint();

    void show(boolean isAnim);

    void hide(boolean isAnim);
}
