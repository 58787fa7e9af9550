package com.rental.theme.view;

/**
 * msg is the status text to show; isConnect is the connection state.
 */
public interface IUpdateTitleStatus {
    void updateStatus(String msg,boolean isConnect);
}
