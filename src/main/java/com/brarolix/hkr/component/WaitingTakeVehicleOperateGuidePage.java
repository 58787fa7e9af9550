/*
 * Picture guide whose shown state is the waiting-vehicle-page flag of the stored guide record.
 * Loading, sizing and saving all come from PictureOperateGuidePage.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.rental.persistencelib.bean.OperateGuideData;

/**
 * The guide of the waiting-to-take-vehicle page of a rental order.
 */
public class WaitingTakeVehicleOperateGuidePage extends PictureOperateGuidePage {

    public WaitingTakeVehicleOperateGuidePage(Context context, FrameLayout container, String pictureUrl) {
        super(context, container, pictureUrl);
    }

    @Override
    void markShown(OperateGuideData guideData) {
        guideData.setIsShowedForWaitingVehiclePageOperation(true);
    }
}
