/*
 * Callbacks reporting a share's outcome and position, network errors, and a loading cover.
 */
package com.rental.popularize.view;

public interface IShareRedPacketView {

    void shareFinish(boolean isSuccess, String msg, int pos);

    void showNetError(String msg);

    void addCover();

    void removeCover();
}
