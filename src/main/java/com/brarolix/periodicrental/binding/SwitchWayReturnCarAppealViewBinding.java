/*
 * Drives the return-car appeal screen: a map with the user's position under a pulsing radiation
 * overlay, the vehicle as a smoothly moving marker and an optional fence polygon, plus call,
 * appeal and service buttons. Callers chain build, holder, setClickAction and optionally
 * setPresenter before init, because init reads the intent extras and registers this object as
 * click and camera listener. Position-dependent setup waits for onMapLoaded, which seeds
 * vehicleLocationData from the extras and then sets mapLoadedFinish. Only after that do
 * updateVehicleLocationChanged calls rebuild the marker path on a pool thread and message the
 * main-thread handler to start the slide.
 */
package com.brarolix.periodicrental.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.ScreenUtil;
import com.prilanex.theme.utils.ThreadPoolManager;
import com.brarolix.currentorder.enu.CustomServiceFromActivityType;
import com.brarolix.map.view.MapMarkCacheManager;
import com.brarolix.periodicrental.R;
import com.brarolix.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.brarolix.periodicrental.holder.ReturnCarAppealViewHolder;
import com.brarolix.periodicrental.presenter.SwitchWayReturnCarAppealPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SwitchWayReturnCarAppealViewBinding implements View.OnClickListener, AMap.OnCameraChangeListener {

    /**
     * Receives the call and appeal taps; onClick calls into it directly, so it has to be set
     * before either button can be tapped.
     */
    public interface ClickAction{
        void callPhoneAction();
        void scanfCarNum();
    }


    private ReturnCarAppealViewHolder viewHolder;
    /**
     * Only read when the appeal tap is recorded, to attach the latest vehicle coordinates.
     */
    private SwitchWayReturnCarAppealPresenter presenter;
    /* 车辆位置数据*/
    private VehicleLocationData.PayloadEntity vehicleLocationData;
    private SwitchWayAppealReturnCarActivity activity;

    /**
     * Created lazily by getMoveMarker on the first initVehicleMarker call and reused afterwards;
     * each update only replaces its points.
     */
    private SmoothMoveMarker smoothMarker;

    /**
     * Start of the next slide: initVehicleMarker stores each new point here so the following
     * update animates from it.
     */
    private LatLng lastVehicleLatLng;

    /**
     * Becomes true at the end of onMapLoaded; until then updateVehicleLocationChanged drops every
     * update.
     */
    private boolean mapLoadedFinish=false;

    //更新车辆位置间隔
    public static final int intervalTime = 5;

    //点击事件的的回调接口
    private ClickAction clickAction;

    /**
     * Bound to the main looper so the marker slide, requested from a pool thread with what 1,
     * starts on the UI thread; other what values, and message 1 before a marker exists, do
     * nothing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (1 == msg.what && smoothMarker != null) {
                smoothMarker.startSmoothMove();//启动动画，跟随轨迹移动
                smoothMarker.setRotate(vehicleLocationData.getDirection());
            }
        }
    };

    /**
     * Re-projects the user's position on every camera move so the radiation overlay stays pinned
     * to it while the map pans or zooms.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        showCirclePot();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Must run first, since init and initMap look up views that only exist once this layout is in
     * the container.
     */
    public SwitchWayReturnCarAppealViewBinding build(SwitchWayAppealReturnCarActivity activity){
        this.activity=activity;
        //在container中add一个view
        View.inflate(this.activity, R.layout.activity_return_car_appeal_layout, (FrameLayout) this.activity.findViewById(R.id.container));
        return this;
    }

    public SwitchWayReturnCarAppealViewBinding holder(ReturnCarAppealViewHolder viewHolder){
        this.viewHolder = viewHolder;
        return this;
    }

    public SwitchWayReturnCarAppealViewBinding setClickAction(ClickAction clickAction){
        this.clickAction=clickAction;
        return this;
    }

    /**
     * Binds the map and buttons into the holder, swaps the back button for the arrow icon and
     * shows the right-hand icon at 22 dp as the service button; the branchName extra fills the
     * location label, and railList, vehicleLon and vehicleLat go on to initMap.
     */
    public SwitchWayReturnCarAppealViewBinding init(){

        //地图
        viewHolder.setMapContainer((FrameLayout) activity.findViewById(R.id.map_container));
        //填写车牌号布局
        viewHolder.setBtAppeal((LinearLayout) activity.findViewById(R.id.bt_appeal));
        //拨打电话按钮布局
        viewHolder.setBtCallPhone((TextView) activity.findViewById(R.id.bt_call_phone));
        //地图
        viewHolder.setMapView((TextureMapView) activity.findViewById(R.id.map));
        viewHolder.setRadiation((ImageView) activity.findViewById(R.id.radiation));
        viewHolder.setRadiationPot((FrameLayout) activity.findViewById(R.id.radiationPot));
        viewHolder.setTvLocation((TextView) activity.findViewById(R.id.tv_location));

        View backBtnView = activity.findViewById(R.id.backBtn);
        ImageView imageView = activity.findViewById(R.id.ivBackArrow);
        ViewGroup.LayoutParams layoutParams;

        backBtnView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        ImageView rightBtn = activity.rightBtn.findViewById(R.id.listPic);
        rightBtn.setVisibility(View.VISIBLE);
        layoutParams = rightBtn.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(activity, 22.0f);
        layoutParams.height = ScreenUtil.dip2px(activity, 22.0f);
        rightBtn.setLayoutParams(layoutParams);

        if(activity!=null&&activity.getIntent()!=null&&activity.getIntent().getExtras()!=null){
            String branchName=activity.getIntent().getExtras().getString("branchName");
            viewHolder.getTvLocation().setText("您在"+branchName+"附近");
        }

        rightBtn.setImageDrawable(ContextCompat.getDrawable(activity, com.brarolix.currentorder.R.drawable.icon_small_service));
        rightBtn.setOnClickListener(this);

        // These extras are only read here; the fence and vehicle position are drawn later, in
        // onMapLoaded.
        initMap(activity.getIntent().getExtras().getString("railList"),
                activity.getIntent().getExtras().getString("vehicleLon"),
                activity.getIntent().getExtras().getString("vehicleLat"));

        initClickEvent();
        return this;
    }

    private void initClickEvent(){

        viewHolder.getBtCallPhone().setOnClickListener(this);

        viewHolder.getBtAppeal().setOnClickListener(this);
    }


    /**
     * Configures the map once: optional custom style, zoom and my-location buttons off, scale bar
     * on; the pulse starts at once while everything tied to positions waits for onMapLoaded.
     */
    private void initMap(String geofenceLatLng,String vehicleLon,String vehicleLat){

        final AMap aMap = viewHolder.getMapView().getMap();

        File file = new File(Environment.getExternalStorageDirectory(), "data/style.data");

        // The custom style applies only when that file is present on external storage; otherwise
        // the default style stays.
        if (file.exists()) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(file.getAbsolutePath());
        }

        aMap.getUiSettings().setZoomControlsEnabled(false); // 设置缩放按钮不显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.getUiSettings().setScaleControlsEnabled(true);

        aMap.setOnCameraChangeListener(this);


        //初始化抛瓦动画
        radiation();
        
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {


            @Override
            public void onMapLoaded() {

                // Clears overlays first so the vehicle marker and fence are drawn onto an empty
                // map.
                aMap.clear();
                // Centers on the user's last known position at zoom 15.5, or falls back to
                // showBeijing's fixed view when none is known.
                if (AppContext.position != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), 15.5f));
                } else {
                    showBeijing(aMap);
                }

                // Seeds the vehicle at the extras' coordinates with direction 0;
                // Double.parseDouble needs both to be numeric strings. With no previous point yet,
                // the path is the same point twice, so the marker sits still.
                vehicleLocationData = new VehicleLocationData.PayloadEntity();
                vehicleLocationData.setDirection(0);
                vehicleLocationData.setLatitude(Double.parseDouble(vehicleLat));
                vehicleLocationData.setLongitude(Double.parseDouble(vehicleLon));
                initVehicleMarker();

                //画电子围栏边界
                if (!TextUtils.isEmpty(geofenceLatLng)) {
                    List<LatLng> list = new Gson().fromJson(geofenceLatLng, new TypeToken<List<LatLng>>() {
                    }.getType());
                    if (list!=null&&list.size() > 0) {
                        PolygonOptions polygonOptions = new PolygonOptions();
                        polygonOptions.addAll(list);
                        polygonOptions.strokeWidth(2)
                                .strokeColor(activity.getResources().getColor(com.brarolix.map.R.color.hkr_color_49))
                                .fillColor(activity.getResources().getColor(com.brarolix.map.R.color.hkr_color_48));
                        aMap.addPolygon(polygonOptions);
                    }
                }
                // Set last, so updates cannot build a marker before the clear above or before
                // vehicleLocationData exists.
                mapLoadedFinish=true;
            }
        });
    }

    /**
     * Two separate camera moves: first to a fixed coordinate, then out to zoom 4 for a wide view.
     */
    private void showBeijing(AMap aMap) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9246274876, 116.2985943764)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4.0f));
    }

    /**
     * Matches the two holder buttons by identity and the right-hand icon by id; each action runs
     * before its event is uploaded.
     */
    @Override
    public void onClick(View v) {
        if(v==viewHolder.getBtCallPhone()){
            clickAction.callPhoneAction();

            clickCallPhoneDataGrab();

        }else if(v==viewHolder.getBtAppeal()){
            clickAction.scanfCarNum();

            clickAppealDataGrab();
        }else if(v.getId()==R.id.listPic){
            callHotLine();

            clickHelpDataGrab();
        }
    }

    private void clickCallPhoneDataGrab(){
        activity.uploadNativeBehavior("1015003000",
                "1015003004",8,"","");
    }

    /**
     * Attaches the presenter's latest vehicle coordinates, or empty strings when the presenter or
     * its data is absent, as named arguments built by getArg.
     */
    private void clickAppealDataGrab(){
        String vehicleLon="";
        String vehicleLat="";
            if(presenter!=null&&presenter.vehicleLocationData!=null&&presenter.vehicleLocationData.getPayload()!=null){
                vehicleLon=String.valueOf(presenter.vehicleLocationData.getPayload().getLongitude());
                vehicleLat=String.valueOf(presenter.vehicleLocationData.getPayload().getLatitude());
            }
        String cargs=activity.getArg(new String[]{"vehicleLon","vehicleLat"},new String[]{vehicleLon,vehicleLat});
        activity.uploadNativeBehavior("1015003000",
                "1015003003",8,"",cargs);
    }

    private void clickHelpDataGrab(){
        activity.uploadNativeBehavior("1015003000",
                "1015003005",8,"","");

    }

    /**
     * 调呼叫中心电话
     */
    public void callHotLine() {
        // Passes the return-vehicle-appeal code as fromActivityType to the customServiceActivity
        // route.
        Bundle bundle = new Bundle();
        bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_VEHICLE_APPEAL.getCode());
        Router.build("customServiceActivity").with(bundle).go(activity);
    }

    /**
     * Posts to the current looper an animation that grows the radiation view from 0 to full size
     * while it stays opaque for the first half and fades out in the second; each cycle lasts 1500
     * ms with deceleration, and a repeat count of -1 loops every animator without end.
     */
    private void radiation() {
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "scaleX", 0, 0.5f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "scaleY", 0, 0.5f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "alpha", 1f, 1f, 0f);
                scaleX.setRepeatCount(-1);
                scaleY.setRepeatCount(-1);
                alpha.setRepeatCount(-1);

                animatorSet.setDuration(1500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(alpha).with(scaleY).with(scaleX);
                animatorSet.start();
            }
        });
    }


    public SwitchWayReturnCarAppealViewBinding setPresenter(SwitchWayReturnCarAppealPresenter presenter){
        this.presenter=presenter;
        return this;
    }


    /**
     * Converts the user's position to screen pixels and offsets the pot by half the radiation
     * view's size so its center lands there: a point at (500, 800) with a 200×200 view puts the
     * pot at (400, 700). With no known position, nothing changes.
     */
    public void showCirclePot() {
        if (AppContext.position != null) {
            Projection projection = viewHolder.getMapView().getMap().getProjection();
            viewHolder.getRadiationPot().setVisibility(View.VISIBLE);
            Point circlePoint = projection.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
            viewHolder.getRadiationPot().setX(circlePoint.x - viewHolder.getRadiation().getMeasuredWidth()/2);
            viewHolder.getRadiationPot().setY(circlePoint.y - viewHolder.getRadiation().getMeasuredHeight()/2);
        }
    }


    /**
     * 更新车辆位置信息
     */
    public void updateVehicleLocationChanged(VehicleLocationData data) {

        // Updates arriving before onMapLoaded are dropped, not queued.
        if(!mapLoadedFinish){
            return;
        }

        if (data != null && data.getPayload() != null) {

            vehicleLocationData = data.getPayload();

            // The path is rebuilt off the UI thread; message 1 then has the main-thread handler
            // start the slide and apply the new direction.
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    initVehicleMarker();
                    handler.sendEmptyMessage(1);
                }
            });

        } else {
            return;
        }
    }

    /**
     * 更新车辆坐标点
     */
    private void initVehicleMarker() {
        // Builds a two-point path from the previous to the new position. With previous A and new B
        // the list is [A, B]; the point nearest A is found, A is written at that index, and the
        // sublist from there becomes the marker's points, so it slides from A to B.
        LatLng currentLatLng = new LatLng(vehicleLocationData.getLatitude(), vehicleLocationData.getLongitude());

        //异常处理，如果上一次方向坐标为空，则取当前方向点
        if (null == lastVehicleLatLng) {
            lastVehicleLatLng = currentLatLng;
        }

        List<LatLng> list = getLatLngList(lastVehicleLatLng, currentLatLng);

        LatLng currentPosition = list.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(list, currentPosition);
        //直接将标记位置和当前点位置设置为同一个
        list.set(pair.first, currentPosition);
        List<LatLng> lastPoint = list.subList(pair.first, list.size());

        if (smoothMarker == null) {
            getMoveMarker();
        }

        smoothMarker.setPoints(lastPoint);
        // Uses the update interval as the slide's total duration, so each slide spans the gap
        // between updates.
        smoothMarker.setTotalDuration(intervalTime);
        lastVehicleLatLng=currentLatLng;
    }

    /**
     * 生成list
     *
     * @param start：上一个点坐标
     * @param end：当前的点坐标
     */
    private List<LatLng> getLatLngList(LatLng start, LatLng end) {
        List<LatLng> list = new ArrayList<>(2);
        list.add(start);
        list.add(end);
        return list;
    }

    /**
     * 绘制动态车辆
     */
    private void getMoveMarker() {
        smoothMarker = new SmoothMoveMarker(viewHolder.getMapView().getMap());
        // The icon comes from MapMarkCacheManager under key 72 and the marker is attached to this
        // screen's map.
        smoothMarker.setDescriptor(MapMarkCacheManager.get(72, activity));
    }

}
