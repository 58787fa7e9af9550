/*
 * Adapts the presenter's order-card calls to the screen. Each call becomes a card view change, a
 * short notice, a confirm or option dialog, a route to another page, or a value saved in shared
 * preferences. The constructor registers the object on EventBus so it can react to BLE distance
 * and fragrance-change events. Two sources of state are shared: the "order_card_status" preference
 * decides warning visibility and which behavior code is uploaded, and the static
 * V4OrderCardPresenter.viewData supplies order details for the condition-report pages. Call
 * setLayerView before the loading methods, initDialog before showDialog or dismissDialog, and
 * initOptionDialog before a ChangeFragranceEvent arrives.
 */
package com.rental.currentorder.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.currentorder.R;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.currentorder.event.ChangeFragranceEvent;
import com.rental.currentorder.event.OpenFragranceEvent;
import com.rental.currentorder.fragment.FragmentV4RentalOrderCard;
import com.rental.currentorder.model.convert.CurFragranceConvert;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.IDialogConfirm;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.dialog.OrderDialogManager;
import com.rental.currentorder.view.holder.OrderCardViewHolder;
import com.rental.currentorder.view.holder.V4CardViewHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.OptionDialog;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.event.JCallBack;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.theme.event.OptionEvent;
import com.rental.theme.event.ShowNavigationLayerEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.ILocation;
import com.rental.theme.view.IOrderLayerView;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class V4RentalOrderView implements IRentalOrderView {
    private Subscription blueToothSubscribe;
    private Context context;
    private V4CardViewHolder viewHolder;
    private FragmentV4RentalOrderCard fragment;
    private ViewGroup container;

    /**
     * Rebuilt on each initDialog call; showDialog, dismissDialog and startSearchVehicle act on
     * whichever instance was built last.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Replaced on each showHasOrder call; the listener reads this field, so it acts on the most
     * recent instance.
     */
    private ConfirmDialog unfinishedDialog;
    /**
     * Built by initOptionDialog and shown from showOptionDialog when a ChangeFragranceEvent is
     * received.
     */
    private OptionDialog optionDialog;
    /**
     * Set through setLayerView, which also hands it to dialogManager; the loading methods go
     * through it.
     */
    private IOrderLayerView layerView;
    private ActivityUtil activityUtil;
    private OrderDialogManager dialogManager;
    /**
     * Stored by saveVehicleModeId and passed to the help dialogs and to the bundles of routed
     * pages.
     */
    private String vehicleModeId;
    private String evedID;
    private RentalOrderStatus orderStatus;
    private int mileageWarning;
    /**
     * Captured once at construction; dialogs this class shows itself use this manager under the
     * tag "layer".
     */
    private FragmentManager fragManager;

    @Override
    public FragmentManager getFragManager() {
        return fragManager;
    }

    /**
     * Registers on EventBus only if not yet registered, since EventBus throws when the same
     * subscriber registers twice. The context is cast to FragmentActivity here and in toScan, so
     * any other Context type fails with ClassCastException.
     */
    public V4RentalOrderView(Context context, final FragmentV4RentalOrderCard fragment, ViewGroup container, V4CardViewHolder viewHolder) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        this.fragment = fragment;
        fragManager = fragment.getFragmentManager();
        this.container = container;
        this.viewHolder = viewHolder;
        //设置对话框
        dialogManager = new OrderDialogManager((FragmentActivity) context);
        activityUtil = new ActivityUtil();
    }

    @Subscribe
    public void bleDistanceEvent(BleDistanceEvent event) {
        // The card status is read from preferences rather than from orderStatus; an absent value
        // reads as 0.
        int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        // The second warning is visible only for STOP_COST or RENTALING with a nonzero distance.
        // For example, RENTALING with distance 12 shows it; RENTALING with distance 0, or any
        // other status, hides it.
        if (status == RentalOrderStatus.STOP_COST.getCode() || status == RentalOrderStatus.RENTALING.getCode()) {
            if (event.distance != 0) {
                TextView statusWarn2 = viewHolder.getStatusWarn2();
                statusWarn2.setVisibility(View.VISIBLE);
                // Each real setVisibility is followed by the same value reported to VdsAgent, a
                // pairing repeated for every view this class toggles.
                VdsAgent.onSetViewVisibility(statusWarn2, View.VISIBLE);
            } else {
                TextView statusWarn2 = viewHolder.getStatusWarn2();
                statusWarn2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(statusWarn2, View.GONE);
            }
        } else {
            TextView statusWarn2 = viewHolder.getStatusWarn2();
            statusWarn2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(statusWarn2, View.GONE);
        }

    }


    @Override
    public void showLoading() {
        // Relies on setLayerView having run, as does hideLoading.
        layerView.showOrderLoading();
    }

    @Override
    public void hideLoading() {
        layerView.hideOrderLoading();
    }

    @Override
    public void updateData(List<BaseSlideListItemData> list) {
        fragment.updateData(list);
    }

    @Override
    public boolean showUseVehicleSpecificationLayerEnable(String vehicleModeId, int status) {
        // The fragment computes the flag and also stores it, so the fragment and the caller keep
        // the same value.
        boolean showEnable = fragment.getShowUseVehicleSpecificationLayerEnable(vehicleModeId, status);
        fragment.setShowUseVehicleSpecificationLayerEnable(showEnable);
        return showEnable;
    }

    @Override
    public void lockCarSuccess() {
        new JMessageNotice(context, context.getResources().getString(R.string.lock_success)).show();
    }

    @Override
    public void unLockCarSuccess() {
        new JMessageNotice(context, context.getResources().getString(R.string.unlock_success)).show();
    }

    /**
     * Hides loading before the notice. An empty message is replaced by the net_error text, so ""
     * shows the network error while "x" shows "x"; null is not equal to "" and goes to showMessage
     * as is.
     */
    public void showToast(String message) {
        hideLoading();
        if ("".equals(message)) {
            showMessage(context.getResources().getString(R.string.net_error));
        } else {
            showMessage(message);
        }
    }

    public void showHonkingToast() {
        hideLoading();
        // Shows an image-only notice: the text is empty and the honking icon carries the message.
        new JMessageNotice(context, "").showWithImage(R.mipmap.ic_honking);
    }

    @Override
    public void cancelOrderSuccess() {
        new JMessageNotice(context, context.getResources().getString(R.string.cancel_order_success)).show();
    }

    @Override
    public void showOverTime(final OnToastDismiss onToastDismiss) {
        // The caller's listener is forwarded through the notice's JCallBack, so the caller learns
        // when the over-time notice is done.
        new JMessageNotice(context, context.getResources().getString(R.string.order_card_over_time)).
                setCallBack(new JCallBack() {
                    @Override
                    public void execute() {
                        onToastDismiss.toastDismiss();
                    }
                }).show();
    }

    @Override
    public void showHasOrder(final int type) {
        String msg = context.getResources().getString(R.string.dialog_unfinished_msg);
        String sure = context.getResources().getString(R.string.dialog_see_now);
        String cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        // Each call builds a fresh dialog and overwrites the field before the listener can run.
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                // The confirm button acts only while the dialog is visible, so a late tap after
                // dismissal posts no VehicleCardEvent.
                if (unfinishedDialog.isVisible()) {
                    unfinishedDialog.dismiss();
                    VehicleCardEvent event = new VehicleCardEvent();
                    event.setToMyOrderPage(true);
                    // The type given to showHasOrder travels in the event, together with the
                    // request to open the order page.
                    event.setOrderType(type);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                unfinishedDialog.dismiss();
            }
        });
        unfinishedDialog.setTitle(msg);
        unfinishedDialog.setConfirm(sure);
        unfinishedDialog.setCancel(cancel);
        unfinishedDialog.show(fragManager, "layer");
    }

    @Override
    public void showMessage(String msg) {
        new JMessageNotice(context, msg).show();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void updateVehicleMileage(float mileage, int battery) {
    }

    @Override
    public void updateVehicleMileage(float mileage, int battery, String doorStatus) {
    }

    @Override
    public void showBranchPicture(final List<BranchOverallPicture> responses, final String rentalShopName) {
        // A non-empty list shows the outlet block; a list EmptyUtils reports as empty hides it and
        // sets no click listener.
        if (EmptyUtils.isNotEmpty(responses)) {
            ConstraintLayout clShowOutlets = viewHolder.getClShowOutlets();
            clShowOutlets.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clShowOutlets, View.VISIBLE);

            // Only the first picture is loaded as the thumbnail; the full list is passed on when
            // the block is clicked.
            Glide.with(context).load(responses.get(0).getUrl()).into(viewHolder.getIvShowOutletsImg());

            viewHolder.getClShowOutlets().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //不刷新图层
                    EventBus.getDefault().post(new NotRefreshMarkerEvent());
                    BranchOverallViewData branchOverAllViewData = new BranchOverallViewData();
                    branchOverAllViewData.setTitle(rentalShopName);
                    branchOverAllViewData.setPictureList(responses);
                    Bundle bundle = new Bundle();
                    // The title and the whole picture list travel as one Serializable under
                    // "branch_info" to the "branchOverAll" route.
                    bundle.putSerializable("branch_info", branchOverAllViewData);
                    Router.build("branchOverAll").with(bundle).go(context);
                }
            });

        } else {
            ConstraintLayout clShowOutlets = viewHolder.getClShowOutlets();
            clShowOutlets.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(clShowOutlets, View.GONE);
        }
    }

    @Override
    public void showUseCarHelp() {
        // In-use orders get the overload with a tracking listener whose close, slide and browse
        // callbacks upload their codes as they stand. Other statuses open the same help without
        // tracking.
        if (isInUseOrder()) {
            dialogManager.showUseCarHelp(container, layerView, vehicleModeId, new DoAfterUnlock.OnUsingCarDataGrabListener() {
                @Override
                public void onCloseDataGrab() {
                    fragment.uploadNativeBehavior("1015001000", "1015001048", 8, "", "");
                }

                @Override
                public void onSlideDataGrab() {
                    fragment.uploadNativeBehavior("1015001000", "1015001047", 8, "", "");
                }

                @Override
                public void onBrowseDataGrab() {
                    fragment.uploadNativeBehavior("1015001000", "1015001046", 4, "", "");
                }
            });
        } else {
            dialogManager.showUseCarHelp(container, layerView, vehicleModeId);
        }
    }


    @Override
    public void showTakeCarNotice(IDialogConfirm confirm) {
        // Takes no action of its own: the notice and its confirm handling belong to dialogManager,
        // as with the return-car and cancel-time notices below.
        dialogManager.showTakeCar(confirm);
    }

    @Override
    public void showReturnCarNotice(IDialogConfirm confirm, int duration, int remainDistance, boolean flag) {
        dialogManager.showReturnCarNotice(confirm, duration, remainDistance, flag);
    }

    @Override
    public void showCancelTimeNotice(int time, IDialogConfirm confirm) {
        dialogManager.showCancelTimeNotice(time, confirm);
    }

    @Override
    public void toScan(String disSignature) {
        Bundle bundle = new Bundle();
        bundle.putString("evedId", disSignature);
        activityUtil.startActivityForResult((FragmentActivity) context, "RebackVehicleQr", bundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void saveEvdevId(String evedID) {
        // Kept both in this object and in the global AppContext.evdevId, so code reading
        // AppContext sees the latest value.
        this.evedID = evedID;
        AppContext.evdevId = this.evedID;
    }

    @Override
    public void saveVehicleId(String vehicleId) {
        // Vehicle id, number, VIN and city id are each persisted under their own preference key,
        // overwriting any earlier value.
        SharePreferencesUtil.put(context, "vehicleId", vehicleId);
    }

    @Override
    public void saveVno(String vno) {
        SharePreferencesUtil.put(context, "vehicleNo", vno);
    }

    @Override
    public void saveVin(String vin) {
        SharePreferencesUtil.put(context, "vin", vin);
    }

    @Override
    public void saveCityId(String cityId) {
        SharePreferencesUtil.put(context, "rentalshop_cityId", cityId);
    }

    @Override
    public OrderCardViewHolder getViewHolder() {
        return null;
    }

    @Override
    public int getMileageWarning() {
        return 0;
    }

    @Override
    public void saveVehicleModeId(String vehicleModeId) {
        this.vehicleModeId = vehicleModeId;
    }

    @Override
    public void saveOrderStatus(RentalOrderStatus rentalOrderStatus) {
        this.orderStatus = rentalOrderStatus;
    }

    @Override
    public RentalOrderStatus getOrderStatus() {
        return null;
    }

    @Override
    public void saveBluetoothKey(String key) {
        // A null or empty key is ignored, so a key stored earlier stays in place.
        if (!TextUtils.isEmpty(key)) {
            SharePreferencesUtil.put(context, "prepare_ble_key", key);
        }
    }

    @Override
    public void updateMileageWaring(int mileageWarning) {
        this.mileageWarning = mileageWarning;
    }

    @Override
    public void updateConsumeInfo(String mileage, String duration, String cost) {
        fragment.updateRealTimeData(mileage, duration, cost);
    }

    @Override
    public void updateCutDownTime(Spanned content) {
        // The wait-time view is made visible on first update and stays visible afterward.
        TextView waitTimeView = viewHolder.getWaitTimeView();
        waitTimeView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(waitTimeView, View.VISIBLE);
        // TextUtils.concat keeps the spans of content, so its styling survives behind the fixed
        // prefix.
        viewHolder.getWaitTimeView().setText(TextUtils.concat("取车倒计时：", content));
    }

    @Override
    public void setLocation(ILocation location) {

    }

    @Override
    public void setLayerView(IOrderLayerView layerView) {
        this.layerView = layerView;
        // The same layer view is passed to dialogManager so dialogs it shows use the current
        // layer.
        dialogManager.setLayerView(this.layerView);
    }

    @Override
    public String getOrderId() {
        // The stored value goes through toString, and an empty "orderId" falls back to
        // "cache_orderId". For example, "" with a cache of "A12" returns "A12"; if both are empty
        // the result is "".
        String orderId = SharePreferencesUtil.get(context, "orderId", "").toString();
        if (TextUtils.isEmpty(orderId)) {
            orderId = SharePreferencesUtil.get(context, "cache_orderId", "").toString();
        }
        return orderId;
    }

    @Override
    public void firstUnlockCarConditionUpload(final MandatoryReportSwitchData mandatorySwitchData) {
        // The report page opens once per order. The last reported order id is kept under
        // "timeSharingKey", which reads as "0" when absent.
        String key = SharePreferencesUtil.get(context, "timeSharingKey", "0").toString();
        V4CurrentRentalOrderViewData viewData = V4OrderCardPresenter.viewData;
        // With a stored "0" and an order "A1", the report runs and "A1" is stored; a later call
        // for "A1" skips it. A null viewData does nothing.
        if (viewData != null && !viewData.getOrderId().equals(key)) {
            // Runs before the report route, so the first-use help page route is issued ahead of
            // the report page.
            checkFirstUnlock();
            SharePreferencesUtil.put(context, "timeSharingKey", viewData.getOrderId());
            Bundle bundle = new Bundle();
            bundle.putString("orderId", viewData.getOrderId());
            bundle.putInt("businessType", 1);
            bundle.putString("rentalShopId", viewData.getStartRentalShopId());
            bundle.putString("rentalShopName", viewData.getStartShopName());
            bundle.putString("vehicleId", viewData.getVehicleId());
            bundle.putString("vehicleNo", viewData.getVno());
            bundle.putString("vehicleModeId", vehicleModeId);
            bundle.putString("title", "车况上报");
            bundle.putString("page", "order-report.js");
            bundle.putString("rightBtnText", "跳过");
            // Photo switch and params are added only when both the switch data and its payload
            // exist; otherwise the page opens without them.
            if (mandatorySwitchData != null && mandatorySwitchData.getPayload() != null) {
                // HashMap implements Serializable, so the map can travel in the bundle via
                // putSerializable.
                HashMap param = new HashMap();
                param.put("minimumSheets", mandatorySwitchData.getPayload().getMinimumSheets());
                param.put("operationType", mandatorySwitchData.getPayload().getOperationType());
                bundle.putInt("photoSwitch", mandatorySwitchData.getPayload().getPhotoSwitch());
                bundle.putSerializable("params", param);
            }
            Router.build("weexPage").with(bundle).go(context);
        }
    }

    private void checkFirstUnlock() {
        // One-time flag: the first call stores true and routes to "firstCarHelpActivity" with the
        // vehicle mode id, and later calls do nothing.
        boolean isFirst = (boolean) SharePreferencesUtil.get(context, "fitst_unlock", false);
        if (!isFirst) {
            SharePreferencesUtil.put(context, "fitst_unlock", true);
            Bundle bundle = new Bundle();
            bundle.putString("vehicleModeId", vehicleModeId);
            Router.build("firstCarHelpActivity").with(bundle).go(context);
        }
    }


    @Override
    public void toBookOrderPage() {
    }

    @Override
    public void returnCarConditionUpload(final MandatoryReportSwitchData mandatorySwitchData) {
        // Unlike the unlock report, this has no once-per-order check and opens the report page on
        // each call.
        V4CurrentRentalOrderViewData viewData = V4OrderCardPresenter.viewData;

        Bundle bundle = new Bundle();
        // When viewData is null, only the order-specific fields are left out; the page still opens
        // with the fixed fields.
        if (viewData != null) {
            bundle.putString("orderId", viewData.getOrderId());
            bundle.putString("rentalShopId", viewData.getStartRentalShopId());
            bundle.putString("rentalShopName", viewData.getStartShopName());
            bundle.putString("vehicleId", viewData.getVehicleId());
            bundle.putString("vehicleNo", viewData.getVno());
        }
        bundle.putInt("businessType", 1);
        bundle.putString("vehicleModeId", vehicleModeId);
        bundle.putString("title", "车况上报");
        bundle.putString("page", "order-report.js");
        bundle.putString("rightBtnText", "跳过");
        // mandatorySwitchData is dereferenced without a null check, so callers must pass a
        // non-null value.
        if (mandatorySwitchData.getPayload() != null) {
            HashMap param = new HashMap();
            param.put("minimumSheets", mandatorySwitchData.getPayload().getMinimumSheets());
            param.put("operationType", mandatorySwitchData.getPayload().getOperationType());
            bundle.putInt("photoSwitch", mandatorySwitchData.getPayload().getPhotoSwitch());
            bundle.putSerializable("params", param);
        }
        Router.build("weexPage").with(bundle).go(context);
    }

    /**
     * 寻车前的定位
     *
     * @param vehicleLat 车辆网点经纬度
     * @param vehicleLng 车辆网点经纬度
     * @param callBack   回调方法的实现
     */
    public void startSearchVehicle(String vehicleLat, String vehicleLng, final CardCallBack callBack) {
        // The confirm dialog is built on each call, even when it ends up not being shown. Confirm
        // dismisses it and then runs the callback; cancel only dismisses.
        initDialog(context.getResources().getString(R.string.search_vehicle_dialog_tips),
                context.getResources().getString(R.string.search_vehicle_dialog_confirm_tips),
                context.getResources().getString(R.string.search_vehicle_dialog_cancel_tip),
                new JConfirmEvent() {
                    @Override
                    public void executeConfirm() {
                        dismissDialog();
                        if (callBack != null) {
                            callBack.doAfter();
                        }
                    }

                    @Override
                    public void executeMiddle() {
                    }

                    @Override
                    public void executeCancel() {
                        dismissDialog();
                    }
                });
        // Missing latitude or longitude skips the distance check and runs the callback at once;
        // callBack must be non-null on this path and the near path.
        if (!TextUtils.isEmpty(vehicleLat) && !TextUtils.isEmpty(vehicleLng)) {
            String dis = Distance.calculateDistance(context, vehicleLat, vehicleLng);
            // The distance comes back as a string and is parsed here; a non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            Double distance = Double.valueOf(dis);
            // The threshold is inclusive. For example, "320.5" or "500" runs the callback
            // directly, while "800" shows the dialog, and the callback then waits for confirm.
            if (distance.compareTo(500.0) <= 0) {
                callBack.doAfter();
            } else {
                showDialog();
            }
        } else {
            callBack.doAfter();
        }

    }

    @Override
    public void showDialog() {
        // Shows the dialog built by the latest initDialog call.
        confirmDialog.show(fragManager, "layer");
    }

    @Override
    public void dismissDialog() {
        // Dismisses only while the dialog is visible, so repeated calls after dismissal have no
        // effect.
        if (confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void initDialog(String msg, String sure, String cancel, JConfirmEvent confirmEvent) {
        // Replaces any earlier confirm dialog, so the previous instance and its event are no
        // longer reachable through this field.
        confirmDialog = new ConfirmDialog();
        confirmDialog.setEvent(confirmEvent);
        confirmDialog.setTitle(msg);
        confirmDialog.setConfirm(sure);
        confirmDialog.setCancel(cancel);
    }

    @Subscribe
    public void showOptionDialog(ChangeFragranceEvent event) {
        // Shows the dialog prepared by the latest initOptionDialog call, with that call's order id
        // and preselection.
        optionDialog.show(fragManager, "layer");
    }

    /**
     * Prepares, without showing, a fragrance picker with the current fragrance preselected.
     * Confirm uploads its behavior code, posts an OpenFragranceEvent for the order with the chosen
     * id and name, then dismisses. Cancel uploads a different code and dismisses.
     */
    public void initOptionDialog(final String orderId, CurFragranceData.PayloadBean payloadBean) {
        CurFragranceConvert fragranceConvert = new CurFragranceConvert();
        List<FragranceData.PayloadBean> fragranceDatas = payloadBean.getFragranceData();
        //进来默认是选中当前的香氛
        FragranceData.PayloadBean currentFragrance = getCurrentSelectFragrance(payloadBean);
        // indexOf compares with equals, so the match depends on how PayloadBean defines equality
        // for this name-and-number probe; if nothing matches, -1 is passed to setData unchanged.
        int currentSelect = fragranceDatas.indexOf(currentFragrance);

        optionDialog = new OptionDialog();
        optionDialog.setTitle(context.getResources().getString(R.string.confirm_taste_title));
        optionDialog.setSubTitle(context.getResources().getString(R.string.confirm_taste_sub_title));
        optionDialog.setNotice(context.getResources().getString(R.string.confirm_taste_notice));
        optionDialog.setConfirm(context.getResources().getString(R.string.confirm_taste_ok));
        optionDialog.setCancel(context.getResources().getString(R.string.confirm_taste_cancel));
        // The list given to the converter is the same one searched above, so the index refers to
        // the converted grid data.
        optionDialog.setData(currentSelect, fragranceConvert.getFragranceViewData(payloadBean.getFragranceData()));
        optionDialog.setEvent(new OptionEvent() {
            @Override
            public void executeConfirm(FragranceGridViewData finalSelect, FragranceGridViewData curSelect) {
                fragment.uploadNativeBehavior("1015001000", "1015001063", 8, "", "");
                // 打开香氛通知
                OpenFragranceEvent openFragranceEvent = new OpenFragranceEvent();
                openFragranceEvent.setOrderId(orderId);
                // The chosen option's id becomes the fragrance number sent in the event.
                openFragranceEvent.setCurtFragranceNumber(finalSelect.getId());
                openFragranceEvent.setCurtFragranceName(finalSelect.getName());
                EventBus.getDefault().post(openFragranceEvent);
                optionDialog.dismiss();
            }

            @Override
            public void executeCancel() {
                fragment.uploadNativeBehavior("1015001000", "1015001062", 8, "", "");
                optionDialog.dismiss();
            }
        });
    }

    private FragranceData.PayloadBean getCurrentSelectFragrance(CurFragranceData.PayloadBean payloadBean) {
        // The probe carries only the current name and number and exists solely for the indexOf
        // lookup.
        FragranceData.PayloadBean fragranceBean = new FragranceData.PayloadBean();
        fragranceBean.setName(payloadBean.getCurtFragranceName());
        fragranceBean.setNumber(payloadBean.getCurtFragranceNumber());
        return fragranceBean;
    }

    public void showNavigationLayer(String branchName, String lat, String lng) {
        // Only posts the event; the navigation layer itself is shown by whichever subscriber
        // handles it.
        ShowNavigationLayerEvent showNavigationLayerEvent = new ShowNavigationLayerEvent();
        showNavigationLayerEvent.setBranchName(branchName);
        showNavigationLayerEvent.setLat(lat);
        showNavigationLayerEvent.setLng(lng);
        EventBus.getDefault().post(showNavigationLayerEvent);
    }

    public void updateSelectReturnBranchCard(TakeAndReturnBranchData.BranchInfo branchInfo) {
        // The chosen return branch goes to the fragment's card display, while
        // intentionReturnBranch below updates the fragment's branch data.
        fragment.updateSelectReturnBranchCard(branchInfo);
    }

    public void intentionReturnBranch(TakeAndReturnBranchData.BranchInfo branchInfo) {
        fragment.updateSelectReturnBranchData(branchInfo);
    }

    public void clickTakeSearchVehicleDataGrab() {
        // The behavior code depends on the stored card status: waiting to take the car, in use, or
        // waiting for payment; any other status uploads nothing.
        if (isWaitTakeCar()) {
            fragment.uploadNativeBehavior("1015001000", "1015001010", 8, "", "");
        } else if (isInUseOrder()) {
            fragment.uploadNativeBehavior("1015001000", "1015001032", 8, "", "");
        } else if (isWaitPay()) {
            fragment.uploadNativeBehavior("1015001000", "1015001054", 8, "", "");
        }
    }

    public void clickFindVehicleDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001011", 8, "", "");
    }

    public void clickUsingSearchVehicleDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001033", 8, "", "");
    }

    public void clickCancelOrderDataGrab(String orderId) {
        // getArg pairs the keys and values arrays by index to build the extra info string.
        String otherInfo = fragment.getArg(new String[]{"orderId"}, new String[]{orderId});
        fragment.uploadNativeBehavior("1015001000", "1015001012", 8, "", otherInfo);
    }

    public void clickTakeVehicleDataGrab(String orderId, String rentalShopId) {
        String otherInfo = fragment.getArg(new String[]{"orderId"}, new String[]{orderId});
        // The rental shop id goes in the fourth argument here, where most other uploads pass "".
        fragment.uploadNativeBehavior("1015001000", "1015001013", 8, rentalShopId, otherInfo);
    }

    public void browseBranchRedPacketItemForTakeCarDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001014", 8, "", "");
    }

    public void clickRemoveBranchRedPacketItemForTakeCarDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001015", 8, "", "");
    }

    // 取车网点
    public void clickNavigationWithTakeBranchDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001016", 8, "", "");
    }

    // 还车网点
    public void clickNavigationWithReturnBranchDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001040", 8, "", "");
    }

    public void clickWorryFreeGoHelpDataGrab() {
        // Uses the same status split as the search-vehicle tracking, each status with its own
        // code.
        if (isWaitTakeCar()) {
            fragment.uploadNativeBehavior("1015001000", "1015001017", 8, "", "");
        } else if (isInUseOrder()) {
            fragment.uploadNativeBehavior("1015001000", "1015001044", 8, "", "");
        } else if (isWaitPay()) {
            fragment.uploadNativeBehavior("1015001000", "1015001056", 8, "", "");
        }
    }

    public void clickOpenCarActionDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001034", 8, "", "");
    }

    public void clickLockCarActionDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001035", 8, "", "");
    }

    public void clickFinishUseVehicleDataGrab(String orderId) {
        String otherInfo = fragment.getArg(new String[]{"orderId"}, new String[]{orderId});
        fragment.uploadNativeBehavior("1015001000", "1015001036", 8, "", otherInfo);
    }

    public void browseBranchRedPacketItemForUsingCarDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001037", 4, "", "");
    }

    public void browseBranchRedPacketItemDataGrab() {
        // Only the wait-take and in-use statuses are tracked; waiting for payment uploads nothing.
        if (isWaitTakeCar()) {
            browseBranchRedPacketItemForTakeCarDataGrab();
        } else if (isInUseOrder()) {
            browseBranchRedPacketItemForUsingCarDataGrab();
        }
    }

    public void clickRemoveBranchRedPacketItemForUsingCarDataGrab() {
        fragment.uploadNativeBehavior("1015001000", "1015001038", 8, "", "");
    }

    public void clickRemoveBranchRedPacketItemDataGrab() {
        // Same status split as the browse tracking, delegating to the matching remove method.
        if (isWaitTakeCar()) {
            clickRemoveBranchRedPacketItemForTakeCarDataGrab();
        } else if (isInUseOrder()) {
            clickRemoveBranchRedPacketItemForUsingCarDataGrab();
        }
    }

    public void clickChangeReturnBranch(TakeAndReturnBranchData takeAndReturnBranchData) {
        // A null argument, or missing take-branch data, turns the order id and pickup shop id into
        // empty strings instead of failing. The next two methods use the same steps with different
        // codes.
        String orderId = takeAndReturnBranchData == null ? "" : takeAndReturnBranchData.getOrderId();
        String rentalShopId = takeAndReturnBranchData == null || takeAndReturnBranchData.getTakeBranchData() == null ? "" : takeAndReturnBranchData.getTakeBranchData().getId();
        String otherInfo = fragment.getArg(new String[]{"pickRentalShopId", "orderId"}, new String[]{rentalShopId, orderId});

        fragment.uploadNativeBehavior("1015001000", "1015001039", 8, "", otherInfo);
    }

    public void clickReturnBranchName(TakeAndReturnBranchData takeAndReturnBranchData) {
        String orderId = takeAndReturnBranchData == null ? "" : takeAndReturnBranchData.getOrderId();
        String rentalShopId = takeAndReturnBranchData == null || takeAndReturnBranchData.getTakeBranchData() == null ? "" : takeAndReturnBranchData.getTakeBranchData().getId();
        String otherInfo = fragment.getArg(new String[]{"pickRentalShopId", "orderId"}, new String[]{rentalShopId, orderId});
        fragment.uploadNativeBehavior("1015001000", "1015001041", 8, "", otherInfo);
    }

    public void clickSameWithTakeVehicle(TakeAndReturnBranchData takeAndReturnBranchData) {
        String orderId = takeAndReturnBranchData == null ? "" : takeAndReturnBranchData.getOrderId();
        String rentalShopId = takeAndReturnBranchData == null || takeAndReturnBranchData.getTakeBranchData() == null ? "" : takeAndReturnBranchData.getTakeBranchData().getId();
        String otherInfo = fragment.getArg(new String[]{"pickRentalShopId", "orderId"}, new String[]{rentalShopId, orderId});

        fragment.uploadNativeBehavior("1015001000", "1015001042", 8, "", otherInfo);
    }

    public void clickPayDataGrab(String orderId) {
        String otherInfo = fragment.getArg(new String[]{"orderId"}, new String[]{orderId});
        fragment.uploadNativeBehavior("1015001000", "1015001055", 8, "", otherInfo);
    }

    private boolean isWaitTakeCar() {
        // Objects.requireNonNull makes a null context fail here with NullPointerException. All
        // three status helpers read "order_card_status" with a default of 0.
        int statusTag = (int) SharePreferencesUtil.get(Objects.requireNonNull(context), "order_card_status", 0);
        return statusTag == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    private boolean isInUseOrder() {
        int statusTag = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        // Both RENTALING and STOP_COST count as in use, matching the statuses that allow the BLE
        // distance warning.
        return statusTag == RentalOrderStatus.RENTALING.getCode() || statusTag == RentalOrderStatus.STOP_COST.getCode();
    }

    private boolean isWaitPay() {
        int statusTag = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return statusTag == RentalOrderStatus.WAIT_PAY.getCode();
    }

}
