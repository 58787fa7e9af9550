/*
 * Sets up the share-car map screen for ShareCarMapActivity. build installs the layout as the
 * activity's content, and holder supplies the object that keeps the view references. init sets the
 * status bar and orientation, then inflates four ViewStubs for the matching, in-progress,
 * cancelled and finished stages and stores their child views in the holder. The calls must go
 * build, holder, init, because init reads views from the layout that build installed and writes
 * them into the holder. Every stage panel is left GONE, so none shows until the activity picks
 * one.
 */
package com.brarolix.hkr.binding;

import android.content.pm.ActivityInfo;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarMapActivity;
import com.brarolix.hkr.holder.ShareCarMapViewHolder;
import com.rental.theme.view.ShadowLayout;

/**
 * @description 分享租车Map  布局文件初始化绑定
 */

public class ShareCarMapViewBinding {

    /**
     * Activity whose content view is set in build; init finds every view and changes window
     * settings through it.
     */
    private ShareCarMapActivity activity;
    private ShareCarMapViewHolder mViewHolder;

    /**
     * Setting the content view here means the views exist before init searches for them; returning
     * this lets holder and init be chained.
     */
    public ShareCarMapViewBinding build(ShareCarMapActivity activity) {
        this.activity = activity;
        activity.setContentView(R.layout.activity_share_car_map);
        return this;
    }

    public ShareCarMapViewBinding holder(ShareCarMapViewHolder viewHolder) {
        this.mViewHolder = viewHolder;
        return this;
    }

    /**
     * Must run only once after build: a ViewStub can be inflated a single time and is replaced in
     * the hierarchy by its inflated layout, so the stub lookups would not find a ViewStub again.
     * Returns this for chaining.
     */
    public ShareCarMapViewBinding init() {
        //状态栏白底黑字
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        StatusBarUtil.setLightMode(activity);

        // Locks the screen to portrait whatever the device rotation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mViewHolder.setShareCarMapBack((ImageView) activity.findViewById(R.id.shareCarMapBack));

        //初始化  撮合流程布局
        View inflatedMatching = ((ViewStub) activity.findViewById(R.id.layoutOrderMating)).inflate();
        // Child views are looked up under the inflated root rather than the activity, so the
        // search stays within this panel.
        mViewHolder.setClMatching((ConstraintLayout)inflatedMatching.findViewById(R.id.clMatching));
        mViewHolder.setTvMatchingTime((TextView)inflatedMatching.findViewById(R.id.tvMatchingTime));
        mViewHolder.setTvMatchingCancel((TextView)inflatedMatching.findViewById(R.id.tvMatchingCancel));
        mViewHolder.setLlMatchingTopLayout((ShadowLayout)inflatedMatching.findViewById(R.id.llMatchingTopLayout));
        mViewHolder.setTvMatchTips((TextView)inflatedMatching.findViewById(R.id.tvMatchTips));
        // Hidden right after binding, so the matching panel takes no layout space until the
        // activity shows it.
        mViewHolder.getClMatching().setVisibility(View.GONE);

        //初始化   进行中流程布局
        View layoutOrderTheWay = ((ViewStub) activity.findViewById(R.id.layoutOrderTheWay)).inflate();
        // Same pattern as the matching panel: bind the children from the inflated root, then hide
        // the container.
        mViewHolder.setClTheWay((ConstraintLayout) layoutOrderTheWay.findViewById(R.id.clTheWay));
        mViewHolder.setTvTheWayVno((TextView) layoutOrderTheWay.findViewById(R.id.tvTheWayVno));
        mViewHolder.setTvTheWayName((TextView) layoutOrderTheWay.findViewById(R.id.tvTheWayName));
        mViewHolder.setIvTheWayCar((ImageView) layoutOrderTheWay.findViewById(R.id.ivTheWayCar));
        mViewHolder.setLlTheWayCallPolice((LinearLayout) layoutOrderTheWay.findViewById(R.id.llTheWayCallPolice));
        mViewHolder.setLlTheWayContactDriver((LinearLayout) layoutOrderTheWay.findViewById(R.id.llTheWayContactDriver));
        mViewHolder.setTvTheWayCancel((TextView) layoutOrderTheWay.findViewById(R.id.tvTheWayCancel));
        mViewHolder.setTvConnectLabel((TextView) layoutOrderTheWay.findViewById(R.id.tvConnectLabel));
        mViewHolder.setIvConnectIcon((ImageView) layoutOrderTheWay.findViewById(R.id.ivConnectIcon));
        // Hidden until the activity switches to the in-progress stage.
        mViewHolder.getClTheWay().setVisibility(View.GONE);


        //初始化  撮合取消流程布局
        View inflatedCancel = ((ViewStub) activity.findViewById(R.id.layoutOrderCancel)).inflate();
        // Cancelled-stage panel, bound and hidden the same way.
        mViewHolder.setClCancel((ConstraintLayout)inflatedCancel.findViewById(R.id.clCancel));
        mViewHolder.setTvCancelLabel((TextView)inflatedCancel.findViewById(R.id.tvCancelLabel));
        mViewHolder.setTvCancelTime((TextView)inflatedCancel.findViewById(R.id.tvCancelTime));
        mViewHolder.setTvCancelStartPoi((TextView)inflatedCancel.findViewById(R.id.tvCancelStartPoi));
        mViewHolder.setTvCancelEndPoi((TextView) inflatedCancel.findViewById(R.id.tvCancelEndPoi));
        mViewHolder.getClCancel().setVisibility(View.GONE);


        //初始化 已完成流程布局
        View layoutFinish = ((ViewStub) activity.findViewById(R.id.layoutOrderFinish)).inflate();
        // Finished-stage panel, the largest group, bound from its own inflated root.
        mViewHolder.setClFinish((ConstraintLayout) layoutFinish.findViewById(R.id.clFinish));
        mViewHolder.setTvFinishVno((TextView) layoutFinish.findViewById(R.id.tvFinishVno));
        mViewHolder.setTvFinishName((TextView) layoutFinish.findViewById(R.id.tvFinishName));
        mViewHolder.setIvFinishCar((ImageView) layoutFinish.findViewById(R.id.ivFinishCar));
        mViewHolder.setLlFinishCallPolice((LinearLayout) layoutFinish.findViewById(R.id.llFinishCallPolice));
        mViewHolder.setLlFinishCallDriver((LinearLayout) layoutFinish.findViewById(R.id.llFinishCallDriver));
        mViewHolder.setLlFinishCallOrder((LinearLayout) layoutFinish.findViewById(R.id.llFinishCallOrder));
        mViewHolder.setTvFinishMoney((TextView) layoutFinish.findViewById(R.id.tvFinishMoney));
        mViewHolder.setTvFinishTime((TextView) layoutFinish.findViewById(R.id.tvFinishTime));
        mViewHolder.setTvFinishStartPoi((TextView) layoutFinish.findViewById(R.id.tvFinishStartPoi));
        mViewHolder.setTvFinishEndPoi((TextView) layoutFinish.findViewById(R.id.tvFinishEndPoi));
        mViewHolder.getClFinish().setVisibility(View.GONE);

        // The holder now has all four panels bound and hidden, ready for the activity to toggle.
        return this;
    }

}
