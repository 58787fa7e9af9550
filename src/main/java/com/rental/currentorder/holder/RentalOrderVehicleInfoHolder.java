/*
 * Binds one vehicle-information card of the current rental order: fillViewPage reads the
 * VehicleInfoData at a list position, chooses the take, in-use or pay button panel from the order
 * status, reports status and warnings through the two callbacks, then fills the child views and
 * attaches click handlers. Each click first records a tracking call on the view, then hands off to
 * the presenter, a command object or the take-car model. Taking a car is two-step: the click
 * creates a trace id and shows a notice with this holder as its IDialogConfirm, and confirm later
 * sends the take request carrying that id. The handlers read orderId, vehicleModeId, the trace id
 * and the search-support flag at click time, so fillViewPage must run before any button works.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.model.TakeCarModel;
import com.rental.currentorder.model.data.VehicleInfoData;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.presenter.command.V4CancelOrderCommand;
import com.rental.currentorder.presenter.command.V4LockCommand;
import com.rental.currentorder.presenter.command.V4ReturnCarCommand;
import com.rental.currentorder.presenter.command.V4UnLockCommand;
import com.rental.currentorder.presenter.listener.V4TakeCarDataListener;
import com.rental.currentorder.view.IDialogConfirm;
import com.rental.currentorder.view.component.OrderCarConsumeView;
import com.rental.currentorder.view.component.V4OrderCarInfoView;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.CardOrderStatusCallBack;
import com.rental.theme.card.CardWarnStatusCallBack;
import com.rental.theme.component.TextImageView;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.model.BranchInfo;

import java.util.List;
import java.util.UUID;

import rx.functions.Action1;

/**
 * 车辆信息的卡片
 */

public class RentalOrderVehicleInfoHolder extends ContentViewHolder implements IDialogConfirm{

    /**
     * Kept for the preference lookup and for the command factories, which all take a Context.
     */
    private Context context;

    private TextImageView btnTakeSearchVehicle;
    private TextImageView btnCancelOrder;
    private TextImageView btnOpenDoor;
    private TextImageView btnLockDoor;
    private TextImageView btnUsingSearchVehicle;

    /**
     * Three button panels, one per order phase; fillViewPage makes at most one of them visible.
     */
    private View handlerTake;
    private View handlerUsing;
    private View handlerPay;

    private Button btnPay;
    private Button btnTakeVehicle;
    private Button btnFinishUseVehicle;
    private TextView tvDisinfect;

    /**
     * Indexed by adapter position; the entry at any position bound here must be a VehicleInfoData,
     * since fillViewPage casts it.
     */
    private List<BaseSlideListItemData> dataList;

    private V4RentalOrderView rentalOrderView;
    private V4OrderCarInfoView vehicleInfo;
    private V4OrderCardPresenter presenter;

    private CardWarnStatusCallBack warnStatusCallBack;
    private CardOrderStatusCallBack orderStatusCallBack;

    /**
     * Always this holder, so confirm in this class is the IDialogConfirm that showTakeCarNotice
     * receives.
     */
    private IDialogConfirm sureToTakeCar;

    private TakeCarModel takeCarModel;

    /**
     * Null until the take-vehicle button is clicked; confirmTaking sends whatever value it holds
     * then.
     */
    private String clickTakeVehicleTraceId = null;
    private OrderCarConsumeView consumeInfo;
    private String vehicleModeId;
    /**
     * Recomputed by initSearchVehicleSupport on every bind and checked by both search buttons.
     */
    private boolean isSupportSearchVehicle;

    private LinearLayout selectReturnBranchLayout;
    private FrameLayout selectReturnBranchHintLayout;

    /**
     * Static, so every instance of this holder shares one value, and it holds the order id of
     * whichever card was bound last.
     */
    private static String orderId;

    /**
     * Stores collaborators, points sureToTakeCar at itself, creates the take-car model and looks
     * up the child views; no data is shown until fillViewPage runs.
     */
    public RentalOrderVehicleInfoHolder(View itemView, Context context, List<BaseSlideListItemData> dataList,
                                        V4RentalOrderView rentalOrderView, V4OrderCardPresenter presenter,
                                        CardWarnStatusCallBack warnStatusCallBack, CardOrderStatusCallBack orderStatusCallBack) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.rentalOrderView = rentalOrderView;
        this.warnStatusCallBack = warnStatusCallBack;
        this.orderStatusCallBack = orderStatusCallBack;
        this.presenter = presenter;
        this.sureToTakeCar = this;
        takeCarModel = new TakeCarModel(context);
        initView();
    }

    private void initView() {
        vehicleInfo = itemView.findViewById(R.id.v4_carInfo);
        consumeInfo = itemView.findViewById(R.id.consumeInfo);
        handlerTake = itemView.findViewById(R.id.layout_order_handler_take);
        handlerUsing = itemView.findViewById(R.id.layout_order_handler_using);
        handlerPay = itemView.findViewById(R.id.layout_order_handler_pay);
        btnPay = itemView.findViewById(R.id.btn_order_handler_pay);
        btnTakeVehicle = itemView.findViewById(R.id.btn_order_handler_take_vehicle);
        btnTakeSearchVehicle = itemView.findViewById(R.id.btn_order_handler_take_search_vehicle);
        btnCancelOrder = itemView.findViewById(R.id.btn_order_handler_cancel_order);
        btnUsingSearchVehicle = itemView.findViewById(R.id.btn_order_handler_using_search_vehicle);
        btnOpenDoor = itemView.findViewById(R.id.btn_order_handler_open_door);
        btnLockDoor = itemView.findViewById(R.id.btn_order_handler_lock_door);
        btnFinishUseVehicle = itemView.findViewById(R.id.btn_order_handler_finish_use_vehicle);
        selectReturnBranchLayout = itemView.findViewById(R.id.select_return_branch_layout);
        selectReturnBranchHintLayout = itemView.findViewById(R.id.select_return_branch_hint_layout);
        tvDisinfect = itemView.findViewById(R.id.tv_disinfect);
    }


    /**
     * Left empty; click handlers are attached by initEvent at the end of each fillViewPage.
     */
    @Override
    public void bindClick(int position) {

    }

    /**
     * Both return-branch layouts are hidden first on every bind. A status matching none of the
     * three branches changes no panel visibility and sends no status callback, so those keep their
     * earlier state. The mileage warning fires when mileage is below the threshold, e.g. 30 below
     * 50 gives true, while 50 against 50 gives false.
     */
    @Override
    public void fillViewPage(int position) {
        selectReturnBranchLayout.setVisibility(View.GONE);
        selectReturnBranchHintLayout.setVisibility(View.GONE);
        VehicleInfoData data = (VehicleInfoData) dataList.get(position);
        orderId = data.getOrderId();
        vehicleModeId = data.getVehicleModeId();
        // 等待取车
        if (RentalOrderStatus.WAIT_RENTAL.getCode() == data.getOrderStatus()) {
            orderStatusCallBack.statusCallBack(true, RentalOrderStatus.WAIT_RENTAL,"等待取车");
            orderStatusCallBack.fragranceStatusCallBack(false);
            warnStatusCallBack.statusCallBack(data.getVehicleMileage() < data.getMileageWarning());
            vehicleInfo.showVehicleMileage(true);
            handlerTake.setVisibility(View.VISIBLE);
            handlerUsing.setVisibility(View.GONE);
            handlerPay.setVisibility(View.GONE);
            // 显示消毒信息
            Object posture = SharePreferencesUtil.get(context,"isShowDisinfectionSwitch", false);
            if ((Boolean) posture && data.getDisinfectFlag() == 1
                    && !TextUtils.isEmpty(data.getDisinfectDesc())){
                tvDisinfect.setVisibility(View.VISIBLE);
                tvDisinfect.setText(data.getDisinfectDesc());
            } else {
                tvDisinfect.setVisibility(View.GONE);
            }
            // 用车中 停止计费
        } else if (RentalOrderStatus.RENTALING.getCode() == data.getOrderStatus()
                || RentalOrderStatus.STOP_COST.getCode() == data.getOrderStatus()) {
            orderStatusCallBack.statusCallBack(true,RentalOrderStatus.RENTALING,"用车中");
            orderStatusCallBack.fragranceStatusCallBack(data.getFragranceUseStatus() == 1);
            warnStatusCallBack.statusCallBack(data.getVehicleMileage() < data.getMileageWarning());
            vehicleInfo.showVehicleMileage(true);
            handlerTake.setVisibility(View.GONE);
            handlerUsing.setVisibility(View.VISIBLE);
            handlerPay.setVisibility(View.GONE);
            tvDisinfect.setVisibility(View.GONE);
            // 待支付
        } else if (RentalOrderStatus.WAIT_PAY.getCode() == data.getOrderStatus()) {
            orderStatusCallBack.statusCallBack(true,RentalOrderStatus.WAIT_PAY,"待支付");
            orderStatusCallBack.fragranceStatusCallBack(false);
            warnStatusCallBack.statusCallBack(false);
            vehicleInfo.showVehicleMileage(false);
            handlerTake.setVisibility(View.GONE);
            handlerUsing.setVisibility(View.GONE);
            handlerPay.setVisibility(View.VISIBLE);
            tvDisinfect.setVisibility(View.GONE);
        }
        vehicleInfo.fillData(data);
        // Consumption figures are filled only when real-time info exists; otherwise consumeInfo
        // keeps what it showed before.
        if (data.isHaveRealTimeInfo()) {
            consumeInfo.fillData(data);
        }
        vehicleInfo.setOnCarPictureClickListener(new V4OrderCarInfoView.CarPictureListener() {
            @Override
            public void onPictureClick() {
                rentalOrderView.clickTakeSearchVehicleDataGrab();
                rentalOrderView.showUseCarHelp();
            }
        });
        // 保存车型id
        rentalOrderView.saveVehicleModeId(data.getVehicleModeId());
        // Runs on every bind so the handlers and the search flag follow the latest data.
        initEvent();
    }

    /**
     * All handlers read fields when clicked rather than when attached, so they use the values from
     * the latest fillViewPage.
     */
    private void initEvent() {
        initSearchVehicleSupport();
        ViewBinding binding = new ViewBinding();
        binding.clicks(btnPay, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickPayDataGrab(orderId);
                presenter.payOrder(vehicleModeId);
            }
        });
        binding.clicks(btnTakeVehicle, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                //生成一个唯一的轨迹id
                clickTakeVehicleTraceId = UUID.randomUUID().toString();
                rentalOrderView.clickTakeVehicleDataGrab(orderId, clickTakeVehicleTraceId);
                rentalOrderView.showTakeCarNotice(sureToTakeCar);
            }
        });
        binding.clicks(btnTakeSearchVehicle, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickFindVehicleDataGrab();
                // Both search buttons behave the same: with support the presenter search runs only
                // after startSearchVehicle calls back, without support a toast is shown.
                if (isSupportSearchVehicle) {
                    startSearchVehicle(new CardCallBack() {
                        @Override
                        public void doAfter() {
                            presenter.searchVehicle();
                        }
                    });
                } else {
                    rentalOrderView.showToast("该车暂不支持寻车");
                }
            }
        });
        binding.clicks(btnUsingSearchVehicle, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickUsingSearchVehicleDataGrab();
                if (isSupportSearchVehicle) {
                    startSearchVehicle(new CardCallBack() {
                        @Override
                        public void doAfter() {
                            presenter.searchVehicle();
                        }
                    });
                } else {
                    rentalOrderView.showToast("该车暂不支持寻车");
                }
            }
        });
        // Cancel, unlock, lock and return each get their command through getInstance and run it;
        // the holder does nothing after execute.
        binding.clicks(btnCancelOrder, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickCancelOrderDataGrab(orderId);
                V4CancelOrderCommand cancelOrderCommand = V4CancelOrderCommand.getInstance(context, rentalOrderView);
                cancelOrderCommand.execute();
            }
        });
        binding.clicks(btnOpenDoor, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickOpenCarActionDataGrab();
                V4UnLockCommand cmd = V4UnLockCommand.getInstance(context, rentalOrderView, presenter);
                cmd.execute();
            }
        });
        binding.clicks(btnLockDoor, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickLockCarActionDataGrab();
                V4LockCommand cmd = V4LockCommand.getInstance(context, rentalOrderView, presenter);
                cmd.execute();
            }
        });
        binding.clicks(btnFinishUseVehicle, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                rentalOrderView.clickFinishUseVehicleDataGrab(orderId);
                V4ReturnCarCommand returnCarCommand = V4ReturnCarCommand.getInstance(context, rentalOrderView, presenter);
                returnCarCommand.execute();
            }
        });

    }

    /**
     * Passes the vehicle coordinates stored on the start branch to the view together with the
     * callback; when there is no start branch info it returns and the callback is never run.
     */
    private void startSearchVehicle(CardCallBack callBack) {
        V4CurrentRentalOrderViewData viewData = presenter.getV4ViewData();
        BranchInfo branchInfo = viewData.getStartRentalShopInfo();
        if (branchInfo == null) {
            return;
        }
        rentalOrderView.startSearchVehicle(branchInfo.vehicleLat, branchInfo.vehicleLon, callBack);
    }


    /**
     * Every DialogType leads to the take request; the type is not checked.
     */
    @Override
    public void confirm(DialogType type) {
        confirmTaking();
    }

    /**
     * Shows loading, then reads the start branch id from the presenter's static viewData rather
     * than getV4ViewData, and sends it with the shared orderId and the trace id from the last
     * take-vehicle click; the result goes to a V4TakeCarDataListener built around the view.
     */
    private void confirmTaking() {
        rentalOrderView.showLoading();
        String rentalBranchId = V4OrderCardPresenter.viewData.getStartRentalShopId();
        takeCarModel.requestV4TakeVehicle(new V4TakeCarDataListener(rentalOrderView), rentalBranchId, orderId, clickTakeVehicleTraceId);
    }

    /**
     * Null view data gives false, and so does a find-vehicle module type of 0; any other type,
     * e.g. 2, gives true.
     */
    private void initSearchVehicleSupport() {
        V4CurrentRentalOrderViewData viewData = presenter.getV4ViewData();
        isSupportSearchVehicle = viewData == null ? false : viewData.getFindVehicleModuleType() != 0;
    }

    /**
     * Empty; this holder releases nothing when finished.
     */
    @Override
    public void finish() {

    }
}
