package com.brarolix.hkr.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.rental.persistencelib.bean.OperateGuideData;

/**
 * The guide to returning from the branch's vehicle list to the map.
 */
public class VehicleListPageReturnPageOperateGuidePage extends PictureOperateGuidePage {

    public VehicleListPageReturnPageOperateGuidePage(Context context, FrameLayout container, String pictureUrl) {
        super(context, container, pictureUrl);
    }

    @Override
    void markShown(OperateGuideData guideData) {
        guideData.setIsShowedForVehicleListPageReturnImg(true);
    }
}
