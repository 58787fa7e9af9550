/*
 * Looks up the share-car confirmation views inside a given root view and stores each one in a
 * ShareCarConfirmHolder. build sets the root and holder sets the target, and both must come before
 * init, which calls findViewById on that root and a setter on the holder for each of its eighteen
 * views. The binding keeps no listeners or other state.
 */
package com.brarolix.hkr.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brarolix.hkr.R;
import com.brarolix.hkr.holder.ShareCarConfirmHolder;

public class ShareCarConfirmBinding {
    private View mView;
    private ShareCarConfirmHolder mHolder;

    public ShareCarConfirmBinding() {
    }

    /**
     * The view passed here is the root searched by init; the class never inflates anything itself.
     */
    public ShareCarConfirmBinding build(View view){
        this.mView = view;
        return this;
    }

    public ShareCarConfirmBinding holder(ShareCarConfirmHolder holder){
        this.mHolder = holder;

        return this;
    }

    /**
     * Each lookup is cast to the widget type its holder setter expects, so the layout must use
     * those types for these ids, or a ClassCastException is thrown.
     */
    public void init(){
        mHolder.setIvBgShareCar((ImageView) mView.findViewById(R.id.ivBgShareCar));
        mHolder.setTvShareCarMore((TextView) mView.findViewById(R.id.tvShareCarMore));
        mHolder.setTvRideCarTime((TextView) mView.findViewById(R.id.tvRideCarTime));
        mHolder.setTvRideCarPeople((TextView) mView.findViewById(R.id.tvRideCarPeople));
        mHolder.setTvRideCarAmount((TextView) mView.findViewById(R.id.tvRideCarAmount));
        mHolder.setFlTips((FrameLayout) mView.findViewById(R.id.flTips));
        mHolder.setFlRideCarTime((FrameLayout) mView.findViewById(R.id.flRideCarTime));
        mHolder.setFlRideCarPeople((FrameLayout) mView.findViewById(R.id.flRideCarPeople));
        mHolder.setLlShareAmount((LinearLayout) mView.findViewById(R.id.llShareAmount));
        mHolder.setViewFlipper((ViewFlipper) mView.findViewById(R.id.viewFlipper));
        mHolder.setTvStartAddress((TextView) mView.findViewById(R.id.tvStartAddress));
        mHolder.setTvEndAddress((TextView) mView.findViewById(R.id.tvEndAddress));
        mHolder.setTvShareCarConfirm((TextView) mView.findViewById(R.id.tvShareCarConfirm));
        mHolder.setCheckBoxShareCar((CheckBox) mView.findViewById(R.id.checkBoxShareCar));
        mHolder.setTvShareCarProtocol((TextView) mView.findViewById(R.id.tvShareCarProtocol));
        mHolder.setTvPriceText((TextView) mView.findViewById(R.id.tvPriceText));
        mHolder.setTvOriginalAmount((TextView) mView.findViewById(R.id.tvOriginalAmount));
        mHolder.setIvPlanningRules((ImageView) mView.findViewById(R.id.ivPlanningRules));
    }
}
