/*
 * Four click callbacks, one for each item of the more menu.
 */
package com.rental.branch.view;

public interface IMoreMenuEvent {
    void clickConnectService();
    void clickIssueUpload();
    void clickCancelOrder();
    void clickUserHelp();
}
