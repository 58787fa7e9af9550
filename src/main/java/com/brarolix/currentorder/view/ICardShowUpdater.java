/*
 * Receives one flag telling an implementer whether a card should be shown.
 */
package com.brarolix.currentorder.view;

public interface ICardShowUpdater {
    void updateShow(boolean enabled);
}
