package com.brarolix.hkr.view;

/**
 * A click on one of the slider's buttons, passed on to the main screen with the view id.
 */
public interface IClickButtonAction {

    void viewClick(int id);
}
