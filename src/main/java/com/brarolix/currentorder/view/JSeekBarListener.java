package com.brarolix.currentorder.view;

/**
 * Callback with no arguments, so it carries no seek position.
 */
public interface JSeekBarListener {
    void afterSeekBar();
}
