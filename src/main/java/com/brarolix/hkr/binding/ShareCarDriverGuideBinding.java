/*
 * Wires the driver-guide views into a holder. build stores the root view and holder stores the
 * target. init then looks up six child views by id under that root and hands each one to its
 * matching holder setter. Both build and holder must be called before init, because init
 * dereferences both fields.
 */
package com.brarolix.hkr.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.hkr.R;
import com.brarolix.hkr.holder.ShareCarDriverGuideHolder;

public class ShareCarDriverGuideBinding {

    private View mView;

    private ShareCarDriverGuideHolder mHolder;

    public ShareCarDriverGuideBinding build(View view) {
        this.mView = view;
        return this;
    }

    public ShareCarDriverGuideBinding holder(ShareCarDriverGuideHolder holder) {
        this.mHolder = holder;
        return this;
    }

    public void init() {
        // Each cast requires the id to resolve to that widget type in the inflated layout.
        mHolder.setBtnToBeDriver((Button) mView.findViewById(R.id.btn_to_be_driver));
        mHolder.setIvBgShareCar((ImageView) mView.findViewById(R.id.iv_bg));
        mHolder.setReason1((TextView) mView.findViewById(R.id.tv_reason1));
        mHolder.setReason2((TextView) mView.findViewById(R.id.tv_reason2));
        mHolder.setLayoutReason((LinearLayout) mView.findViewById(R.id.layout_reason));
        mHolder.setLayoutMain((RelativeLayout) mView.findViewById(R.id.layout_main));
    }
}
