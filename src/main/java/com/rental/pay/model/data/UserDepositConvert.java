/*
 * Turns a CheckDepositData response into UserDepositViewData. It copies the payload's deposit
 * amount and refund status, and falls back to "0.00" and 8 when either one is null.
 */
package com.rental.pay.model.data;

import com.soltevio.netmodule.bean.user.CheckDepositData;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.pay.view.data.UserDepositViewData;

public class UserDepositConvert {

    private UserDepositViewData viewData;

    /**
     * These fields are not reset between calls, so a reused converter carries values from an
     * earlier payload into a later one that lacks them.
     */
    private String deposit = "0.00";
    // default refund status used when the payload carries none
    private int depositStatus = 8;

    public UserDepositViewData convertData(CheckDepositData data) {
        viewData = new UserDepositViewData();
        judgeData(data);
        viewData.setDeposit(deposit);
        viewData.setDepositStatus(depositStatus);
        return viewData;
    }

    /**
     * data and its payload must be non-null, since only the two inner values are checked. Example:
     * on a fresh converter, deposit "99.00" with a null status gives "99.00" and 8.
     */
    private void judgeData(CheckDepositData data) {
        if (JudgeNullUtil.isObjectNotNull(data.getPayload().getDeposit())) {
            deposit = data.getPayload().getDeposit();
        }
        if (JudgeNullUtil.isObjectNotNull(data.getPayload().getRefundStatus())) {
            depositStatus = data.getPayload().getRefundStatus();
        }
    }

    /**
     * Returns the object built by the latest convertData call, or null before the first call.
     */
    public UserDepositViewData getViewData() {
        return viewData;
    }
}
