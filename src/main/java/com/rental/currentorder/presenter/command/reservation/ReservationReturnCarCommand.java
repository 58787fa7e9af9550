/*
 * Drives the return-car flow for a reservation order as a chain of asynchronous steps, each
 * started from the previous step's callback. It first asks the presenter whether a condition photo
 * is required, and if so the card view takes over. Otherwise it checks GPS, then the fine-location
 * permission, then loads rental shops and picks the return shop. The chosen shop and the
 * vehicle-to-shop relationship are collected in an AskRebackEvent, which becomes a Bundle routed
 * to "returnCar" together with Bluetooth and vehicle data read from the card view. The card view
 * must already hold vehicle, Bluetooth and start-branch data, since later steps read them
 * directly.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.AskRebackEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.GpsUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observer;

public class ReservationReturnCarCommand implements ControlCarCommand {
    private FragmentActivity mContext;
    private ReservationOrderCardPresenter mPresenter;
    private ReservationOrderCardViewImpl mOrderCardView;
    private RxPermissions mPermission;
    private String mOrderId;

    public ReservationReturnCarCommand(FragmentActivity context, ReservationOrderCardPresenter presenter,
                                       ReservationOrderCardViewImpl orderCardView, String orderId){
        this.mContext = context;
        this.mPresenter = presenter;
        this.mOrderCardView = orderCardView;
        this.mOrderId = orderId;
        // RxPermissions is built once from the activity, so each permission request later in the
        // flow reuses this instance.
        mPermission = new RxPermissions(context);
    }

    @Override
    public void execute() {
        // Nothing is cached between runs, so each execute repeats the whole chain from the photo
        // check.
        carReport();
    }

    /**
     * check if need upload pic when return car
     */
    private void carReport() {
        // City id comes from shared preferences and defaults to an empty string when none was
        // stored.
        String cityId = SharePreferencesUtil.get(mContext, "switch_city_id","").toString();
        mOrderCardView.showLoading();
        // Both success and fail continue to handleCarConditionUpload, so a failed photo-switch
        // request does not block the return; the data on failure may be null, which that method
        // treats as no photo needed. This command passes 2 as the third argument, while the unlock
        // command passes 1.
        mPresenter.reservationCarReport(new OnGetDataListener<MandatoryReportSwitchData>() {
            @Override
            public void success(MandatoryReportSwitchData data) {
                mOrderCardView.hideLoading();
                handleCarConditionUpload(data);
            }

            @Override
            public void fail(MandatoryReportSwitchData data, String message) {
                mOrderCardView.hideLoading();
                handleCarConditionUpload(data);
            }

            @Override
            public void complete() {

            }
        }, cityId, 2, mOrderId);
    }

    private void handleCarConditionUpload(MandatoryReportSwitchData data) {
        // Photo upload comes first: only a payload with showPhoto equal to 1 hands over to the
        // card view and ends this command's flow, while a null reply or null payload falls through
        // to the GPS check.
        if (data != null && data.getPayload() != null && data.getPayload().getShowPhoto() == 1){
            mOrderCardView.returnCarConditionUpload(data);
        }else if (!GpsUtil.gpsIsOPen(mContext)){
            showGPSDialog();
        }else {
            checkReturnVehiclePermission();
        }
    }

    /**
     * if mobile`s GPS is not open,then to open GPS
     */
    private void showGPSDialog() {
        String messageText = mContext.getResources().getString(R.string.gps_prompt);
        String comfirmText = mContext.getResources().getString(R.string.gps_ok);
        String cancleText = mContext.getResources().getString(R.string.gps_cancle);

        ConfirmDialog gpsDialog = new ConfirmDialog();
        gpsDialog.setTitle(messageText);
        gpsDialog.setConfirm(comfirmText);
        gpsDialog.setCancel(cancleText);

        gpsDialog.show(mContext.getSupportFragmentManager(),"gpsDialog");
        gpsDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                // Cancel continues without GPS: the permission check and shop lookup still run,
                // and hasLocal is later read from the actual GPS state.
                gpsDialog.dismiss();
                checkReturnVehiclePermission();
            }

            @Override
            public void executeConfirm() {
                // Confirm only opens settings and does not resume the return, so the user has to
                // start the command again after enabling GPS.
                gpsDialog.dismiss();
                Intent in = new Intent();
                in.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // If no location-settings screen exists, the same intent is retried with the
                // general settings action, and a second failure is only logged.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(in);
                } catch (ActivityNotFoundException ex) {
                    in.setAction(Settings.ACTION_SETTINGS);
                    try {
                        mContext.startActivity(in);
                    } catch (Exception e) {
                        L.getInstance(AppContext.isDebug).d("could not set gps");
                    }
                }
            }
        });

    }

    private void checkReturnVehiclePermission(){
        // The request emits a Boolean: true when fine location is granted moves on to the shop
        // list, false shows a notice and ends the flow.
        mPermission.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    getRentalShopDataList();
                }else {
                    new JMessageNotice(mContext, "请开启“定位”权限后完成后续操作").show();
                }
            }
        });
    }

    private void getRentalShopDataList() {
        mOrderCardView.showLoading();
        // A failed request shows the same no-shop notice as a null list does in
        // handleReturnVehicle; the list is not used on failure.
        mPresenter.requestShopInfoAndParkNumInOrder(new OnGetDataListener<List<RentalShopData>>() {
            @Override
            public void success(List<RentalShopData> list) {
                mOrderCardView.hideLoading();
                handleReturnVehicle(list);
            }

            @Override
            public void fail(List<RentalShopData> list, String message) {
                mOrderCardView.hideLoading();
                new JMessageNotice(mContext, "当前城市未获取可用网点").show();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Picks the return shop in one pass. A shop with return flag 2 counts only when
     * AppContext.freshType is also 2, and among those the nearest to the device wins. A shop with
     * flag 1 whose id equals AppContext.orderBranchId is taken at once and stops the loop,
     * replacing any nearest pick so far. Example: A (flag 2, 1.5) then B (flag 2, 0.8) gives B; a
     * matching flag-1 shop C after them gives C.
     */
    private void handleReturnVehicle(List<RentalShopData> list) {
        if(list == null){
            new JMessageNotice(mContext, "当前城市未获取可用网点").show();
            return;
        }
        RentalShopData branch = null;

        // The first matching shop always seeds min, so the starting 0 is never compared.
        float min = 0;
        for (RentalShopData b : list) {
            // calculateDistance returns a string, which is parsed to a float for the comparison.
            if (b.getReturnFlag() == 2 && b.getReturnFlag() == AppContext.freshType) {
                //获取距离
                float tempMin = Float.parseFloat(Distance.calculateDistance(b.getLatitude(), b.getLongitude()));
                if (branch == null) {
                    branch = b;
                    min = tempMin;
                } else {
                    // Only a strictly smaller distance replaces the pick, so on a tie the earlier
                    // shop stays.
                    if (tempMin < min) {
                        branch = b;
                        min = tempMin;
                    }
                }
            } else if (b.getReturnFlag() == 1 && b.getId().equals(AppContext.orderBranchId)) {
                branch = b;
                break;
            }

        }

        // An empty list or no matching shop still goes on with succeed false and the shop fields
        // left at their defaults, so the relationship check and routing run either way.
        final AskRebackEvent data = new AskRebackEvent();
        if (branch != null) {
            data.succeed = true;
            data.returnMode = branch.getReturnMode();
            data.branchId = branch.getId();
            data.branchNo = branch.getRentalShopNo();
            data.branchName = branch.getName();
            data.hasLocal = GpsUtil.gpsIsOPen(mContext);
            data.railList = branch.getRailList();

            // The chosen shop's coordinates are stored as strings in static AppContext fields,
            // which are shared app-wide.
            AppContext.end_branch_lat = String.valueOf(branch.getLatitude());
            AppContext.end_branch_lon = String.valueOf(branch.getLongitude());
        } else {
            data.succeed = false;
        }
        //get car & shop relationship
        checkVehicleRelationship(data);
    }

    /**
     * Uses the vehicle id from the card view. Only success fills relationship, resets flag to 0
     * and goes on to navigation; failure shows a network-error notice and stops.
     */
    private void checkVehicleRelationship(final AskRebackEvent backEvent) {
        mOrderCardView.showLoading();
        mPresenter.checkVehicleRelationship(new OnGetDataListener<Integer>() {
            @Override
            public void success(Integer integer) {
                mOrderCardView.hideLoading();
                backEvent.relationship = integer;
                backEvent.flag = 0;
                nearBranchBack(backEvent);
            }

            @Override
            public void fail(Integer integer, String message) {
                mOrderCardView.hideLoading();
                new JMessageNotice(mContext, mContext.getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {
                // complete also hides the loading indicator, so it is hidden however the request
                // ends.
                mOrderCardView.hideLoading();
            }
        }, String.valueOf(mOrderCardView.getVehicleData().getVehicleId()));
    }

    private void nearBranchBack(AskRebackEvent data) {
        // flag acts as a one-shot guard: success sets it to 0 and this method sets it to 1, so a
        // second call with the same event does not open the return page again.
        if (data.flag != 0) {
            return;
        }
        data.flag = 1;

        Bundle bundle = new Bundle();
        // These keys are what the page behind the "returnCar" route receives, so renaming one here
        // changes its input; note the capital S in relationShip.
        bundle.putInt("returnMode", data.returnMode);
        bundle.putInt("relationShip", data.relationship);
        bundle.putBoolean("hasLocal", data.hasLocal);
        bundle.putString("branchNo",data.branchNo);
        bundle.putString("branchId", data.branchId);
        bundle.putString("branchName", data.branchName);

        //blueToothInfo
        bundle.putString("blueToothName", mOrderCardView.getBlueToothData().getBlueToothName());
        bundle.putString("blueToothKey",mOrderCardView.getBlueToothData().getBlueToothKey());
        bundle.putString("blueToothType", mOrderCardView.getBlueToothData().getBlueToothType());

        bundle.putString("vehicleLon", mOrderCardView.getVehicleData().getLongitude());
        bundle.putString("vehicleLat", mOrderCardView.getVehicleData().getLatitude());
        bundle.putString("vehicleModeId", String.valueOf(mOrderCardView.getVehicleData().getVehicleModelId()));
        bundle.putString("railList", data.railList);

        // endShopReturnFlag is taken from the start branch on the card view, not from the chosen
        // return shop.
        bundle.putInt("endShopReturnFlag", mOrderCardView.getStartBranchData().getReturnFlag());
        bundle.putString("fromReturnBookCar", "1");

        bundle.putString("orderId",mOrderId);

        // Navigation goes through the Router by route name, with the bundle attached.
        Router.build("returnCar")
                .with(bundle)
                .go(mContext);
    }
}
