/*
 * Credit-score screen callbacks: show or refill a promotion dialog with its text, increase items
 * and invite code, or open help.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;

import java.util.List;

public interface ICreditScoreView {

    void showPromoteDialog();

    void toHelpCenter();

    void updatePromoteDialog(String dialogContent, List<CreditRecordInfo.CreditIncreaseDataBean> dataBeanList, String inviteCode);

}
