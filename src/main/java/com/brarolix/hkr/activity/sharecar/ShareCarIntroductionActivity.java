/*
 * Shows a static product introduction page by inflating a fixed layout into the base container and
 * setting the title, with no data or click handling.
 */
package com.brarolix.hkr.activity.sharecar;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.rental.theme.activity.JStructsBase;

/**
 * 产品介绍
 */
@Route("shareCarIntroductionActivity")
public class ShareCarIntroductionActivity extends JStructsBase {

    @Override protected void init() {
        View.inflate(this, R.layout.activity_share_car_introduction, container);
        title.setText("产品介绍");
    }

}
