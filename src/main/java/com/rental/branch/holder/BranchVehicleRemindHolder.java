/*
 * Shows the countdown of a branch's car-availability reminder and lets the user cancel it.
 * fillViewPage reads the reminder item, writes its remaining seconds, starts a CutDownTimeManager
 * with this holder as the callback, and sets the close button's listener. Cancelling goes through
 * a confirm dialog, then shows loading and asks VehicleRemindPresenter to turn the reminder off. A
 * VehicleRemindViewImpl built with this holder, the loading control and the remove callback
 * receives the result. finish stops the timer.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.VehicleRemindData;
import com.rental.branch.R;
import com.rental.branch.presenter.VehicleRemindPresenter;
import com.rental.branch.view.impl.VehicleRemindViewImpl;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.presenter.CutDownTimeManager;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.IVehicleRemindHolder;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.CardItemRemoveCallBack;
import com.rental.theme.card.UpdateMarkerAndRemindStatusCallBack;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.TimeUtil;

import java.util.List;

/**
 * 网点车辆列表-车辆提醒
 */

public class BranchVehicleRemindHolder extends ContentViewHolder implements IVehicleRemindHolder {

    private Context context;
    private List<BaseSlideListItemData> dataList;
    private TextView remindTimer;
    private Button closeVehicleRemind;
    private VehicleRemindData vehicleRemindData;
    private VehicleRemindPresenter presenter;
    private IOverallLoadingControl mLoadingControl;
    private FragmentManager fragmentManager;
    private CardItemRemoveCallBack itemRemoveCallBack;
    private CutDownTimeManager timeManager;
    private UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack;
    /**
     * Not used by this holder except to be handed on to VehicleRemindViewImpl.
     */
    private final int fromType;

    public BranchVehicleRemindHolder(View itemView, Context context, List<BaseSlideListItemData> dataList, FragmentManager fragmentManager, IOverallLoadingControl mLoadingControl,
                                     CardItemRemoveCallBack itemRemoveCallBack, UpdateMarkerAndRemindStatusCallBack updateMarkerCallBack,int fromType) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.fragmentManager = fragmentManager;
        this.mLoadingControl = mLoadingControl;
        this.itemRemoveCallBack = itemRemoveCallBack;
        this.updateMarkerCallBack = updateMarkerCallBack;
        remindTimer = (TextView) itemView.findViewById(R.id.tv_vehicle_remind_timer);
        closeVehicleRemind = (Button) itemView.findViewById(R.id.btn_close_vehicle_remind);
        // One presenter and one timer manager per holder, reused for every item bound to it.
        presenter = new VehicleRemindPresenter(context);
        timeManager = new CutDownTimeManager();
        this.fromType=fromType;
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void fillViewPage(int position) {
        vehicleRemindData = (VehicleRemindData) dataList.get(position);
        // The first text has no suffix; updateRemindTime later appends "后结束" to each refreshed
        // time.
        remindTimer.setText(TimeUtil.secondToTime(vehicleRemindData.getVehicleRemindTime()));
        startTimer(vehicleRemindData.getVehicleRemindTime());
        // The listener is replaced on each bind. Its confirm path reads vehicleRemindData at that
        // moment, so it acts on the last bound item.
        initEvent();
    }

    private void initEvent() {
        closeVehicleRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an AppBaseActivity, since it is cast for each logging call
                // in this dialog flow.
                DataGrabHandler.getInstance().closeVehicleRemindBySmallBtn((AppBaseActivity) context);
                final ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setTitle("你确定取消该网点的有车提醒吗？");
                confirmDialog.setConfirm("取消提醒");
                confirmDialog.setCancel("不取消");
                confirmDialog.show(fragmentManager, "layer");

                confirmDialog.setEvent(new JConfirmEvent() {
                    @Override
                    public void executeCancel() {
                        DataGrabHandler.getInstance().clickCancelCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void executeConfirm() {
                        DataGrabHandler.getInstance().clickConfirmCloseVehicleRemind((AppBaseActivity) context);
                        confirmDialog.dismiss();
                        // Loading is shown before the request starts; the view handed to the
                        // presenter receives the same loading control.
                        mLoadingControl.showLoading();
                        handleCloseVehicleRemind();
                    }

                    @Override
                    public void executeMiddle() {

                    }
                });
            }
        });
    }

    private void handleCloseVehicleRemind() {
        // Sends the shop id, reminder id and item type. The view gets this holder as its reminder
        // holder and null for its third argument.
        presenter.turnOffRemindByRemindId(vehicleRemindData.getRentalShopId(), vehicleRemindData.getVehicleRemindId(), vehicleRemindData.getItemType(), new VehicleRemindViewImpl(context, mLoadingControl, null, this, itemRemoveCallBack,fromType));
    }

    @Override
    public void finish() {
        // Stops the countdown when the row is finished.
        stopTimer();
    }

    @Override
    public void updateRemindTime(long time) {
        remindTimer.setText(TimeUtil.secondToTime(time) + "后" + "结束");
    }


    @Override
    public void startTimer(long second) {
        timeManager.startTimer(this, second);
    }

    @Override
    public void stopTimer() {
        timeManager.stopTimer();
    }

    @Override
    public void updateMarkerAndRemindStatus(int itemPosition, String url, long remindTime) {
        // Always passes true as the first argument, along with the position, URL and remaining
        // time it was given.
        updateMarkerCallBack.update(true, itemPosition, url, remindTime);
    }

    @Override
    public void closeVehicleRemind() {
        // Closes without the confirm dialog, without logging and without showing loading first.
        handleCloseVehicleRemind();
    }
}
