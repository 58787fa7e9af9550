/*
 * Wraps a list of EventPromotionBean items so a refreshed activity list can be handed to receivers
 * as one event.
 */
package com.rental.theme.event;

import com.soltevio.netmodule.bean.system.EventPromotionData;

import java.util.List;

/**
 * 类描述：刷新活动列表
 */

public class RefreshActivityListWithRentalMainMapEvent {

    private List<EventPromotionData.PayLoad.EventPromotionBean> upglideBeanList;

    /**
     * Stores the list reference passed in, so later changes to that list are visible through the
     * event; null is accepted as is.
     */
    public RefreshActivityListWithRentalMainMapEvent(List<EventPromotionData.PayLoad.EventPromotionBean> payLoadList) {
        this.upglideBeanList = payLoadList;
    }

    public List<EventPromotionData.PayLoad.EventPromotionBean> getUpglideBeanList() {
        return upglideBeanList;
    }

    /**
     * Replaces the stored reference without copying it.
     */
    public void setUpglideBeanList(List<EventPromotionData.PayLoad.EventPromotionBean> upglideBeanList) {
        this.upglideBeanList = upglideBeanList;
    }
}
