/*
 * Single callback with no arguments, called after a seek bar interaction.
 */
package com.rental.currentorder.view;

public interface JSeekBarListener {
    void afterSeekBar();
}
