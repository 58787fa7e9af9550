/*
 * Drives the map screen of a shared-ride order: it shows a bottom panel for each state (matching,
 * driver on the way or riding, cancelled, finished), draws start and end markers and the route on
 * an AMap, glides a car marker between polled positions, and runs a match countdown. A caller
 * pushes server data through the IShareCarMapView methods. Each state method first calls
 * showMapViewStatus, which picks the panel and sets mBottomVisibleView; scopeZoom later reads that
 * view's height, so a panel must be chosen before any camera framing. Clicks and dialog results
 * are handed to the IShareCarMapViewOnClick callback. Positions arrive as [longitude, latitude]
 * lists and are flipped into LatLng(latitude, longitude).
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.sharecar.MatchPassengerData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarMapActivity;
import com.brarolix.hkr.holder.ShareCarMapViewHolder;
import com.brarolix.hkr.view.IShareCarMapView;
import com.brarolix.hkr.view.IShareCarMapViewOnClick;
import com.brarolix.hkr.view.WalkCarOnRouteSearchListener;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.PoiData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareCarMapView implements IShareCarMapView,AMap.InfoWindowAdapter,View.OnClickListener {

    private static final String REFRESH_MATING_DIALOG = "refreshMatingDialog";
    private static final String CANCEL_MATCH_DIALOG = "cancelMatchDialog";
    private static final String CANCEL_MATCH_SUCCESS_DIALOG = "cancelMatchSuccessDialog";
    /**
     * Static, so it is shared by every instance; setTakeCarStatus reads it to skip the
     * driver-cancelled toast for status 4 while it is true.
     */
    public static boolean isOnClickMatchSuccessCancel = false;
    private IShareCarMapViewOnClick mCarMapViewOnClick;
    private PoiData mStartPoiData;
    private PoiData mEndPoiData;
    private ConfirmDialog mContinueDialog;
    private ConfirmDialog mCancelMatchDialog;
    private ConfirmDialog mCancelMatchSuccessDialog;
    private SmoothMoveMarker mSmoothMarker;
    /**
     * Previous car position, used as the start of the next smooth-move segment; it survives
     * changeMapElement clearing the map.
     */
    private LatLng mLastLatLng;
    private ShareCarMapViewHolder mHolder;
    private ShareCarMapActivity mContext;
    private AMap mAMap;
    /**
     * Panel currently shown, set by showMapViewStatus; its height is added to the bottom camera
     * padding in scopeZoom.
     */
    private View mBottomVisibleView;
    /**
     * Camera padding in pixels on every side of the framed bounds.
     */
    final private int MAP_PADDING = 150;
    private Subscription mMatingTimerSubscription;
    /**
     * Seconds elapsed in matching, written on each timer tick and shown as mm:ss.
     */
    private long matchLongTime;
    private String mDriverPhoneNo;
    private String mServicePhoneNo;
    private String mPolicePhoneNo;
    private String mPeOrderId;
    private String mDriveRealName;
    /**
     * Arrival text for the car marker's info window; setTakeCarStatus writes it and getInfoWindow
     * reads it.
     */
    private Spanned mInfoWindowTimeLabel;
    /**
     * Order state from the server: 1 driver approaching, 2 passenger riding, 3 go to payment, 4
     * driver cancelled; onClick also branches on it.
     */
    private int mOrderStatus;

    /**
     * Field assignment comes first because the init methods use mContext and mAMap, and the
     * dialogs take mCarMapViewOnClick as their event handler. The behaviour upload at the end runs
     * before any order id is known, so getArgs sends a null orderId.
     */
    public ShareCarMapView(ShareCarMapActivity context, ShareCarMapViewHolder holder, PoiData startPoiData, PoiData EndPoiData, AMap aMap, IShareCarMapViewOnClick carMapViewOnClick) {
        mContext = context;
        mHolder = holder;
        mStartPoiData = startPoiData;
        mEndPoiData = EndPoiData;
        mAMap = aMap;
        mCarMapViewOnClick = carMapViewOnClick;
        initLocation();
        initContinueDialog();
        initDialogForCancelMatch();
        initDialogForCancelMatchSuccess();
        mContext.uploadNativeBehavior("1030002000","1030002018",4,"",getArgs());
    }

    /**
     * Shows the user's position with the start icon, refreshed every 2000 ms, and hides the
     * accuracy circle by making its fill and stroke transparent. Registering this class as the
     * info window adapter is what makes getInfoWindow supply the car marker's popup.
     */
    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.marker_start)));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);//去掉放大缩小按钮
        mAMap.setInfoWindowAdapter(this);
    }


    @Override
    public void showLoading() {
        mContext.addCover();
    }

    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void orderMatchInitViews(TakeCarResultData.PayloadBean bean) {
        matingTimer(bean.getMatchTime(), bean.getMatchTimeOut());
        if (EmptyUtils.isNotEmpty(bean.getMatchToast())) {
            mHolder.getLlMatchingTopLayout().setVisibility(View.VISIBLE);
            mHolder.getTvMatchTips().setText(bean.getMatchToast());
        }
        // Must run before drawStartEndMarket, whose scopeZoom posts to mBottomVisibleView.
        showMapViewStatus(0);
        mHolder.getTvMatchingCancel().setOnClickListener(this);
        drawStartEndMarket(new LatLng(bean.getStartPos().get(1), bean.getStartPos().get(0)), new LatLng(bean.getEndPos().get(1), bean.getEndPos().get(0)));
    }

    @Override
    public void orderMatchSuccess(MatchPassengerData data) {
        dismissMatingTimer();
        showMapViewStatus(1);
        mDriverPhoneNo = data.getDriverPhoneNo();
        mPolicePhoneNo = data.getPolicePhoneNo();
        mServicePhoneNo = data.getServicePhoneNo();
        mPeOrderId = data.getPeOrderId();
        mDriveRealName = data.getDriveRealName();
        mOrderStatus = data.getStatus();
        mHolder.getTvTheWayVno().setText(data.getVno());
        mHolder.getTvTheWayName().setText(data.getVehicleModelSeat());
        Glide.with(mContext).load(data.getVehicleImg()).into(mHolder.getIvTheWayCar());
        mHolder.getLlTheWayCallPolice().setOnClickListener(this);
        mHolder.getLlTheWayContactDriver().setOnClickListener(this);
        mHolder.getTvTheWayCancel().setOnClickListener(this);
    }

    @Override
    public void setTakeCarStatus(MatchPassengerData data) {
        mOrderStatus = data.getStatus();
        if (mOrderStatus == 1) {
            mHolder.getIvConnectIcon().setImageResource(R.mipmap.call_driver);
            mHolder.getTvConnectLabel().setText("联系司机");
            // The cancel button shows only while the driver is approaching; status 2 hides it.
            mHolder.getTvTheWayCancel().setVisibility(View.VISIBLE);
            mInfoWindowTimeLabel = getArriveTime(data.getRemainingTime(), false);
        } else if (mOrderStatus == 2) {
            mHolder.getIvConnectIcon().setImageResource(R.mipmap.no_in_car);
            mHolder.getTvConnectLabel().setText("并没上车");
            mHolder.getTvTheWayCancel().setVisibility(View.GONE);
            mInfoWindowTimeLabel = getArriveTime(data.getRemainingDestinationTime(), true);
        } else if (mOrderStatus == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", mPeOrderId);
            Router.build("shareCarPayActivity").with(bundle).go(mContext);
            mContext.finish();
        } else if (mOrderStatus == 4) {
            if (!isOnClickMatchSuccessCancel) {
                new JMessageNotice(mContext, "司机已取消订单").show();
            }
            // Guards against finishing an activity that is already closing.
            if (!mContext.isFinishing()) {
                mContext.finish();
            }
        }
        // status 1或2 需要刷新地图
        if (mOrderStatus == 1 || mOrderStatus == 2) {
            // The route is redrawn before the car because changeMapElement clears the map and
            // destroys the smooth marker; drawing in the other order would wipe the car. When the
            // route is empty, changeMapElement returns early and the car is drawn over the
            // existing map.
            changeMapElement(data);
            // 司机已经接单
            drawCarMarket(data.getDriveCurrentPos().get(1), data.getDriveCurrentPos().get(0), data.getDirection());
            // 在接单过程中显示 司机位置 + 起点位置
            if (mOrderStatus == 1) {
                // Both this call and the one inside changeMapElement post their camera move, and
                // the later post runs later. So for status 1 the final view frames the pickup
                // point and the driver instead of start and end.
                scopeZoom(new LatLng(data.getStartPos().get(1), data.getStartPos().get(0)), new LatLng(data.getDriveCurrentPos().get(1), data.getDriveCurrentPos().get(0)));
            }
        }
    }
    /**
     * Read by the caller to know the last status handled by setTakeCarStatus.
     */
    public int getOrderStatus(){
        return mOrderStatus;
    }

    @Override
    public void orderCancel(MatchPassengerData data) {
        showMapViewStatus(4);
        mHolder.getTvCancelLabel().setText(data.getStatus() == 4 ? "已取消" : "已退款");
        mHolder.getTvCancelTime().setText(data.getCreateTime());
        mHolder.getTvCancelStartPoi().setText(data.getStartPosName());
        mHolder.getTvCancelEndPoi().setText(data.getEndPosName());
        changeMapElement(data);
    }

    @Override
    public void orderFinish(MatchPassengerData data) {
        showMapViewStatus(5);
        mPolicePhoneNo = data.getPolicePhoneNo();
        mDriverPhoneNo = data.getDriverPhoneNo();
        mServicePhoneNo = data.getServicePhoneNo();
        mPeOrderId = data.getPeOrderId();
        mHolder.getTvFinishVno().setText(data.getVno());
        mHolder.getTvFinishName().setText(data.getVehicleModelSeat());
        Glide.with(mContext).load(data.getVehicleImg()).into(mHolder.getIvFinishCar());
        mHolder.getTvFinishMoney().setText(data.getRideAmount());
        mHolder.getTvFinishTime().setText(data.getCreateTime());
        mHolder.getTvFinishStartPoi().setText(data.getStartPosName());
        mHolder.getTvFinishEndPoi().setText(data.getEndPosName());
        mHolder.getLlFinishCallPolice().setOnClickListener(this);
        mHolder.getLlFinishCallDriver().setOnClickListener(this);
        mHolder.getLlFinishCallOrder().setOnClickListener(this);
        changeMapElement(data);
    }

    @Override
    public void setMapElementFormDetail(MatchPassengerData data) {
        // 判断订单没下发 route 是 null , 路线重新绘制
        if (EmptyUtils.isEmpty(data.getRoute())) {
            drawStartEndMarket(new LatLng(data.getStartPos().get(1), data.getStartPos().get(0)), new LatLng(data.getEndPos().get(1), data.getEndPos().get(0)));
        } else {
            changeMapElement(data);
        }
    }

    @Override
    public void showCancelCountDialog(ShareCarCancelData.PayloadBean bean) {
        // indexOf finds the first occurrence of the count's digits. The fixed text before it has
        // no digits, so the span lands on the count. For example, a count of 2 gives the string
        // "您今天还可以取消2次…", and only "2" turns red and 1.4 times larger.
        SpannableString spannableString = new SpannableString("您今天还可以取消" + bean.getCancelTimes() + "次\n超过则限制用车");
        int begin = spannableString.toString().indexOf(String.valueOf(bean.getCancelTimes()));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF635E")), begin, begin + String.valueOf(bean.getCancelTimes()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), begin, begin + String.valueOf(bean.getCancelTimes()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCancelMatchSuccessDialog.setTitle(spannableString);
        mCancelMatchSuccessDialog.show(mContext.getSupportFragmentManager(), CANCEL_MATCH_SUCCESS_DIALOG);
    }

    /**
     * Rebuilds the map from scratch: it hides the my-location dot, clears every overlay, then
     * draws the pins, the framing and the route polyline.
     */
    private void changeMapElement(MatchPassengerData data) {
        // 判断订单没下发 route 是 null , 不刷新地图
        if (EmptyUtils.isEmpty(data.getRoute())) {
            return;
        }
        mAMap.setMyLocationEnabled(false);
        // mAMap.clear() removes the car marker too, so the smooth marker is destroyed and nulled;
        // setMarketCar then creates a fresh one on the next update.
        if (mSmoothMarker != null) {
            mSmoothMarker.destroy();
            mSmoothMarker = null;
        }
        mAMap.clear();
        drawStartEndMarket(new LatLng(data.getStartPos().get(1), data.getStartPos().get(0)), new LatLng(data.getEndPos().get(1), data.getEndPos().get(0)));
        drawDriveLine(changeListForLatLng(data.getRoute()));
    }

    private void drawStartEndMarket(LatLng start, LatLng end) {
        if (start == null || end == null) return;
        // 起点图标
        drawPoint(start, R.mipmap.map_pin);
        // 终点图标
        drawPoint(end, R.mipmap.marker_destination);
        // 地图缩放
        scopeZoom(start,end);
    }

    /**
     * The task is queued on the thread pool only to hop back to the UI thread, where the marker is
     * built and animated.
     */
    private void drawCarMarket(double latitude, double longitude, int direction) {
        Runnable r = () -> {
            mContext.runOnUiThread(() -> {
                setMarketCar(new LatLng(latitude, longitude));
                if (mSmoothMarker != null) {
                    mSmoothMarker.startSmoothMove();
                }
            });
        };
        ThreadPoolManager.getInstance().addTask(r);
    }

    /**
     * Builds a two-point path from the cached last position to the new one, then glides the car
     * along it. On the first call mLastLatLng is null, so both points are the same and the car
     * appears without moving.
     */
    private void setMarketCar(LatLng latLng) {
        if (mLastLatLng == null) {
            mLastLatLng = latLng;
        }
        List<LatLng> carLatLng = new ArrayList<>();
        carLatLng.add(mLastLatLng);
        carLatLng.add(latLng);
        LatLng drivePosition = carLatLng.get(0);
        // The index returned for the first point decides where the sublist starts; when it is 0,
        // the path runs last → new.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(carLatLng, drivePosition);
        carLatLng.set(pair.first, drivePosition);
        List<LatLng> drivePath = carLatLng.subList(pair.first, carLatLng.size());
        if (mSmoothMarker == null) {
            mSmoothMarker = new SmoothMoveMarker(mAMap);
            mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
        }
        // 紧紧根据这个坐标数组移动
        mSmoothMarker.setPoints(drivePath);
        // 规定移动时间，与轨迹长度决定移动速度
        mSmoothMarker.setTotalDuration(AppContext.STATUS_POLLING_SECOND);
        // Opening the info window makes AMap call getInfoWindow, which shows the current
        // mInfoWindowTimeLabel.
        mSmoothMarker.getMarker().showInfoWindow();
        // 需要对当前位置做缓存
        mLastLatLng = latLng;
    }


    /**
     * remainingTime is in milliseconds and is added to the current time, then formatted as a clock
     * time in the default time zone. For example, 600000 at 14:05 gives "14:15". The only
     * difference between the two branches is the lead-in wording, which depends on whether the car
     * is driving to the destination or coming for the passenger.
     */
    private Spanned getArriveTime(long remainingTime, boolean isDestination) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm"); //设置日期格式
        String timeString = df.format(remainingTime + System.currentTimeMillis());
        if (isDestination) {
            return Html.fromHtml(String.format("<font>车辆行驶中，预计</font><font color='#32C699'>%s</font><font>到达</font>", timeString));
        } else {
            return Html.fromHtml(String.format("<font>车辆正在赶来，预计</font><font color='#32C699'>%s</font><font>到达</font>", timeString));
        }
    }

    @Override
    public void scopeZoom(LatLng start, LatLng end) {
        // Posting defers the work until the panel is laid out, so getHeight() is its measured
        // height. Example: with a 72 px status bar and a 600 px panel, the padding is left 150,
        // right 150, top 222 and bottom 750. The camera then animates over 500 ms.
        mBottomVisibleView.post(() -> {
            LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
            CameraUpdate update;
            update = CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_PADDING, MAP_PADDING, MAP_PADDING + getStatusBarHeight(mContext), MAP_PADDING + mBottomVisibleView.getHeight());
            mAMap.animateCamera(update, 500, null);
        });
    }

    @Override
    public Marker drawPoint(LatLng latLng, int resId) {
        MarkerOptions startMarkerOption = new MarkerOptions();
        startMarkerOption.position(latLng);
        startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId)));
        Marker marker = mAMap.addMarker(startMarkerOption);
        //设置点击事件
        mAMap.setOnMarkerClickListener(arg0 -> true);
        return marker;
    }

    /**
     * Converts both values from ms to whole seconds and ticks once a second for the remaining
     * seconds. Example: matchTime 30000 and timeout 180000 give 150 ticks; the first shows "00:31"
     * and the last reaches 180, which triggers the timeout. When elapsed time already meets or
     * exceeds the maximum, no timer starts and no timeout dialog appears.
     */
    private void matingTimer(long matchTime, long matchTimeOut) {
        int second = (int) (matchTime / 1000);
        int matchTimeMax = (int) (matchTimeOut / 1000);
        if (second >= matchTimeMax) {
            return;
        }
        // Cancels any earlier countdown so only one ever updates the label.
        dismissMatingTimer();
        mMatingTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(matchTimeMax - second).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                // aLong starts at 0, so +1 makes the first tick show one second past the resumed
                // value.
                matchLongTime = aLong + 1 + second;
                String minute;
                String secondText;
                // Pads minutes and seconds below 10 with a leading zero; minutes of 100 or more
                // print three digits.
                if (matchLongTime / 60 < 10) {
                    minute = "0" + matchLongTime / 60;
                } else
                    minute = matchLongTime / 60 + "";
                if (matchLongTime % 60 < 10) {
                    secondText = "0" + matchLongTime % 60;
                } else
                    secondText = (matchLongTime % 60 + "");
                mHolder.getTvMatchingTime().setText(minute + ":" + secondText);

                // Reached only on the final tick, when the remaining time runs out: matching is
                // cancelled through the callback, and the non-cancellable continue dialog asks
                // whether to match again.
                if (matchLongTime == matchTimeMax) {
                    mCarMapViewOnClick.cancelMatchForMaxTime("超过了单次匹配最大时间");
                    mContinueDialog.show(mContext.getSupportFragmentManager(), REFRESH_MATING_DIALOG);
                }
            }
        });
    }

    /**
     * Autoboxes the elapsed seconds; this stays 0 until the first tick.
     */
    public Long getMatchTime() {
        return matchLongTime;
    }

    /**
     * Does nothing when no timer exists or it has already stopped, so repeated calls are harmless.
     */
    public void dismissMatingTimer() {
        if (mMatingTimerSubscription != null && !mMatingTimerSubscription.isUnsubscribed()) {
            mMatingTimerSubscription.unsubscribe();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义 infowindow 视图，显示预计到达时间
     */
    @Override
    public View getInfoWindow(Marker marker) {
        TextView info = (TextView) View.inflate(mContext, R.layout.share_car_infowindow, null);
        info.setText(mInfoWindowTimeLabel);
        return info;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The police button logs a different event for the approach stage (1) and the riding
            // stage (2), then dials the same police number.
            case R.id.llTheWayCallPolice:
                // 车辆接驾阶段拨打交警
                if(mOrderStatus==1){
                    mContext.uploadNativeBehavior("1030002000","1030002008",8,"",getArgs());
                }else if(mOrderStatus==2){
                    mContext.uploadNativeBehavior("1030002000","1030002013",8,"",getArgs());
                }
                mCarMapViewOnClick.callPhoneOnClickView(mPolicePhoneNo);
                break;
            case R.id.llFinishCallPolice:
                mContext.uploadNativeBehavior("1030002000","1030002015",8,"",getArgs());
                mCarMapViewOnClick.callPhoneOnClickView(mPolicePhoneNo);
                break;
            case R.id.llFinishCallDriver:
                mContext.uploadNativeBehavior("1030002000","1030002016",8,"",getArgs());
                mCarMapViewOnClick.callPhoneOnClickView(mDriverPhoneNo);
                break;
            case R.id.llFinishCallOrder:
                mContext.uploadNativeBehavior("1030002000","1030002017",8,"",getArgs());
                mCarMapViewOnClick.callPhoneOnClickView(mServicePhoneNo);
                break;
            // In status 2 this button reads "并没上车" and dials the service number instead of the
            // driver.
            case R.id.llTheWayContactDriver:
                // 车辆接驾阶段联系司机
                if(mOrderStatus==1){
                    mContext.uploadNativeBehavior("1030002000","1030002009",8,"",getArgs());
                }else if(mOrderStatus==2){
                    mContext.uploadNativeBehavior("1030002000","1030002014",8,"",getArgs());
                }
                mCarMapViewOnClick.callPhoneOnClickView(mOrderStatus == 2 ? mServicePhoneNo : mDriverPhoneNo);
                break;
            // Shows a confirmation only; the callback, set as the dialog's event handler, acts on
            // the answer.
            case R.id.tvMatchingCancel:
                // 取消订单
                mContext.uploadNativeBehavior("1030002000","1030002001",8,"","");
                mCancelMatchDialog.show(mContext.getSupportFragmentManager(), CANCEL_MATCH_DIALOG);
                break;
            // No dialog here: the order id is handed to the callback, which takes over the cancel
            // flow.
            case R.id.tvTheWayCancel:
                // 取消订单
                mContext.uploadNativeBehavior("1030002000","1030002007",8,"","");
                mCarMapViewOnClick.setPeOrderId(mPeOrderId);
                break;

        }
    }

    /**
     * Not cancellable, so the user must answer; it is shown when matching reaches its maximum
     * time.
     */
    public void initContinueDialog() {
        mContinueDialog = new ConfirmDialog();
        mContinueDialog.setTitle(mContext.getResources().getString(R.string.continue_title));
        mContinueDialog.setConfirm(mContext.getResources().getString(R.string.continue_ok));
        mContinueDialog.setCancel(mContext.getResources().getString(R.string.continue_cancle));
        mContinueDialog.setCancelable(false);
        mContinueDialog.setEvent(mCarMapViewOnClick);
    }

    /**
     * Asks the user to confirm cancelling while matching; onClick shows it.
     */
    public void initDialogForCancelMatch() {
        mCancelMatchDialog = new ConfirmDialog();
        mCancelMatchDialog.setTitle("确定取消吗？");
        mCancelMatchDialog.setConfirm(mContext.getResources().getString(R.string.continue_ok));
        mCancelMatchDialog.setCancel(mContext.getResources().getString(R.string.continue_cancle));
        mCancelMatchDialog.setEvent(mCarMapViewOnClick);
    }

    /**
     * Built without a title because showCancelCountDialog sets the title each time it shows the
     * dialog. The content is centred horizontally because the title spans two lines.
     */
    public void initDialogForCancelMatchSuccess() {
        mCancelMatchSuccessDialog = new ConfirmDialog();
        mCancelMatchSuccessDialog.setConfirm(mContext.getResources().getString(R.string.continue_ok));
        mCancelMatchSuccessDialog.setCancel(mContext.getResources().getString(R.string.continue_cancle));
        mCancelMatchSuccessDialog.setEvent(mCarMapViewOnClick);
        mCancelMatchSuccessDialog.setMultiLineContentCenterHorizontal(true);
    }

    public ConfirmDialog getContinueDialog() {
        return mContinueDialog;
    }

    public ConfirmDialog getCancelMatchDialog() {
        return mCancelMatchDialog;
    }

    public ConfirmDialog getCancelMatchSuccessDialog() {
        return mCancelMatchSuccessDialog;
    }

    @Override
    public void drawWalkLine(LatLonPoint start, LatLonPoint end) {
        // The search runs asynchronously; WalkCarOnRouteSearchListener receives the result and
        // draws on mAMap.
        RouteSearch routeSearch = new RouteSearch(mContext);
        WalkCarOnRouteSearchListener walkRouteSearchListener = new WalkCarOnRouteSearchListener(mContext, mAMap);
        routeSearch.setRouteSearchListener(walkRouteSearchListener);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                start, end);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(query);        //发送请求
    }

    /**
     * Flips each [lng, lat] pair into LatLng(lat, lng). For example, [[116.4, 39.9]] becomes
     * LatLng(39.9, 116.4). An empty or null route returns null, which drawDriveLine ignores.
     */
    private List<LatLng> changeListForLatLng(List<List<Double>> route) {
        if (EmptyUtils.isEmpty(route)) return null;
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < route.size(); i++) {
            latLngs.add(new LatLng(route.get(i).get(1), route.get(i).get(0)));
        }
        return latLngs;
    }

    /**
     * Draws the route as a 50 px dotted line textured with the route_green image; an empty route
     * draws nothing.
     */
    public void drawDriveLine(List<LatLng> route) {
        if (EmptyUtils.isEmpty(route)) return;
        PolylineOptions options = new PolylineOptions();
        options.addAll(route);
        List<BitmapDescriptor> descriptors = new ArrayList<>();
        descriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_green));
        options.width(50);
        options.setDottedLine(true);
        options.setCustomTextureList(descriptors);

        mAMap.addPolyline(options);
    }

    @Override
    public void showError(String message) {
        // Falls back to the generic network-error string when the message is empty or null.
        new JMessageNotice(mContext, TextUtils.isEmpty(message) ? mContext.getString(R.string.net_error) : message).show();
    }

    /**
     * Shows exactly one of the four panels and records it in mBottomVisibleView. Only 0, 1, 4 and
     * 5 are handled; any other value changes nothing.
     */
    private void showMapViewStatus(int status) {
        if (status == 0) {
            mHolder.getClMatching().setVisibility(View.VISIBLE);
            mBottomVisibleView = mHolder.getClMatching();
            mHolder.getClTheWay().setVisibility(View.GONE);
            mHolder.getClCancel().setVisibility(View.GONE);
            mHolder.getClFinish().setVisibility(View.GONE);
        } else if (status == 1) {
            mHolder.getClTheWay().setVisibility(View.VISIBLE);
            mBottomVisibleView = mHolder.getClTheWay();
            mHolder.getClMatching().setVisibility(View.GONE);
            mHolder.getClCancel().setVisibility(View.GONE);
            mHolder.getClFinish().setVisibility(View.GONE);
        } else if (status == 4) {
            mHolder.getClCancel().setVisibility(View.VISIBLE);
            mBottomVisibleView = mHolder.getClCancel();
            mHolder.getClTheWay().setVisibility(View.GONE);
            mHolder.getClMatching().setVisibility(View.GONE);
            mHolder.getClFinish().setVisibility(View.GONE);
        } else if (status == 5) {
            mHolder.getClFinish().setVisibility(View.VISIBLE);
            mBottomVisibleView = mHolder.getClFinish();
            mHolder.getClMatching().setVisibility(View.GONE);
            mHolder.getClCancel().setVisibility(View.GONE);
            mHolder.getClTheWay().setVisibility(View.GONE);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension; if the resource is missing, the result is
        // 0 and only MAP_PADDING pads the top.
        int result = 0;
        int resourceId = context.getResources().getIdentifier
                ("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Builds the analytics argument from the order id, which is null until orderMatchSuccess or
     * orderFinish stores it.
     */
    public String getArgs(){
        return mContext.getArg(new String[]{"orderId"},new String[]{mPeOrderId});
    }
}
