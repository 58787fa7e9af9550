/*
 * A list row holder for a branch that has no vehicles, which shows and toggles a vehicle reminder.
 * fillViewPage takes the NoVehicleData at the position and builds a VehicleRemindViewImpl over the
 * row's binding. It then picks the displayed state from a preference switch and the item's remind
 * flag. Click listeners are attached only when the switch is on. Turning the reminder on first
 * checks login and then calls the presenter; turning it off first asks for confirmation. The
 * countdown goes through a CutDownTimeManager, and finish stops it. noVehicleData is set by
 * fillViewPage and read by the click handlers and closeVehicleRemind, so those need fillViewPage
 * first.
 */
package com.brarolix.hkr.branchmodule.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.enu.LandingJumpActionUtils;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.utils.TimeUtil;
import com.brarolix.currentorder.holder.ContentViewHolder;
import com.brarolix.currentorder.presenter.CutDownTimeManager;
import com.brarolix.currentorder.view.IOverallLoadingControl;
import com.brarolix.currentorder.view.IVehicleRemindHolder;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.binding.NoVehicleBinding;
import com.brarolix.hkr.branchmodule.presenter.VehicleRemindPresenter;
import com.brarolix.hkr.branchmodule.view.impl.VehicleRemindViewImpl;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.List;

/**
 * Implements IVehicleRemindHolder; the holder passes itself to each VehicleRemindViewImpl so the
 * view can reach the timer and status methods below.
 */
public class BranchNoVehicleHolder extends ContentViewHolder implements IVehicleRemindHolder {
    private VehicleRemindPresenter presenter;
    private CutDownTimeManager timeManager;
    private Context context;
    private FragmentManager fragmentManager;
    private VehicleRemindViewImpl vehicleRemindView;
    private NoVehicleBinding noVehicleBinding;
    private IOverallLoadingControl mLoadingControl;
    /**
     * The item at each position passed to fillViewPage must be a NoVehicleData, or the cast there
     * throws.
     */
    private List<BaseSlideListItemData> dataList;
    private UpdateMarkerAndRemindStatusCallBack updateMarkerAndRemindStatusCallBack;
    private NoVehicleData noVehicleData;
    /**
     * Passed unchanged into every VehicleRemindViewImpl this holder creates.
     */
    private final int fromType;

    public BranchNoVehicleHolder(View itemView, Context context, List<BaseSlideListItemData> dataList,
                                 FragmentManager fragmentManager, IOverallLoadingControl mLoadingControl,
                                 UpdateMarkerAndRemindStatusCallBack callBack, int fromType) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.mLoadingControl = mLoadingControl;
        this.updateMarkerAndRemindStatusCallBack = callBack;
        this.fragmentManager = fragmentManager;
        // Made once per holder and reused for every position the row is bound to.
        noVehicleBinding = new NoVehicleBinding(itemView);
        presenter = new VehicleRemindPresenter(context);
        timeManager = new CutDownTimeManager();
        this.fromType = fromType;
    }


    @Override
    public void bindClick(int position) {

    }

    @Override
    public void fillViewPage(int position) {
        noVehicleData = (NoVehicleData) dataList.get(position);
        // A new view impl is built on each fill, so it always wraps the item just bound.
        vehicleRemindView = new VehicleRemindViewImpl(context, mLoadingControl, noVehicleBinding, this, null, fromType);
        // Defaults to true when the key has never been stored, so the reminder UI is shown by
        // default.
        boolean isShowCarReminderSwitch = (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true);
        if (!isShowCarReminderSwitch) {//开关关
            vehicleRemindView.setNoRemindShop();
        } else {
            // Only a flag of exactly 1 counts as subscribed; for example, 0 or 2 both take the
            // turn-off branch.
            if (noVehicleData.getVehicleRemindFlag() == 1) {//订阅
                vehicleRemindView.turnOnRemindSuccess(noVehicleData.getVehicleRemindTime());
            } else {//未订阅
                vehicleRemindView.turnOffRemindSuccess(noVehicleData.getVehicleRemindTime());
            }
            // Listeners are attached only on this branch; the switch-off branch sets none here.
            initEvent();
        }
    }

    @Override
    public void finish() {
        stopTimer();
    }

    private void initEvent() {
        noVehicleBinding.getOpenVehicleRemind().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tracking call runs before the login check, so every tap is recorded, and the
                // context must be an AppBaseActivity for the cast.
                DataGrabHandler.getInstance().openVehicleRemind((AppBaseActivity) context);
                // A logged-out user is sent to login, and no loading indicator or request is
                // started.
                if (!checkLogin()) {
                    LandingJumpActionUtils.jumpToLoginAction(context);
                } else {
                    mLoadingControl.showLoading();
                    presenter.turnOnRemindByShopId(noVehicleData, vehicleRemindView);
                }
            }
        });

        noVehicleBinding.getCloseVehicleRemind().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().closeVehicleRemind((AppBaseActivity) context);
                final ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setTitle("你确定取消该网点的有车提醒吗？");
                confirmDialog.setConfirm("取消提醒");
                confirmDialog.setCancel("不取消");
                confirmDialog.show(fragmentManager, "layer");
                confirmDialog.setEvent(new JConfirmEvent() {
                    @Override
                    public void executeMiddle() {

                    }

                    @Override
                    public void executeCancel() {
                        DataGrabHandler.getInstance().clickCancelCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void executeConfirm() {
                        // On confirm the dialog closes, loading is shown, and the reminder is
                        // turned off by shop id, remind id and item type.
                        DataGrabHandler.getInstance().clickConfirmCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();
                        mLoadingControl.showLoading();
                        presenter.turnOffRemindByRemindId(noVehicleData.getRentalShopId(), noVehicleData.getVehicleRemindId(), noVehicleData.getItemType(), vehicleRemindView);
                    }
                });

            }
        });
    }


    private boolean checkLogin() {
        // Logged in means a stored int other than 0; an absent key gives 0, so the user counts as
        // logged out.
        return (int) SharePreferencesUtil.get(context, "islogin", 0) != 0;
    }

    @Override
    public void updateRemindTime(long millisUntilFinished) {
        // The countdown value is formatted by TimeUtil.secondToTime and placed into the
        // branch_vehicle_remind_time string resource.
        noVehicleBinding.getShopCurrentStatusTips().setText(
                String.format(context.getString(R.string.branch_vehicle_remind_time), TimeUtil.secondToTime(millisUntilFinished))
        );
    }

    @Override
    public void startTimer(long millisUntilFinished) {
        timeManager.startTimer(this, millisUntilFinished);
    }

    @Override
    public void stopTimer() {
        timeManager.stopTimer();
    }


    @Override
    public void updateMarkerAndRemindStatus(int type, String shopCode, long millisUntilFinished) {
        // Forwards to the callback with true as its first argument, along with the type, shop code
        // and remaining time.
        updateMarkerAndRemindStatusCallBack.update(true, type, shopCode, millisUntilFinished);
    }


    @Override
    public void closeVehicleRemind() {
        // Turns the reminder off directly, with no confirmation dialog and no loading indicator,
        // unlike the close button.
        presenter.turnOffRemindByRemindId(noVehicleData.getRentalShopId(), noVehicleData.getVehicleRemindId(), noVehicleData.getItemType(), vehicleRemindView);
    }

}
