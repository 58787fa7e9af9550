/*
 * Callback to refresh the charge card display, given the ispile flag.
 */
package com.brarolix.chargeorder.view;

/**
 * 用于更新充电卡片的显示
 */
public interface ICardShowUpdater {
    public void updateShow(boolean ispile);
}
