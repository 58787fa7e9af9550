/*
 * Final refund chain step that never forwards, so it handles every status the earlier handlers let
 * through. It shows a waiting dialog, a refund dialog or a plain notice.
 */
package com.rental.pay.presenter.design.chain;

import android.text.Html;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.rental.theme.utils.FormatUtil;
import com.rental.pay.enu.RefundDepositTips;
import com.rental.pay.view.IUserDepositView;

public class RefundHisOrderManager extends AbstractRefundHandler {
    @Override
    public void handleDeposit(DepositRefundStatusData data, IUserDepositView view) {
        if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_8.getCode()) {
            // The message is treated as a template. FormatUtil.formatHtmlStr receives it with the
            // marker "xx" and the remaining days, and the result is parsed as HTML before the wait
            // dialog shows it.
            view.showWaitRefundDialog(Html.fromHtml(FormatUtil
                    .formatHtmlStr(data.getPayload().getErrorMsg(), "xx", data
                            .getPayload().getDaysRemained())));
        } else if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_0.getCode()) {
            view.showRefundDialog(data.getPayload().getErrorMsg());
        } else {
            // Every other code, including ones no handler recognises, ends up as a notice carrying
            // the response message.
            view.showNoticeMsg(data.getPayload().getErrorMsg());
        }
    }
}
