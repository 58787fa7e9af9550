/*
 * Picture guide whose shown state is the using-vehicle-page flag of the stored guide record.
 * Loading, sizing and saving come from PictureOperateGuidePage.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.rental.persistencelib.bean.OperateGuideData;

/**
 * The guide of the vehicle-in-use page of a rental order.
 */
public class UsingTakeVehicleOperateGuidePage extends PictureOperateGuidePage {

    public UsingTakeVehicleOperateGuidePage(Context context, FrameLayout container, String pictureUrl) {
        super(context, container, pictureUrl);
    }

    @Override
    void markShown(OperateGuideData guideData) {
        guideData.setIsShowedForUsingVehiclePageOperation(true);
    }
}
