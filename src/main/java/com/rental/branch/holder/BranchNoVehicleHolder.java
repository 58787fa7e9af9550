/*
 * Fills one page of a slide list that stands for a branch with no vehicles, and lets the user
 * switch that branch's vehicle reminder on or off. fillViewPage reads the NoVehicleData at the
 * given position and creates a new VehicleRemindViewImpl with this holder as its callback. It then
 * shows the on, off or no-remind state and attaches click listeners. The listeners log through
 * DataGrabHandler, show loading, and call VehicleRemindPresenter. Turning the reminder on first
 * requires a login check, and turning it off first requires confirmation in a dialog. Through
 * IVehicleRemindHolder the holder also exposes remind-time text updates, a countdown run by
 * CutDownTimeManager, marker updates sent to the supplied callback, and a direct turn-off. finish
 * stops the countdown.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.rental.branch.R;
import com.rental.branch.binding.NoVehicleBinding;
import com.rental.branch.presenter.VehicleRemindPresenter;
import com.rental.branch.view.impl.VehicleRemindViewImpl;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.presenter.CutDownTimeManager;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.IVehicleRemindHolder;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.TimeUtil;

import java.util.List;

/**
 * 网点暂无车辆
 */

public class BranchNoVehicleHolder extends ContentViewHolder implements IVehicleRemindHolder {

    private Context context;
    private VehicleRemindPresenter presenter;
    private List<BaseSlideListItemData> baseSlideListItemData;
    private NoVehicleData noVehicleData;
    private NoVehicleBinding noVehicleBinding;
    private VehicleRemindViewImpl vehicleRemindView;
    private IOverallLoadingControl mLoadingControl;
    private CutDownTimeManager timeManager;
    private UpdateMarkerAndRemindStatusCallBack updateMarkerAndRemindStatusCallBack;
    private FragmentManager fragmentManager;
    /**
     * Passed unchanged to each VehicleRemindViewImpl that fillViewPage creates.
     */
    private final int fromType;

    public BranchNoVehicleHolder(View itemView, Context context, List<BaseSlideListItemData> baseSlideListItemData, FragmentManager fragmentManager, IOverallLoadingControl mLoadingControl, UpdateMarkerAndRemindStatusCallBack updateMarkerAndRemindStatusCallBack, int fromType) {
        super(itemView, context);
        this.context = context;
        this.baseSlideListItemData = baseSlideListItemData;
        this.mLoadingControl = mLoadingControl;
        this.updateMarkerAndRemindStatusCallBack = updateMarkerAndRemindStatusCallBack;
        this.fragmentManager = fragmentManager;
        noVehicleBinding = new NoVehicleBinding(itemView);
        presenter = new VehicleRemindPresenter(context);
        timeManager = new CutDownTimeManager();
        this.fromType = fromType;
    }

    @Override
    public void fillViewPage(int position) {
        // The item at this position must be a NoVehicleData, or the cast throws.
        noVehicleData = (NoVehicleData) baseSlideListItemData.get(position);
        // A new view impl is made on every fill, so it always wraps the current binding and item.
        vehicleRemindView = new VehicleRemindViewImpl(context, mLoadingControl, noVehicleBinding, this, null, fromType);
        // Defaults to true when the preference has never been written.
        boolean isShowCarRemindSwitch = (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true);
        if (!isShowCarRemindSwitch) {
            vehicleRemindView.setNoRemindShop();
            // Returning here skips initEvent, so this fill attaches no click listeners.
            return;
        }
        // Only a flag of 1 counts as on; any other value is shown as off.
        if (noVehicleData.getVehicleRemindFlag() == 1) {
            vehicleRemindView.turnOnRemindSuccess(noVehicleData.getVehicleRemindTime());
        } else {
            vehicleRemindView.turnOffRemindSuccess(noVehicleData.getVehicleRemindTime());
        }

        // Listeners are set again on each fill, replacing the old ones. They read noVehicleData
        // and vehicleRemindView when clicked, so they always act on the most recently filled item.
        initEvent();

    }

    @Override
    public void bindClick(int position) {

    }

    private void initEvent() {

        noVehicleBinding.getOpenVehicleRemind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tap is logged before the login check, so it is recorded for logged-out users
                // too.
                DataGrabHandler.getInstance().openVehicleRemind((AppBaseActivity) context);
                if (!checkLogin()) {
                    LandingJumpActionUtils.jumpToLoginAction(context);
                    return;
                }

                // Loading is shown only after login passes, just before the request starts.
                mLoadingControl.showLoading();
                presenter.turnOnRemindByShopId(noVehicleData, vehicleRemindView);

            }
        });

        noVehicleBinding.getCloseVehicleRemind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().closeVehicleRemind((AppBaseActivity) context);
                final ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setTitle("你确定取消该网点的有车提醒吗？");
                confirmDialog.setConfirm("取消提醒");
                confirmDialog.setCancel("不取消");
                // The event is attached right after show; the buttons have no handler until
                // setEvent runs.
                confirmDialog.show(fragmentManager, "layer");
                confirmDialog.setEvent(new JConfirmEvent() {
                    @Override
                    public void executeMiddle() {

                    }

                    @Override
                    public void executeConfirm() {
                        DataGrabHandler.getInstance().clickConfirmCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();

                        mLoadingControl.showLoading();
                        // Uses the shop id, remind id and item type of the item from the latest
                        // fill.
                        presenter.turnOffRemindByRemindId(noVehicleData.getRentalShopId(), noVehicleData.getVehicleRemindId(), noVehicleData.getItemType(), vehicleRemindView);
                    }

                    @Override
                    public void executeCancel() {
                        DataGrabHandler.getInstance().clickCancelCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public void finish() {
        // Stops the countdown so it does not keep running after the page is finished.
        stopTimer();
    }

    private boolean checkLogin() {
        boolean isLogin = false;
        // Login state is stored as an int under "islogin", with 0 as the default. Any non-zero
        // value counts as logged in.
        int islogin = (int) SharePreferencesUtil.get(context, "islogin", 0);
        if (0 != islogin) {
            isLogin = true;
        }
        return isLogin;
    }

    @Override
    public void updateRemindTime(long currentTime) {
        // Formats the given seconds with TimeUtil.secondToTime and puts the result into the
        // branch_vehicle_remind_time string.
        noVehicleBinding.getShopCurrentStatusTips().setText(String.format(context.getString(R.string.branch_vehicle_remind_time), TimeUtil.secondToTime(currentTime)));
    }

    @Override
    public void startTimer(long currentTime) {
        // Passes this holder and the start value to the shared CutDownTimeManager.
        timeManager.startTimer(this, currentTime);
    }

    @Override
    public void stopTimer() {
        timeManager.stopTimer();
    }

    @Override
    public void updateMarkerAndRemindStatus(int markerType, String markerImageUrl, long currentTime) {
        // Always passes true as the first argument, followed by the given marker type, image URL
        // and time.
        updateMarkerAndRemindStatusCallBack.update(true, markerType, markerImageUrl, currentTime);
    }

    @Override
    public void closeVehicleRemind() {
        // Sends the same turn-off request as the dialog's confirm, but with no dialog, logging or
        // loading indicator. noVehicleData must already be set by fillViewPage.
        presenter.turnOffRemindByRemindId(noVehicleData.getRentalShopId(), noVehicleData.getVehicleRemindId(), noVehicleData.getItemType(), vehicleRemindView);
    }
}
