/*
 * Contract the message screen implements: list replace and append, the failure kind, navigation to
 * a message's target or to certification, and the notification tips.
 */
package com.rental.message.view;

import com.rental.message.enu.REFRESHTYPE;
import com.rental.message.view.data.MessageViewData;

import java.util.List;

/**
 * Message-center screen contract.
 */
public interface IMessageView {

    void showList(List<MessageViewData> listData);

    void showMoreList(List<MessageViewData> listData);

    /**
     * Takes REFRESH when page 0 failed and LOADMORE for any later page.
     */
    void hasNoResult(REFRESHTYPE refreshtype);

    void toCheckUserPage(String auditFlag);

    void toTargetPage(int position);

    void toAuthPage();

    void showNotificationTips();

    void closeNotificationTips();
}
