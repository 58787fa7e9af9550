/*
 * Holder of the share-car driver guide page's six views: the button, the background image, two
 * reason texts, their container and the main layout. The binding fills them through setters and
 * page code reads them through getters. The class holds no logic.
 */
package com.brarolix.hkr.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the share-car driver guide page, filled by ShareCarDriverGuideBinding.init() from the inflated layout.
 */
public class ShareCarDriverGuideHolder {

    /**
     * Each field stays null until ShareCarDriverGuideBinding.init() calls its setter.
     */
    private Button btnToBeDriver;
    private ImageView ivBgShareCar;
    private TextView reason1;
    private TextView reason2;
    /**
     * The reason container and the main layout are held apart from the two reason text views.
     */
    private LinearLayout layoutReason;
    private RelativeLayout layoutMain;

    public Button getBtnToBeDriver() {
        return btnToBeDriver;
    }

    public void setBtnToBeDriver(Button btnToBeDriver) {
        this.btnToBeDriver = btnToBeDriver;
    }

    public ImageView getIvBgShareCar() {
        return ivBgShareCar;
    }

    public void setIvBgShareCar(ImageView ivBgShareCar) {
        this.ivBgShareCar = ivBgShareCar;
    }

    public TextView getReason1() {
        return reason1;
    }

    public void setReason1(TextView reason1) {
        this.reason1 = reason1;
    }

    public TextView getReason2() {
        return reason2;
    }

    public void setReason2(TextView reason2) {
        this.reason2 = reason2;
    }

    public LinearLayout getLayoutReason() {
        return layoutReason;
    }

    public void setLayoutReason(LinearLayout layoutReason) {
        this.layoutReason = layoutReason;
    }

    public RelativeLayout getLayoutMain() {
        return layoutMain;
    }

    public void setLayoutMain(RelativeLayout layoutMain) {
        this.layoutMain = layoutMain;
    }
}
