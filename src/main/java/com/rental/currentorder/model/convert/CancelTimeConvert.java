package com.rental.currentorder.model.convert;

import com.soltevio.netmodule.bean.user.User;
import com.rental.currentorder.view.data.AskCancelTimeViewData;

/**
 * Reads, from the user's profile, how many orders the user has cancelled so far: the cancel notice
 * tells how many cancellations remain.
 */
public class CancelTimeConvert {

    /**
     * A reply without the user's profile counts as no cancellation yet.
     */
    public AskCancelTimeViewData convertData(User user) {
        AskCancelTimeViewData viewData = new AskCancelTimeViewData();
        if (user != null && user.getPayload() != null) {
            viewData.setCancelTime(user.getPayload().getCancelCnt());
        }
        return viewData;
    }
}
