/*
 * Renders the current reservation order as a bottom-sheet card and turns taps on it into calls on
 * the IReservationOnClick callback. The caller delivers a ReservationOrderCardData payload through
 * successData. That method caches the key fields, writes order identifiers to SharePreferencesUtil
 * and AppContext, and posts map and layout events on EventBus. It then fills each card section in
 * a fixed order, ending with the peek height. The section setters and click handlers read the
 * cached fields (mOrderStatus, the branch data, mData), so successData must have run before they
 * are used. A one-second RxJava countdown drives the payment-timeout or billing-start label, and
 * sliding the sheet fades the backdrop and rotates the back arrow.
 */
package com.rental.currentorder.view.impl;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.reservation.BlueToothInfoResultData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.coupon.util.ScreenUtil;
import com.rental.currentorder.R;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.ShowUseSpecificationEvent;
import com.rental.currentorder.view.IReservationDialogConfirm;
import com.rental.currentorder.view.IReservationOnClick;
import com.rental.currentorder.view.IReservationOrderCardView;
import com.rental.currentorder.view.dialog.ReservationOrderDialogManager;
import com.rental.currentorder.view.holder.ReservationOrderCardHolder;
import com.rental.log.enu.LogType;
import com.rental.log.holder.VehicleControlRecordHolder;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.DispatchCostDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.event.HotLineEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.LocationEvent;
import com.rental.theme.event.RentalOrderPageEvent;
import com.rental.theme.event.ShowNavigationLayerEvent;
import com.rental.theme.event.UpdatePanelHeightEvent;
import com.rental.theme.event.UpdateTopMenuHeightEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.DateUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.view.IOrderLayerView;
import com.rental.userinfo.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves both as the card's view contract and as the shared click listener for most card buttons.
 * onClick tells buttons apart by comparing identity against the holder's views.
 */
public class ReservationOrderCardViewImpl implements IReservationOrderCardView, View.OnClickListener {
    private FragmentActivity mContext;
    private ReservationOrderCardHolder mHolder;
    private BottomSheetBehavior mBottomSheetBehavior;
    private IReservationOnClick mOnClickCallBack;
    /**
     * Holds the running countdown. startTimeDown replaces it, and stopTimeDown cancels it;
     * setBottomData calls stopTimeDown before starting a new countdown, so at most one countdown
     * from this class writes the status label.
     */
    private Subscription mSubscription;
    /**
     * Status code cached by successData. changeOutLets, both outlets setters and the end-position
     * click read this field instead of the payload, so they always follow the last delivered
     * payload.
     */
    private int mOrderStatus;
    /**
     * Start branch from the last payload. getBranchInfoData, startToChangeOutlets and
     * returnCarConditionUpload dereference it without a check, so it must be set by successData
     * before any of them runs.
     */
    private ReservationRentalShopData mStartBranchData;
    /**
     * Return branch, which may be absent. setInactivatedOutLetsInfo chooses between the name view
     * and the explanation flipper by its emptiness, and startToChangeOutlets passes an empty id
     * when it is null.
     */
    private ReservationRentalShopData mEndBranchData;
    private BlueToothInfoResultData mBlueToothInfoResultData;
    private ReservationOrderCardData.PayloadBean.VehicleDataBean mVehicleData;
    private String mOrderId;
    /**
     * Shop id of the branch last shown in the active outlets block. The dispatch-fee tag click
     * requests rules for this id, so the click matches whatever branch the block displayed most
     * recently.
     */
    private long mCurrentShopId;
    private ReservationOrderDialogManager mDialogManager;
    private IOrderLayerView mRefreshView;
    /**
     * Last peek height announced on EventBus. It starts at 0 and setPeekHeight skips posting a
     * height of 0, so the first non-zero height is always announced.
     */
    private int mLastPeekHeight;
    /**
     * Whole payload from the last successData. setButtonStatus, the inactivated outlets block and
     * several click handlers read it at run or click time.
     */
    private ReservationOrderCardData.PayloadBean mData;

    /**
     * Wires the bottom sheet and the always-present click listeners at once. Listeners that depend
     * on the status or branch data are attached later by the section setters on each successData
     * call.
     */
    public ReservationOrderCardViewImpl(FragmentActivity context, ReservationOrderCardHolder holder, IOrderLayerView refreshView, IReservationOnClick onClickCallBack) {
        this.mContext = context;
        this.mHolder = holder;
        this.mRefreshView = refreshView;
        this.mOnClickCallBack = onClickCallBack;
        initBehavior();
        initAction();
        mDialogManager = new ReservationOrderDialogManager(mContext);
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the NestedScrollView's
     * layout params belong to a CoordinatorLayout and carry a BottomSheetBehavior. The retry
     * button and no-network label texts are preset here because they never change afterwards.
     */
    private void initBehavior() {
        mBottomSheetBehavior = BottomSheetBehavior.from(mHolder.getNestedScrollView());
        mBottomSheetBehavior.setBottomSheetCallback(new CardBottomSheetCallback());
        mHolder.getButton().setText("重新加载");
        mHolder.getNofindresult_tv().setText("网络不给力");
    }

    /**
     * Registers listeners only for views that exist in every status. Status-specific buttons get
     * their listeners in setButtonStatus and the section setters.
     */
    private void initAction() {
        mHolder.getIvCardBack().setOnClickListener(this);
        mHolder.getIvCardCustomService().setOnClickListener(this);
        mHolder.getIvCardLocation().setOnClickListener(this);
        mHolder.getTvHelp().setOnClickListener(this);
        mHolder.getButton().setOnClickListener(this);
    }

    @Override
    public void requestSuccess(boolean success) {
        if (success) {
            mHolder.getNestedScrollView().setVisibility(View.VISIBLE);
            mHolder.getTvHelp().setVisibility(View.VISIBLE);
            mHolder.getRlNoNetWork().setVisibility(View.GONE);
        } else {
            mHolder.getRlNoNetWork().setVisibility(View.VISIBLE);
            mHolder.getNestedScrollView().setVisibility(View.GONE);
            mHolder.getTvHelp().setVisibility(View.GONE);
        }
    }

    /**
     * Posts an UNKNOWN_ERROR log event carrying the tag as its message.
     */
    private void logOrderId(String tag) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(tag);
        EventBus.getDefault().post(saveLogEvent);
    }

    /**
     * Caches the payload and redraws every section. The field assignments must come before the
     * setters: getBranchInfoData reads mStartBranchData, setButtonStatus reads mData, and
     * changeOutLets reads mOrderStatus. setPeekHeight runs after setOutLetsData because its
     * formula depends on the outlets block's final visibility.
     */
    @Override
    public void successData(ReservationOrderCardData.PayloadBean data) {
        // Persists the order's city, a fixed order type of 16, the order id and the status to
        // shared preferences before any rendering, so these values outlive this view object.
        SharePreferencesUtil.put(mContext, "order_city_id", data.getCityId());
        SharePreferencesUtil.put(mContext, "orderType", 16);
        SharePreferencesUtil.put(mContext, "orderId", String.valueOf(data.getOrderId()));
        logOrderId("ReservationOrderCardViewImpl==successData==orderId:"+data.getOrderId());
        System.out.println("aaaaaaaaaaaaaaaaa===orderId===02==" + data.getOrderId());
        SharePreferencesUtil.put(mContext, "book_order_status", data.getOrderStatus());
        // getStartBranchData is dereferenced without a check here. The static end branch id is
        // overwritten only when an end branch is present; otherwise the value from an earlier
        // order stays in AppContext.
        AppContext.start_branch_id = String.valueOf(data.getStartBranchData().getRentalShopId());
        if (EmptyUtils.isNotEmpty(data.getEndBranchData())) {
            AppContext.end_branch_id = String.valueOf(data.getEndBranchData().getRentalShopId());
        }
        mData = data;

        mOrderId = data.getOrderId();
        mOrderStatus = data.getOrderStatus();
        mStartBranchData = data.getStartBranchData();
        mEndBranchData = data.getEndBranchData();
        mBlueToothInfoResultData = data.getBlueToothInfoResult();
        mVehicleData = data.getVehicleData();
        // Stores the vehicle id as a string preference and the vehicle's evdevId in the static
        // AppContext field, both overwritten on every payload.
        SharePreferencesUtil.put(mContext,"vehicleId",String.valueOf(mVehicleData.getVehicleId()));
        AppContext.evdevId = mVehicleData.getEvdevId();
        updateMap(mData);
        setBottomData(data);
        setOutLetsData(data);
        setCarData(data);
        setButtonStatus(data.getOrderStatus());
        setOutLetsPositionData(data);
        setReservationTime(data);
        setPackageData(data);
        setFreeData(data);
        setRecordData(data);
        setPopUrl(data);
        setPeekHeight();
        saveVehicleControlInfo(data);
    }

    /**
     * 设置车辆控制所需要的车牌、vin
     */
    private void saveVehicleControlInfo(ReservationOrderCardData.PayloadBean data) {
        // The static holder fields are overwritten on every refresh, so they always reflect the
        // vehicle of the last delivered payload.
        VehicleControlRecordHolder.vin = data.getVehicleData().getVin();
        VehicleControlRecordHolder.plateNumber = data.getVehicleData().getVno();
    }

    /**
     * Posts a RentalOrderPageEvent flagged as a reservation order, carrying the status and the
     * start-branch snapshot from getBranchInfoData. EventBus subscribers receive the order context
     * from this event without depending on this class.
     */
    private void updateMap(ReservationOrderCardData.PayloadBean data) {
        RentalOrderPageEvent event = new RentalOrderPageEvent();
        event.orderStatus = data.getOrderStatus();
        event.branchInfo = getBranchInfoData(data);
        event.isReservationOrder = true;
        EventBus.getDefault().post(event);
    }

    /**
     * The peek height is half the screen height when the outlets block is visible, and half minus
     * 90dp otherwise. For example, on a 1920px screen the peek is 960px. If 90dp converts to 270px
     * and the block is hidden, the peek is 690px.
     */
    private void setPeekHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int peeH;
        if (mHolder.getClOutletsLayout().getVisibility() == View.VISIBLE) {
            peeH = screenHeight / 2;
        } else {
            peeH = screenHeight / 2 - ScreenUtil.dip2px(mContext, 90.0F);
        }
        mBottomSheetBehavior.setPeekHeight(peeH);

        // The bottom button layout gets a bottom margin equal to the peek, which places it above
        // the collapsed sheet; the params object is changed in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.getLlBottomLayout().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, peeH);
        // Events are posted only when the height changed and is non-zero. Because both successData
        // and changeOutLets call this method, an unchanged layout posts nothing a second time.
        if (mLastPeekHeight == peeH || peeH == 0) {
            return;
        }
        EventBus.getDefault().post(new UpdatePanelHeightEvent().setControlPanelHeight(peeH));
        // The top-menu height is reset to 0 whenever a new panel height is announced.
        EventBus.getDefault().post(new UpdateTopMenuHeightEvent().setTopMenuHeight(0));
        mLastPeekHeight = peeH;
    }

    /**
     * Builds the BranchInfo from the cached start branch, not from the parameter's start branch.
     * The parameter contributes only the vehicle coordinates and, when present, the end branch id
     * as intentionRentalShopId.
     */
    private BranchInfo getBranchInfoData(ReservationOrderCardData.PayloadBean data) {
        BranchInfo INFO = new BranchInfo();
        INFO.branchId = String.valueOf(mStartBranchData.getRentalShopId());
        INFO.name = mStartBranchData.getName();
        INFO.address = mStartBranchData.getAddress();
        INFO.lat = String.valueOf(mStartBranchData.getLatitude());
        INFO.lng = String.valueOf(mStartBranchData.getLongitude());
        INFO.type = mStartBranchData.getStatus();
        INFO.returnFlag = mStartBranchData.getReturnFlag();
        INFO.lineType = mStartBranchData.getOnlineType();
        INFO.vehicleLat = data.getVehicleData().getLatitude();
        INFO.vehicleLon = data.getVehicleData().getLongitude();
        INFO.railList = mStartBranchData.getRailList();
        INFO.status = mStartBranchData.getStatus();
        // An empty dispatch flag maps to 0. Any other value goes through Integer.parseInt, which
        // throws NumberFormatException if the string is not a decimal integer.
        INFO.dispatchSupportFlag = CommonUtils.isEmpty(mStartBranchData.getDispatchRuleFlag()) ? 0 : Integer.parseInt(mStartBranchData.getDispatchRuleFlag());
        INFO.redPacketsSendPickUp = mStartBranchData.getRedPacketsSendPickUp();
        if (EmptyUtils.isNotEmpty(data.getEndBranchData())) {
            INFO.intentionRentalShopId = data.getEndBranchData().getRentalShopId();
        }
        return INFO;
    }

    /**
     * Sets the status title, the low-range hint, the countdown label and the coupon row from the
     * payload.
     */
    private void setBottomData(ReservationOrderCardData.PayloadBean data) {
        mHolder.getTvTitle().setText(ReservationOrderStatus.get(data.getOrderStatus()).getName());

        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TAKE_CAR.getCode() || data.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            // The range warning shows only in BOOK_TAKE_CAR and BOOK_RETURN_CAR, and only when the
            // vehicle mileage is strictly below mileageWarning. For example, 40 below a warning of
            // 50 shows it, and 50 against 50 hides it.
            mHolder.getTvEndurance().setVisibility(data.getVehicleData().getVehicleMileage() < data.getVehicleData().getMileageWarning() ? View.VISIBLE : View.GONE);
        } else {
            mHolder.getTvEndurance().setVisibility(View.GONE);
        }

        // Cancels any countdown from a previous payload first, so a stale interval cannot keep
        // writing the label after the status changes.
        stopTimeDown();
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TO_PAY.getCode()) {
            mHolder.getTvOrderTimeStatus().setVisibility(View.VISIBLE);
            startTimeDown(data.getPayCountDownTime(), data.getOrderStatus());
        } else if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TAKE_CAR.getCode()) {
            mHolder.getTvOrderTimeStatus().setVisibility(View.VISIBLE);
            // In BOOK_TAKE_CAR, a flag of 1 means a billing countdown applies. A positive
            // remaining time starts it, and zero or less shows the billing-started text at once.
            // Any other flag value shows the server's description text instead.
            if (data.getCostCountDownTimeFlag() == 1) {
                if (data.getCostCountDownTime() > 0) {
                    startTimeDown(data.getCostCountDownTime(), data.getOrderStatus());
                } else {
                    mHolder.getTvOrderTimeStatus().setText("已开始计费");
                }
            } else {
                mHolder.getTvOrderTimeStatus().setText(data.getCostCountDownTimeDesc());
            }
        } else {
            mHolder.getTvOrderTimeStatus().setVisibility(View.GONE);
        }

        if (EmptyUtils.isEmpty(data.getCouponInfo())) {
            mHolder.getLlCoupon().setVisibility(View.GONE);
        } else {
            mHolder.getLlCoupon().setVisibility(View.VISIBLE);
            mHolder.getTvCouponLabel().setText(data.getCouponInfo().getContentDes());
            mHolder.getTvCouponIcon().setText(data.getCouponInfo().getTitle());
            // Tapping the coupon title only shows a not-supported notice, handled in onClick.
            mHolder.getTvCouponIcon().setOnClickListener(this);
        }
    }

    /**
     * During BOOK_RETURN_CAR the card shows the inactivated (return-branch) variant. In every
     * other status it shows the start branch as the active variant.
     */
    private void setOutLetsData(ReservationOrderCardData.PayloadBean data) {
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            changeOutLets(false, null);
        } else {
            changeOutLets(true, mStartBranchData);
        }
    }

    /**
     * 更换门店
     */
    @Override
    public void changeOutLets(boolean isActivation, ReservationRentalShopData data) {
        // BOOK_PAY_DIFF hides the outlets block whatever the arguments and returns before
        // setPeekHeight. In that case the peek height comes from the later call in successData,
        // which sees the block hidden.
        if (mOrderStatus == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
            mHolder.getClOutletsLayout().setVisibility(View.GONE);
            return;
        }

        if (isActivation) {
            setActivationOutLetsInfo(data);
        } else {
            setInactivatedOutLetsInfo();
        }

        // Recomputes the peek height because the outlets block may have changed visibility, which
        // switches between the two peek formulas.
        setPeekHeight();
    }

    /**
     * A shop that EmptyUtils reports as empty hides the whole block. Otherwise the active variant
     * is shown and the inactivated variant is hidden.
     */
    private void setActivationOutLetsInfo(ReservationRentalShopData data) {
        if (EmptyUtils.isEmpty(data)) {
            mHolder.getClOutletsLayout().setVisibility(View.GONE);
            return;
        }
        mHolder.getClOutletsLayout().setVisibility(View.VISIBLE);
        mHolder.getClActivation().setVisibility(View.VISIBLE);
        mHolder.getClInactivated().setVisibility(View.GONE);

        // Remembered for the dispatch-fee tag, whose click fires later and requests rules for this
        // shop.
        mCurrentShopId = data.getRentalShopId();
        mHolder.getTvOutletsTitle().setText(data.getName());

        //同还标签
        mHolder.getTvReturnFlag().setVisibility(data.getReturnFlag() == 1 ? View.VISIBLE : View.GONE);
        //调度费说明标签
        mHolder.getTvDispatchFeeTagDes().setVisibility(data.getDispatchSupportFlag() == 1 ? View.VISIBLE : View.GONE);

        mHolder.getTvReturnFlag().setOnClickListener(this);
        mHolder.getTvDispatchFeeTagDes().setOnClickListener(this);


        if (EmptyUtils.isNotEmpty(data.getShopActivityStyleTags())) {
            mHolder.getScOutletsLayout().setVisibility(View.VISIBLE);
            // Old tag views are removed before re-inflating, so repeated refreshes do not stack
            // labels. Inflating with attachToRoot false keeps the row's layout params, and addView
            // then attaches it.
            mHolder.getLlOutletsLayout().removeAllViews();
            for (final ReservationRentalShopData.ShopActivityStyleTagVO vo : data.getShopActivityStyleTags()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_outlets_label, mHolder.getLlOutletsLayout(), false);
                TextView textView = (TextView) view.findViewById(R.id.tvOutletsLabel);
                textView.setText(vo.getContent());
                mHolder.getLlOutletsLayout().addView(view);
            }
        } else {
            mHolder.getScOutletsLayout().setVisibility(View.GONE);
        }

        // The shop photo strip appears in the active block only while returning. Every other
        // status hides it.
        if (mOrderStatus == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            setFastLookOutLets(data);
        } else {
            mHolder.getClShowOutlets().setVisibility(View.GONE);
        }

        // Each call installs a new listener that captures this call's shop, so the detail page
        // opens the branch passed most recently.
        mHolder.getTvOutletsDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(data.getRentalShopId()));
                Router.build("BranchDetailActivity").with(bundle).go(mContext);
            }
        });
    }

    private void setInactivatedOutLetsInfo() {
        // The inactivated variant applies only in BOOK_RETURN_CAR. Any other status hides the
        // block and the photo strip and returns.
        if (mOrderStatus != ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            mHolder.getClOutletsLayout().setVisibility(View.GONE);
            mHolder.getClShowOutlets().setVisibility(View.GONE);
            return;
        }

        mHolder.getClOutletsLayout().setVisibility(View.VISIBLE);
        mHolder.getClActivation().setVisibility(View.GONE);
        mHolder.getClInactivated().setVisibility(View.VISIBLE);

        // With no return branch chosen, the name, change and navigation controls are hidden and a
        // flipper cycles the payload's branch explanation. Tapping the flipper opens the
        // return-branch picker.
        if (EmptyUtils.isEmpty(mEndBranchData)) {
            mHolder.getClShowOutlets().setVisibility(View.GONE);
            mHolder.getTvInactivatedName().setVisibility(View.GONE);
            mHolder.getLlInactivatedChange().setVisibility(View.GONE);
            mHolder.getLlInactivatedNavigation().setVisibility(View.GONE);
            mHolder.getInactivatedViewFlipper().setVisibility(View.VISIBLE);
            mHolder.getInactivatedViewFlipper().startFlipping(mData.getBranchExplanation());
            mHolder.getInactivatedViewFlipper().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToChangeOutlets();
                }
            });
        } else {
            mHolder.getTvInactivatedName().setVisibility(View.VISIBLE);
            // The change link is hidden when the start branch has returnFlag 1. The same condition
            // blocks the end-position click in setOutLetsPositionData.
            mHolder.getLlInactivatedChange().setVisibility(mStartBranchData.getReturnFlag() == 1 ? View.GONE : View.VISIBLE);
            mHolder.getLlInactivatedNavigation().setVisibility(View.VISIBLE);
            mHolder.getInactivatedViewFlipper().setVisibility(View.GONE);
            mHolder.getTvInactivatedName().setText(mEndBranchData.getName());
            setFastLookOutLets(mEndBranchData);
            mHolder.getLlInactivatedChange().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startToChangeOutlets();
                }
            });
            // These handlers read mData when clicked rather than when installed, so they use the
            // end branch of the latest payload.
            mHolder.getLlInactivatedNavigation().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNavigationLayer(mData.getEndBranchData().getName(), mData.getEndBranchData().getLatitude(), mData.getEndBranchData().getLongitude());
                }
            });
            mHolder.getTvInactivatedName().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(mData.getEndBranchData().getRentalShopId()));
                    Router.build("BranchDetailActivity").with(bundle).go(mContext);
                }
            });
        }
    }

    /**
     * Shows the first shop picture as a thumbnail. Tapping it converts every picture into a
     * BranchOverallPicture and passes the list, with the shop name as title, as a Serializable
     * extra to the overall-view route. An empty picture list hides the strip.
     */
    private void setFastLookOutLets(final ReservationRentalShopData data) {
        if (EmptyUtils.isNotEmpty(data.getShopPictures())) {
            mHolder.getClShowOutlets().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getShopPictures().get(0).getUrl()).into(mHolder.getIvShowOutletsImg());
            mHolder.getClShowOutlets().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BranchOverallViewData branchOverallViewData = new BranchOverallViewData();
                    branchOverallViewData.setTitle(data.getName());

                    List<BranchOverallPicture> picList = new ArrayList<>();
                    for (ReservationRentalShopData.ShopPictureVO pictureVO : data.getShopPictures()) {
                        BranchOverallPicture picture = new BranchOverallPicture();
                        picture.setUrl(pictureVO.getUrl());
                        picList.add(picture);
                    }

                    branchOverallViewData.setPictureList(picList);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("branch_info", branchOverallViewData);
                    Router.build("branchOverAll").with(bundle).go(mContext);
                }
            });
        } else {
            mHolder.getClShowOutlets().setVisibility(View.GONE);
        }
    }

    @Override
    public void showDispatchFeeDialog(List<DispatchRuleBean.PayloadEntity> list) {
        // An empty or null list (per EmptyUtils) shows nothing. Otherwise each rule's content
        // becomes one string in the dialog's dispatchCostRules argument.
        if (EmptyUtils.isEmpty(list)) {
            return;
        }

        ArrayList<String> rules = new ArrayList<>();

        for (DispatchRuleBean.PayloadEntity entity : list) {
            rules.add(entity.getContent());
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dispatchCostRules", rules);

        final DispatchCostDialog dispatchCostDialog = new DispatchCostDialog();
        dispatchCostDialog.setArguments(bundle);
        // Only confirm does anything, and it dismisses the dialog; the cancel and middle actions
        // are left empty.
        dispatchCostDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                dispatchCostDialog.dismiss();
            }

            @Override
            public void executeCancel() {

            }

            @Override
            public void executeMiddle() {

            }
        });
        dispatchCostDialog.setTitle("调度费");
        dispatchCostDialog.setConfirm("知道了");
        dispatchCostDialog.show(mContext.getSupportFragmentManager(), "");
    }

    /**
     * Fills the vehicle section according to the status. For statuses past waiting, it also
     * triggers follow-up refreshes through the callback. Empty vehicle data skips the whole
     * section, including those refreshes.
     */
    private void setCarData(ReservationOrderCardData.PayloadBean data) {
        ReservationOrderCardData.PayloadBean.VehicleDataBean vehicleDataBean = data.getVehicleData();
        if (EmptyUtils.isEmpty(vehicleDataBean)) {
            return;
        }

        // BOOK_TO_PAY and BOOK_WAITING_CAR show a status message in place of the plate number.
        // Every other status shows the plate.
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TO_PAY.getCode()) {
            mHolder.getTvCarTitle().setText("请完成支付");
            mHolder.getTvCarLabel().setVisibility(View.GONE);
            mHolder.getLlElectricView().setVisibility(View.GONE);
        } else if (data.getOrderStatus() == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()) {
            mHolder.getTvCarTitle().setText("车辆准备中");
            // The ready-time label is visible only when rowOffTime falls on today, but its text is
            // set either way.
            mHolder.getTvCarLabel().setVisibility(DateUtil.isToday(data.getRowOffTime()) ? View.VISIBLE : View.GONE);
            mHolder.getTvCarLabel().setText("预计" + new SimpleDateFormat("HH:mm").format(new Date(data.getRowOffTime())) + "准备完成");
            mHolder.getLlElectricView().setVisibility(View.GONE);
        } else {
            mHolder.getTvCarTitle().setText(vehicleDataBean.getVno());
            // BOOK_PAY_DIFF shows the plate but hides the range label and the battery icon.
            if (data.getOrderStatus() == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
                mHolder.getTvCarLabel().setVisibility(View.GONE);
                mHolder.getLlElectricView().setVisibility(View.GONE);
            } else {
                mHolder.getTvCarLabel().setVisibility(View.VISIBLE);
                mHolder.getTvCarLabel().setText("续航约" + vehicleDataBean.getVehicleMileage() + "公里");

                mHolder.getLlElectricView().setVisibility(View.VISIBLE);
                // percent is mileage over maxMileage in whole percent. The lit count is that
                // percent rounded up to tens and then halved. For example, 150 of 300 gives 50 and
                // (59/10)/2 = 2; 45 of 300 gives 15 and (24/10)/2 = 1; 100 gives 5. A maxMileage
                // of 0 throws ArithmeticException.
                int percent = vehicleDataBean.getVehicleMileage() * 100 / vehicleDataBean.getMaxMileage();
                mHolder.getLlElectricView().addElectricQuantityIcon(
                        vehicleDataBean.getVehicleMileage() < vehicleDataBean.getMileageWarning(),
                        percent,
                        ((percent + 9) / 10) / 2,
                        5,
                        true);
            }
        }

        mHolder.getTvCarName().setText(vehicleDataBean.getVehicleModelSeat());
        Glide.with(mContext).load(vehicleDataBean.getPictureUrl()).into(mHolder.getIvCarImage());

        mHolder.getIvCarTips().setOnClickListener(this);

        // The disinfection note shows only in BOOK_TAKE_CAR when its description is non-empty.
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TAKE_CAR.getCode() &&
                EmptyUtils.isNotEmpty(vehicleDataBean.getDisinfectDesc())) {
            mHolder.getTvCarDisinfect().setVisibility(View.VISIBLE);
            mHolder.getTvCarDisinfect().setText(vehicleDataBean.getDisinfectDesc());
        } else {
            mHolder.getTvCarDisinfect().setVisibility(View.GONE);
        }

        // Before pickup, the expected pickup time is shown. Afterwards the drive summary replaces
        // it, and stopLoop is called on the callback in every such status.
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TO_PAY.getCode() ||
                data.getOrderStatus() == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()) {
            mHolder.getLlStartTime().setVisibility(View.VISIBLE);
            mHolder.getLlDriveLayout().setVisibility(View.GONE);
            mHolder.getTvCarStartTime().setText(getTakeTime(data.getExpectedPickUpTime()));
        } else {
            mHolder.getLlStartTime().setVisibility(View.GONE);
            mHolder.getLlDriveLayout().setVisibility(View.VISIBLE);
            setDriveInfo(data.getValuationRealTimeVO());
            mOnClickCallBack.stopLoop();

            // While returning, the cost, car position and Bluetooth state are refreshed. In
            // BOOK_TAKE_CAR the cost is refreshed only once billing has already begun, meaning no
            // countdown time is left and the countdown flag is 1.
            if (data.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
                mOnClickCallBack.refreshCost(mOrderId);
                mOnClickCallBack.refreshCarPosition(vehicleDataBean.getVin());
                mOnClickCallBack.refreshBle();
            } else if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TAKE_CAR.getCode()) {
                if (data.getCostCountDownTime() <= 0 && data.getCostCountDownTimeFlag() == 1) {
                    mOnClickCallBack.refreshCost(mOrderId);
                }
            }
        }
    }


    /**
     * Each of the five listed statuses shows exactly one of the five button rows and attaches this
     * object as listener to that row's buttons. An unlisted status leaves every row as it was.
     */
    public void setButtonStatus(int orderStatus) {
        if (orderStatus == ReservationOrderStatus.BOOK_TO_PAY.getCode()) {
            mHolder.getLlNotPayLayout().setVisibility(View.VISIBLE);
            mHolder.getLlReadyLayout().setVisibility(View.GONE);
            mHolder.getLlPayEdLayout().setVisibility(View.GONE);
            mHolder.getLlUsingCarLayout().setVisibility(View.GONE);
            mHolder.getLlUsedCarLayout().setVisibility(View.GONE);
            mHolder.getTvNotReadyCancel().setOnClickListener(this);
            mHolder.getTvNotReadyPay().setOnClickListener(this);

        } else if (orderStatus == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()) {
            mHolder.getLlNotPayLayout().setVisibility(View.GONE);
            mHolder.getLlReadyLayout().setVisibility(View.VISIBLE);
            mHolder.getLlPayEdLayout().setVisibility(View.GONE);
            mHolder.getLlUsingCarLayout().setVisibility(View.GONE);
            mHolder.getLlUsedCarLayout().setVisibility(View.GONE);
            mHolder.getTvReadyIngCancel().setOnClickListener(this);
            mHolder.getTvReadyIngTakeCar().setOnClickListener(this);

        } else if (orderStatus == ReservationOrderStatus.BOOK_TAKE_CAR.getCode()) {
            mHolder.getLlNotPayLayout().setVisibility(View.GONE);
            mHolder.getLlReadyLayout().setVisibility(View.GONE);
            mHolder.getLlPayEdLayout().setVisibility(View.VISIBLE);
            mHolder.getLlUsingCarLayout().setVisibility(View.GONE);
            mHolder.getLlUsedCarLayout().setVisibility(View.GONE);
            // The find-car button shows only with a countdown flag of 1. Because it reads mData,
            // this method must run after successData has stored the payload.
            mHolder.getTvPayEdFindCar().setVisibility(mData.getCostCountDownTimeFlag() == 1 ? View.VISIBLE : View.GONE);
            mHolder.getTvPayEdCancel().setOnClickListener(this);
            mHolder.getTvPayEdFindCar().setOnClickListener(this);
            mHolder.getTvPayEdTakeCar().setOnClickListener(this);
        } else if (orderStatus == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            mHolder.getLlNotPayLayout().setVisibility(View.GONE);
            mHolder.getLlReadyLayout().setVisibility(View.GONE);
            mHolder.getLlPayEdLayout().setVisibility(View.GONE);
            mHolder.getLlUsingCarLayout().setVisibility(View.VISIBLE);
            mHolder.getLlUsedCarLayout().setVisibility(View.GONE);
            mHolder.getTvUsingCarFindCar().setOnClickListener(this);
            mHolder.getTvUsingCarOpenDoor().setOnClickListener(this);
            mHolder.getTvUsingCarLockDoor().setOnClickListener(this);
            mHolder.getTvUsingCarFinish().setOnClickListener(this);
        } else if (orderStatus == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
            mHolder.getLlNotPayLayout().setVisibility(View.GONE);
            mHolder.getLlReadyLayout().setVisibility(View.GONE);
            mHolder.getLlPayEdLayout().setVisibility(View.GONE);
            mHolder.getLlUsingCarLayout().setVisibility(View.GONE);
            mHolder.getLlUsedCarLayout().setVisibility(View.VISIBLE);
            mHolder.getTvUsedCarPay().setOnClickListener(this);

        }
    }

    public void setOutLetsPositionData(final ReservationOrderCardData.PayloadBean data) {
        // The start name is always shown. The end name is shown only when both the end branch and
        // its name are non-empty; otherwise the flipper cycles the branch explanation.
        mHolder.getLlPositionLayout().setVisibility(View.VISIBLE);
        mHolder.getTvPositionStart().setText(data.getStartBranchData().getName());
        if (EmptyUtils.isNotEmpty(data.getEndBranchData()) && EmptyUtils.isNotEmpty(data.getEndBranchData().getName())) {
            mHolder.getTvPositionEnd().setVisibility(View.VISIBLE);
            mHolder.getTvPositionEnd().setText(data.getEndBranchData().getName());
            mHolder.getViewFlipper().setVisibility(View.GONE);
        } else {
            mHolder.getTvPositionEnd().setVisibility(View.GONE);
            mHolder.getViewFlipper().setVisibility(View.VISIBLE);
            mHolder.getViewFlipper().startFlipping(data.getBranchExplanation());
        }

        // While returning, only end navigation may show, and only if an end branch exists.
        // BOOK_PAY_DIFF shows neither button, and every other status shows start navigation only.
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode()) {
            mHolder.getTvStartNavigation().setVisibility(View.GONE);
            if (EmptyUtils.isEmpty(data.getEndBranchData())) {
                mHolder.getTvEndNavigation().setVisibility(View.GONE);
            } else {
                mHolder.getTvEndNavigation().setVisibility(View.VISIBLE);
            }
        } else if(data.getOrderStatus() == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()){
            mHolder.getTvStartNavigation().setVisibility(View.GONE);
            mHolder.getTvEndNavigation().setVisibility(View.GONE);
        } else {
            mHolder.getTvStartNavigation().setVisibility(View.VISIBLE);
            mHolder.getTvEndNavigation().setVisibility(View.GONE);
        }

        mHolder.getTvStartNavigation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNavigationLayer(data.getStartBranchData().getName(), data.getStartBranchData().getLatitude(), data.getStartBranchData().getLongitude());
            }
        });

        // This listener dereferences the end branch when clicked. It is installed in every status,
        // but the button is visible only when an end branch exists.
        mHolder.getTvEndNavigation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNavigationLayer(data.getEndBranchData().getName(), data.getEndBranchData().getLatitude(), data.getEndBranchData().getLongitude());
            }
        });

        // Tapping the end position opens the return-branch picker, unless the start branch has
        // returnFlag 1 or mOrderStatus, read at click time, is BOOK_PAY_DIFF.
        mHolder.getFlPositionEnd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getStartBranchData().getReturnFlag() != 1 && mOrderStatus != ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
                    startToChangeOutlets();
                }
            }
        });
    }

    /**
     * Passes the start branch's id, name and coordinates, plus the current return branch id, to
     * the return-branch search route. The return id is an empty string when no return branch is
     * cached.
     */
    private void startToChangeOutlets() {
        Bundle bundle = new Bundle();
        bundle.putString("TAKE_BRANCH_ID", String.valueOf(mStartBranchData.getRentalShopId()));
        bundle.putString("TAKE_BRANCH_NAME", mStartBranchData.getName());
        bundle.putDouble("TAKE_BRANCH_LAT", mStartBranchData.getLatitude());
        bundle.putDouble("TAKE_BRANCH_LNG", mStartBranchData.getLongitude());

        if (mEndBranchData == null) {
            bundle.putString("RETURN_BRANCH_ID", "");
        } else {
            bundle.putString("RETURN_BRANCH_ID", String.valueOf(mEndBranchData.getRentalShopId()));
        }

        Router.build("searchForSelectReturnBranchActivity").with(bundle).go(mContext);
    }

    private void setReservationTime(final ReservationOrderCardData.PayloadBean data) {

        // Before pickup the time block is hidden. Otherwise a time of 0 or below counts as absent.
        // Both return times present give a two-tab switch starting on expected; only one present
        // shows just that tab; neither hides the block.
        if (data.getOrderStatus() == ReservationOrderStatus.BOOK_TO_PAY.getCode() ||
                data.getOrderStatus() == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()) {
            mHolder.getClTimeLayout().setVisibility(View.GONE);
        } else {
            if (data.getExpectedReturnTime() > 0 && data.getActualReturnTime() > 0) {
                mHolder.getClTimeLayout().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeExpected().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
                mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                mHolder.getTvSwitchTimeActual().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeActual().setBackgroundResource(0);
                mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));

                mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
                mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));

                // Each tab rewrites both time texts from the payload captured here and swaps the
                // background and colour, so exactly one tab shows the green highlight.
                mHolder.getTvSwitchTimeExpected().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
                        mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));

                        mHolder.getTvSwitchTimeActual().setBackgroundResource(0);
                        mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                        mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
                        mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                    }
                });

                mHolder.getTvSwitchTimeActual().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getActualPickUpTime()));
                        mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getActualReturnTime()));

                        mHolder.getTvSwitchTimeActual().setBackgroundResource(R.drawable.bg_switch_time_green);
                        mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                        mHolder.getTvSwitchTimeExpected().setBackgroundResource(0);
                        mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                    }
                });
            } else if (data.getExpectedReturnTime() > 0) {
                mHolder.getClTimeLayout().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeExpected().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
                mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                mHolder.getTvSwitchTimeActual().setVisibility(View.GONE);

                mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
                mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));
            } else if (data.getActualReturnTime() > 0) {
                mHolder.getClTimeLayout().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeActual().setVisibility(View.VISIBLE);
                mHolder.getTvSwitchTimeActual().setBackgroundResource(R.drawable.bg_switch_time_green);
                mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));

                mHolder.getTvSwitchTimeExpected().setVisibility(View.GONE);

                mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getActualPickUpTime()));
                mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getActualReturnTime()));
            } else {
                mHolder.getClTimeLayout().setVisibility(View.GONE);
            }
        }
    }


    private void setPackageData(ReservationOrderCardData.PayloadBean data) {
        // Empty valuation data hides the package block. Otherwise the titles and texts are filled,
        // and the label rows are rebuilt from scratch on each call.
        if (EmptyUtils.isEmpty(data.getValuationData())) {
            mHolder.getClPackageLayout().setVisibility(View.GONE);
            return;
        }

        mHolder.getClPackageLayout().setVisibility(View.VISIBLE);
        mHolder.getTvPackageTitle().setText(data.getValuationData().getMainTitle());
        mHolder.getTvPackageDescription().setText(data.getValuationData().getCurrentPricePackage());
        mHolder.getTvPackageDeserted().setVisibility(EmptyUtils.isEmpty(data.getValuationData().getInvalidPricePackage()) ? View.GONE : View.VISIBLE);
        mHolder.getTvPackageDeserted().setText(data.getValuationData().getInvalidPricePackage());
        // setFlags replaces every paint flag with strike-through plus anti-alias, so the old price
        // is drawn crossed out whether or not it is visible.
        mHolder.getTvPackageDeserted().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mHolder.getTvPackageTitle2().setVisibility(EmptyUtils.isEmpty(data.getValuationData().getSubTitle()) ? View.GONE : View.VISIBLE);
        mHolder.getTvPackageTitle2().setText(data.getValuationData().getSubTitle());

        mHolder.getLlPackageLayout().removeAllViews();
        // getLabels is iterated without an emptiness check. Each label becomes one inflated row
        // showing its title and description.
        for (int i = 0; i < data.getValuationData().getLabels().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_package, mHolder.getLlPackageLayout(), false);
            TextView titleView = (TextView) view.findViewById(R.id.tvItemPageageTitle);
            TextView contentView = (TextView) view.findViewById(R.id.tvItemPageageContent);
            titleView.setText(data.getValuationData().getLabels().get(i).getLabel());
            contentView.setText(data.getValuationData().getLabels().get(i).getLabelDescribe());
            mHolder.getLlPackageLayout().addView(view);
        }
    }

    private void setFreeData(ReservationOrderCardData.PayloadBean data) {
        // Both aerSupport and aerUseFlag must equal 1 to show the block. Its title opens the
        // guarantee help page through onClick and toGuaranteeHelp.
        if (data.getAerSupport() == 1 && data.getAerUseFlag() == 1) {
            mHolder.getClFreeLayout().setVisibility(View.VISIBLE);
            mHolder.getTvFreeTitle().setOnClickListener(this);
            mHolder.getTvFreeDesc().setText(data.getAerDes());
        } else {
            mHolder.getClFreeLayout().setVisibility(View.GONE);
        }
    }


    private void setRecordData(ReservationOrderCardData.PayloadBean data) {

        // An empty operation list hides the record block. Otherwise one row per operation shows
        // its time as the title and its action name as the content, rebuilt on each call.
        if (EmptyUtils.isEmpty(data.getOperationList())) {
            mHolder.getLlRecordLayout().setVisibility(View.GONE);
            return;
        }

        mHolder.getLlRecordLayout().removeAllViews();
        mHolder.getLlRecordLayout().setVisibility(View.VISIBLE);
        for (int i = 0; i < data.getOperationList().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_reservation_record, mHolder.getLlRecordLayout(), false);
            TextView titleView = (TextView) view.findViewById(R.id.tvItemRecordTitle);
            TextView contentView = (TextView) view.findViewById(R.id.tvItemRecordContent);
            titleView.setText(data.getOperationList().get(i).getTime());
            contentView.setText(data.getOperationList().get(i).getActionName());
            mHolder.getLlRecordLayout().addView(view);
        }
    }

    /**
     * Posts a usage-tip event at most once per order id, and only while the order is in
     * BOOK_WAITING_CAR.
     */
    private void setPopUrl(ReservationOrderCardData.PayloadBean data) {

        if (data.getOrderStatus() != ReservationOrderStatus.BOOK_WAITING_CAR.getCode()) {
            return;
        }

        String only = (String) SharePreferencesUtil.get(mContext, "RESERVATION_POPURL_ONLY", "");

        // Only the last handled order id is stored, and it is saved before the tip type is
        // checked. An order whose tip type is NONE is therefore also marked as handled, and moving
        // from order A to B and back to A shows A's tip again.
        if (!only.equals(data.getOrderId())) {
            SharePreferencesUtil.put(mContext, "RESERVATION_POPURL_ONLY", data.getOrderId());
        } else {
            return;
        }

        if (data.getStartBranchData().getBookTipType() == ShopTipType.NONE.getCode()) {
            return;
        }

        ShowUseSpecificationEvent event = new ShowUseSpecificationEvent();
        // A picture tip carries only the shop picture URL, and a text tip carries a base picture,
        // a name and a description. Any other non-NONE type posts an event with only the type set.
        if (data.getStartBranchData().getBookTipType() == ShopTipType.PICTURE.getCode()) {
            event.shopPicUrl = data.getStartBranchData().getBookPicUrl();
        } else if (data.getStartBranchData().getBookTipType() == ShopTipType.TEXT.getCode()) {
            event.bookTipBasePicUrl = data.getStartBranchData().getBookTipBasePicUrl();
            event.bookTipName = data.getStartBranchData().getBookTipName();
            event.bookTipDescription = data.getStartBranchData().getBookTipDescription();
        }
        event.bookTipType = data.getStartBranchData().getBookTipType();
        EventBus.getDefault().post(event);
    }


    /**
     * Converts milliseconds to whole seconds, truncating, and emits one tick per second starting
     * immediately, limited by take to that many ticks. For example, 125000 ms gives 125 ticks: the
     * first shows 02:04 and the 125th shows 0 and fires the terminal action. Under 1000 ms gives 0
     * ticks, so nothing is displayed or fired.
     */
    private void startTimeDown(long time, final int orderStatus) {
        final int countDownTime = (int) (time / 1000);
        // interval without a scheduler argument ticks on RxJava's computation scheduler. observeOn
        // then delivers each tick on the Android main thread, which is required for the label
        // updates and callback calls.
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(countDownTime)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // cTime counts down from countDownTime - 1 to 0. Minutes and seconds are
                        // zero-padded below 10, and minutes are not capped at 59, so 3700 seconds
                        // shows 61:40.
                        int cTime = (int) (countDownTime - (aLong + 1));
                        String tempMin = cTime / 60 < 10 ? "0" + cTime / 60 : cTime / 60 + "";
                        String tempSec = cTime % 60 < 10 ? "0" + cTime % 60 : cTime % 60 + "";
                        // At zero, BOOK_TO_PAY shows the timed-out text and asks the callback to
                        // cancel the order. The only other caller, BOOK_TAKE_CAR, shows
                        // billing-started and refreshes the cost.
                        if (orderStatus == ReservationOrderStatus.BOOK_TO_PAY.getCode()) {
                            if (cTime == 0) {
                                mHolder.getTvOrderTimeStatus().setText("订单超时");
                                mOnClickCallBack.cancelOrder(mOrderId);
                            } else {
                                mHolder.getTvOrderTimeStatus().setText(tempMin + ":" + tempSec + "订单超时");
                            }
                        } else {
                            if (cTime == 0) {
                                mHolder.getTvOrderTimeStatus().setText("已开始计费");
                                mOnClickCallBack.refreshCost(mOrderId);
                            } else {
                                mHolder.getTvOrderTimeStatus().setText(tempMin + ":" + tempSec + "开始计费");
                            }

                        }
                    }

                });
    }

    /**
     * Does nothing when no countdown was started or the current one is already unsubscribed. It is
     * public, so callers outside this class can stop the countdown too.
     */
    public void stopTimeDown() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void setDriveInfo(ReservationDriveInfoData.PayloadBean data) {
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        mHolder.getTvCarMileage().setText(data.getRunningMileage() + "公里");
        mHolder.getTvCarTravelTime().setText(getSpendsTimeStr(data.getSpendsTime()));
        mHolder.getTvCarCostMoney().setText(data.getRentalCost() + "元");
    }


    @Override
    public void lockCarSuccess() {
        new JMessageNotice(mContext, mContext.getResources().getString(R.string.lock_success)).show();
    }

    @Override
    public void unLockCarSuccess() {
        new JMessageNotice(mContext, mContext.getResources().getString(R.string.unlock_success)).show();
    }

    @Override
    public void findCarToastSuccess() {
        // Shows an image-only notice, passing an empty message.
        new JMessageNotice(mContext, "").showWithImage(R.mipmap.ic_honking);
    }

    @Override
    public void returnCarConditionUpload(MandatoryReportSwitchData data) {
        Bundle bundle = new Bundle();
        if (mVehicleData != null) {
            bundle.putString("orderId", mOrderId);
            bundle.putString("rentalShopId", String.valueOf(mStartBranchData.getRentalShopId()));
            bundle.putString("rentalShopName", mStartBranchData.getName());
            bundle.putString("vehicleId", String.valueOf(mVehicleData.getVehicleId()));
            bundle.putString("vehicleNo", mVehicleData.getVno());
        }
        bundle.putInt("businessType", 1);
        bundle.putString("vehicleModeId", String.valueOf(mVehicleData.getVehicleModelId()));
        bundle.putString("title", "车况上报");
        bundle.putString("page", "order-report.js");
        bundle.putString("rightBtnText", "跳过");
        if (data.getPayload() != null) {
            HashMap map = new HashMap();
            map.put("minimumSheets", data.getPayload().getMinimumSheets());
            map.put("operationType", data.getPayload().getOperationType());
            bundle.putInt("photoSwitch", data.getPayload().getPhotoSwitch());
            bundle.putSerializable("params", map);
        }
        Router.build("weexPage").with(bundle).go(mContext);
    }

    @Override
    public void errorData(String errorMsg) {
        new JMessageNotice(mContext, TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.net_error) : errorMsg).show();
    }

    @Override
    public void showLoading() {
        mRefreshView.showOrderLoading();
    }

    @Override
    public void hideLoading() {
        mRefreshView.hideOrderLoading();
    }

    /**
     * Equivalent to passing an empty message, which skips the notice and the navigation to the
     * order history page.
     */
    public void removeCurrentFragment() {
        removeCurrentFragment("");
    }

    @Override
    public void removeCurrentFragment(String msg) {
        // Dismisses a visible cancel dialog first. Then a non-empty message is shown and the
        // booking-order history page opens with this order id. In every case the hosting activity
        // must implement FragmentBaseLib.FragmentAssist, or the cast throws ClassCastException.
        if (mDialogManager.getCancelOrderDialog() != null && mDialogManager.getCancelOrderDialog().isVisible()) {
            mDialogManager.getCancelOrderDialog().dismiss();
        }

        if (EmptyUtils.isNotEmpty(msg)) {
            new JMessageNotice(mContext, msg).show();
            Bundle bundle = new Bundle();
            bundle.putString("his_order_id", mOrderId);
            Router.build("myOrderBookActivity").with(bundle).go(mContext);
        }

        ((FragmentBaseLib.FragmentAssist) mContext).removeFragmentOrderCard();
    }

    @Override
    public void showCancelDialog(ReservationCancelOrderInfo.PayloadBean data, IReservationDialogConfirm callback) {
        mDialogManager.cancelDialog(data, callback);
    }

    @Override
    public void showTakeCarDialog(IReservationDialogConfirm callback) {
        mDialogManager.takeCarDialog(callback);
    }

    @Override
    public void showFindCarDialog(IReservationDialogConfirm callback) {
        // Passes this view along with the cached vehicle data, so the dialog manager can use the
        // vehicle and call back into this view.
        mDialogManager.findCarDialog(mVehicleData, this, callback);
    }

    @Override
    public void showExistOrderDialog() {
        mDialogManager.existOrderDialog();
    }

    /**
     * Reports STATE_HIDDEN when no behavior is bound. In practice the constructor always binds
     * one.
     */
    public int getBehaviorStatus() {
        if (mBottomSheetBehavior != null) {
            return mBottomSheetBehavior.getState();
        }
        return BottomSheetBehavior.STATE_HIDDEN;
    }

    public void setBehaviorStatus(int stateExpanded) {
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setState(stateExpanded);
        }
    }

    public ReservationRentalShopData getStartBranchData() {
        return mStartBranchData;
    }

    public BlueToothInfoResultData getBlueToothData() {
        return mBlueToothInfoResultData;
    }

    public ReservationOrderCardData.PayloadBean.VehicleDataBean getVehicleData() {
        return mVehicleData;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public ReservationOrderCardData.PayloadBean getData() {
        return mData;
    }

    /**
     * A pickup today shows the HH:mm time with a today prefix. Any other day uses
     * DateUtil.formatTime. Both forms end with the pickup suffix.
     */
    private String getTakeTime(long pickUpTime) {

        if (DateUtil.isToday(pickUpTime)) {
            return "今天" + new SimpleDateFormat("HH:mm").format(new Date(pickUpTime)) + "取车";
        } else {
            return DateUtil.formatTime(pickUpTime) + "取车";
        }
    }

    /**
     * spendsTime must be a decimal string of minutes, or Integer.valueOf throws
     * NumberFormatException. For example, 1530 gives 1 day, 1 hour and 30 minutes in the
     * day-hour-minute form; 1470 gives 1 day and 30 minutes because the hour is 0; 95 gives 1 hour
     * 35 minutes; 20 gives 20 minutes.
     */
    private String getSpendsTimeStr(String spendsTime) {
        int total = Integer.valueOf(spendsTime);
        // 分钟
        int minute = total % 60;
        int spendsHour = total / 60;
        int spendsDay = spendsHour / 24;
        // Hours wrap at 24 only when at least one full day is counted; otherwise the full hour
        // count is kept.
        int hour = spendsDay > 0 ? spendsHour % 24 : spendsHour;

        if (spendsDay > 0) {
            if (hour > 0) {
                return spendsDay + "天" + hour + "时" + minute + "分";
            } else {
                return spendsDay + "天" + minute + "分钟";
            }
        } else if (hour > 0) {
            return hour + "小时" + minute + "分钟";
        } else {
            return minute + "分钟";
        }
    }

    /**
     * Posts the branch name and coordinates, with the coordinates converted to strings, for
     * whichever EventBus subscriber shows the navigation layer.
     */
    private void showNavigationLayer(String branchName, double lat, double lng) {
        ShowNavigationLayerEvent event = new ShowNavigationLayerEvent();
        event.setBranchName(branchName);
        event.setLat(String.valueOf(lat));
        event.setLng(String.valueOf(lng));
        EventBus.getDefault().post(event);

    }

    /**
     * Back first collapses an expanded sheet and removes the card only when the sheet is not
     * expanded. Cancel, take-car and find-car buttons from different rows share one callback each.
     * Payment passes true from the unpaid row and false from the price-difference row.
     */
    @Override
    public void onClick(View view) {
        if (view == mHolder.getIvCardBack()) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                setBehaviorStatus(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                removeCurrentFragment();
            }
        } else if (view == mHolder.getIvCardCustomService()) {
            EventBus.getDefault().post(new HotLineEvent());
        } else if (view == mHolder.getIvCardLocation()) {
            LocationEvent locationEvent = new LocationEvent();
            locationEvent.setFromOrder(true);
            EventBus.getDefault().post(locationEvent);

        } else if (view == mHolder.getIvCarTips() || view == mHolder.getTvHelp()) {
            // The car tips icon and the help text both open the same unlock guide for the cached
            // vehicle model.
            new DoAfterUnlock(mContext, mHolder.getViewGroup(), mRefreshView).show(String.valueOf(mVehicleData.getVehicleModelId()), true);
        } else if (view == mHolder.getTvCouponIcon()) {
            new JMessageNotice(mContext, "功能暂不支持").show();
        } else if (view == mHolder.getTvNotReadyCancel()) {
            mOnClickCallBack.cancelOrderConfirm(mOrderId);
        } else if (view == mHolder.getTvNotReadyPay()) {
            mOnClickCallBack.payOrder(mOrderId, true);
        } else if (view == mHolder.getTvReadyIngCancel()) {
            mOnClickCallBack.cancelOrderConfirm(mOrderId);
        } else if (view == mHolder.getTvReadyIngTakeCar()) {
            mOnClickCallBack.takeCar(mOrderId);
        } else if (view == mHolder.getTvPayEdCancel()) {
            mOnClickCallBack.cancelOrderConfirm(mOrderId);
        } else if (view == mHolder.getTvPayEdFindCar()) {
            mOnClickCallBack.findCar(mOrderId);
        } else if (view == mHolder.getTvPayEdTakeCar()) {
            mOnClickCallBack.takeCar(mOrderId);
        } else if (view == mHolder.getTvUsingCarFindCar()) {
            mOnClickCallBack.findCar(mOrderId);
        } else if (view == mHolder.getTvUsingCarOpenDoor()) {
            mOnClickCallBack.openDoor(mOrderId);
        } else if (view == mHolder.getTvUsingCarLockDoor()) {
            mOnClickCallBack.lockDoor(mOrderId);
        } else if (view == mHolder.getTvUsingCarFinish()) {
            mOnClickCallBack.carFinish(mOrderId);
        } else if (view == mHolder.getTvUsedCarPay()) {
            mOnClickCallBack.payOrder(mOrderId, false);
        } else if (view == mHolder.getButton()) {
            mOnClickCallBack.requestPageDetail();
        } else if (view == mHolder.getTvFreeTitle()) {
            toGuaranteeHelp();
        } else if (view == mHolder.getTvReturnFlag()) {
            NoticeImageDialog dialog = new NoticeImageDialog();
            dialog.setImageId(R.mipmap.same_reback_prompt);
            dialog.setConfirm(mContext.getResources().getString(R.string.dialog_warn_yes));
            dialog.setCancelable(false);
            dialog.show(mContext.getSupportFragmentManager(), "reBack");
        } else if (view == mHolder.getTvDispatchFeeTagDes()) {
            mOnClickCallBack.requestDispatchFee(String.valueOf(mCurrentShopId));
        }
    }

    /**
     * Passes this method's own name and class as the key for the operation-code lookup, alongside
     * the OperationStamp annotation. The string must stay equal to the method name for the key to
     * match.
     */
    @OperationStamp(operationCode = 1, pageCode = 1110)
    private void toGuaranteeHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toGuaranteeHelp", ReservationOrderCardViewImpl.class), mContext);
    }

    /**
     * onSlide fades the backdrop up to 0.35 alpha at full expansion and rotates the back arrow up
     * to -90 degrees. For example, an offset of 0.5 gives alpha 0.175 and -45 degrees. State
     * changes need no handling here, because the back click reads the state directly.
     */
    class CardBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            mHolder.getBackgroundView().setAlpha((float) (slideOffset * 0.35));
            mHolder.getIvCardBack().animate().rotation(-90 * slideOffset);
        }
    }
}
