/*
 * Drives the car-return appeal screen: it inflates the layout into the activity's container, binds
 * views into the view holder, and sets up an AMap map showing the user's position with a pulsing
 * ring, the vehicle as a smoothly moving marker, and an optional fence polygon read from the
 * intent. Callers chain build, holder, setClickAction and setPresenter before init, since init
 * reads the activity and holder and clicks go straight to the click action. Vehicle updates are
 * ignored until the map has loaded; after that each update is posted to a main-looper handler that
 * rebuilds the marker path and then starts the move through message 1. Button clicks also send
 * tracking events through the activity.
 */
package com.rental.periodicrental.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.rental.periodicrental.holder.ReturnCarAppealViewHolder;
import com.rental.periodicrental.presenter.SwitchWayReturnCarAppealPresenter;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ScreenUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the buttons and its own camera listener, so the position ring
 * can follow map moves.
 */
public class SwitchWayReturnCarAppealViewBinding implements View.OnClickListener, AMap.OnCameraChangeListener {

    private ReturnCarAppealViewHolder viewHolder;
    private SwitchWayAppealReturnCarActivity activity;
    private ClickAction clickAction;

    private SwitchWayReturnCarAppealPresenter presenter;
    /**
     * Set only at the end of onMapLoaded; until then the vehicle marker and its position field are
     * not set up, so location updates are dropped.
     */
    private boolean mapLoadedFinish = false;


    /**
     * Must run first: it keeps the activity and inflates the appeal layout into the container
     * frame so init can find the views by id.
     */
    public SwitchWayReturnCarAppealViewBinding build(SwitchWayAppealReturnCarActivity activity) {
        this.activity = activity;
        FrameLayout container = activity.findViewById(R.id.container);
        View.inflate(this.activity, R.layout.activity_return_car_appeal_layout, container);
        return this;
    }

    public SwitchWayReturnCarAppealViewBinding holder(ReturnCarAppealViewHolder returnCarAppealViewHolder) {
        viewHolder = returnCarAppealViewHolder;
        return this;
    }

    public SwitchWayReturnCarAppealViewBinding setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
        return this;
    }

    /**
     * Needs build and holder to have run. Reads branchName, railList, vehicleLon and vehicleLat
     * from the intent extras; the map drawing is only registered here and runs when the map
     * finishes loading.
     */
    public SwitchWayReturnCarAppealViewBinding init() {

        viewHolder.setMapContainer((FrameLayout) activity.findViewById(R.id.map_container));
        viewHolder.setBtAppeal((LinearLayout) activity.findViewById(R.id.bt_appeal));
        viewHolder.setBtCallPhone((TextView) activity.findViewById(R.id.bt_call_phone));
        viewHolder.setMapView((TextureMapView) activity.findViewById(R.id.map));
        viewHolder.setRadiation((ImageView) activity.findViewById(R.id.radiation));
        viewHolder.setRadiationPot(((FrameLayout) activity.findViewById(R.id.radiationPot)));
        viewHolder.setTvLocation(((TextView) activity.findViewById(R.id.tv_location)));

        View backBtn = activity.findViewById(R.id.backBtn);
        ImageView ivBackArrow = (ImageView) activity.findViewById(R.id.ivBackArrow);
        backBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(backBtn, View.GONE);
        ivBackArrow.setVisibility(View.VISIBLE);

        // The right title button's icon is reused as the customer-service entry, sized to 22dp
        // square; it is not kept in the holder, so onClick tells it apart by id.
        ImageView pic = activity.rightBtn.findViewById(R.id.listPic);
        pic.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(activity, 22);
        layoutParams.height = ScreenUtil.dip2px(activity, 22);
        pic.setLayoutParams(layoutParams);
        if (null != activity) {
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                String branchName = activity.getIntent().getExtras().getString("branchName");
                // If the branchName extra is absent, getString returns null and string
                // concatenation puts the word null into the text.
                viewHolder.getTvLocation().setText("您在" + branchName + "附近");
            }
        }
        pic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_small_service));
        pic.setOnClickListener(this);

        initMap(activity.getIntent().getExtras().getString("railList"), activity.getIntent().getExtras().getString("vehicleLon"),
                activity.getIntent().getExtras().getString("vehicleLat"));
        initClickEvent();
        return this;
    }

    private void initClickEvent() {
        viewHolder.getBtCallPhone().setOnClickListener(this);
        viewHolder.getBtAppeal().setOnClickListener(this);
    }

    private void initMap(final String railList, final String lon, final String lat) {
        final AMap aMap = viewHolder.getMapView().getMap();
        // A style file in app-private storage under data/style.data switches the map to a custom
        // style; without it the default style stays.
        File file = new File(activity.getFilesDir(), "data/style.data");
        if (file.exists()) {
            // 设置自定义地图和样式文件
            aMap.setMapCustomEnable(true);//开启样式绘制功能。
            aMap.setCustomMapStylePath(file.getAbsolutePath());
        }
        // 关闭地图的缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 关闭地图上的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 显示地图上的比例尺
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.setOnCameraChangeListener(this);             // 设置监听器
        // Started before the map loads so the ring pulses at once; showCirclePot places it when
        // the camera changes.
        radiation();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Clears any overlays first so the fence polygon and the vehicle marker are drawn
                // on a bare map.
                aMap.clear();
                if(AppContext.position != null){
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(),
                            AppContext.position.getLon()),15.5f));
                }else {
                    showBeijing(aMap);
                }
                //初始化车辆位置
                vehicleLocationData = new VehicleLocationData.PayloadEntity();
                // Seeds the vehicle position from the intent with heading 0; vehicleLat and
                // vehicleLon must be decimal strings, since parseDouble throws otherwise.
                vehicleLocationData.setDirection(0);
                vehicleLocationData.setLatitude(Double.parseDouble(lat));
                vehicleLocationData.setLongitude(Double.parseDouble(lon));
                // On this first call there is no previous point, so the path runs from the seed
                // point to itself and the marker just appears there.
                initVehicleMarker();

                if (!TextUtils.isEmpty(railList)) {
                    Type type = new TypeToken<List<LatLng>>() {
                    }.getType();
                    // railList is a JSON array that Gson maps into LatLng objects; a null or empty
                    // result draws no fence.
                    List<LatLng> nList = new Gson().fromJson(railList, type);
                    if (nList != null && nList.size() > 0) {
                        PolygonOptions polygonOption = new PolygonOptions();
                        // Outline 2px wide; stroke and fill colours come from colour resources.
                        polygonOption.addAll(nList).strokeWidth(2)
                                .strokeColor(activity.getResources().getColor(R.color.hkr_color_49))
                                .fillColor(activity.getResources().getColor(R.color.hkr_color_48));
                        aMap.addPolygon(polygonOption);
                    }
                }
                // Set last, so updateVehicleLocationChanged only proceeds once the marker and its
                // seed position exist.
                mapLoadedFinish = true;
            }
        });
    }

    private void showBeijing(AMap aMap) {
        // Fallback when the user's position is unknown: centre on a fixed coordinate at the wide
        // zoom level 4.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9246274876, 116.2985943764)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) 4));
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Holder buttons match by reference and the title icon matches by id; each branch runs its
        // action first and then logs its tracking event.
        if (v == viewHolder.getBtCallPhone()) {
            clickAction.callPhoneAction();
            clickCallPhoneDataGrab();
        } else if (v == viewHolder.getBtAppeal()) {
            clickAction.scanfCarNum();
            clickAppealDataGrab();
        } else if (v.getId() == R.id.listPic) {
            callHotLine();
            clickHelpDataGrab();
        }
    }


    private void clickCallPhoneDataGrab() {
        activity.uploadNativeBehavior("1015003000", "1015003004",
                8, "", "");
    }

    private void clickAppealDataGrab() {
        String lon = "";
        String lat = "";
        // Coordinates come from the presenter's latest vehicle data; without a presenter or
        // payload the event carries empty strings.
        if (null != presenter && null != presenter.vehicleLocationData && null != presenter.vehicleLocationData.getPayload()) {
            lon = String.valueOf(presenter.vehicleLocationData.getPayload().getLongitude());
            lat = String.valueOf(presenter.vehicleLocationData.getPayload().getLatitude());
        }
        String arg = activity.getArg(new String[]{"vehicleLon","vehicleLat"},new String[]{lon,lat});
                activity.uploadNativeBehavior("1015003000", "1015003003",
                        8, "", arg);
    }

    private void clickHelpDataGrab() {
        activity.uploadNativeBehavior("1015003000", "1015003005",
                8, "", "");
    }


    /**
     * Implemented by the host to dial the phone and to start scanning the car number; it must be
     * set before any button click, as onClick calls it directly.
     */
    public interface ClickAction {
        void callPhoneAction();

        void scanfCarNum();
    }


    /**
     * Opens the custom-service screen through the router, passing the return-vehicle appeal code
     * under fromActivityType.
     */
    public void callHotLine() {
        Bundle bundles = new Bundle();
        bundles.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_VEHICLE_APPEAL.getCode());
        Router.build("customServiceActivity").with(bundles).go(activity);


    }

    /**
     * Each 1.5s cycle scales the ring from 0 to full size while alpha holds at 1 and then fades to
     * 0 over the second half of the progress. All three animators repeat until the ring leaves the
     * window. The post defers
     * the start until the current message on this thread's looper has finished.
     */
    private void radiation() {
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewHolder.getRadiation(),
                        "scaleX", 0f, 0.5f, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewHolder.getRadiation(),
                        "scaleY", 0f, 0.5f, 1f);
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewHolder.getRadiation(),
                        "alpha", 1f, 1f, 0f);
                animatorX.setRepeatCount(ObjectAnimator.INFINITE);
                animatorY.setRepeatCount(ObjectAnimator.INFINITE);
                animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet.setDuration(1500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorAlpha).with(animatorY).with(animatorX);
                animatorSet.start();
                viewHolder.getRadiation().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        animatorSet.cancel();
                    }
                });
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every camera change, so the ring stays over the user's position while the map
        // pans or zooms.
        showCirclePot();
    }

    /**
     * 动画执行结束
     *
     * @param cameraPosition CameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    public SwitchWayReturnCarAppealViewBinding setPresenter(SwitchWayReturnCarAppealPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public void showCirclePot() {
        // Without a known user position nothing is moved or shown.
        if (AppContext.position != null) {
            // 将当前位置转换为屏幕坐标并把光圈移动到该处
            Projection projection = viewHolder.getMapView().getMap().getProjection();
            FrameLayout radiationPot = viewHolder.getRadiationPot();
            radiationPot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(radiationPot, View.VISIBLE);
            Point p = projection.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
            // Centres the pot on the projected point using the ring's measured size: for a point
            // at (540, 900) and a 200 by 200 ring, the pot goes to (440, 800). Before the first
            // layout pass the size is 0 and the pot's corner sits on the point.
            viewHolder.getRadiationPot().setX(p.x - viewHolder.getRadiation().getMeasuredWidth() / 2);
            viewHolder.getRadiationPot().setY(p.y - viewHolder.getRadiation().getMeasuredHeight() / 2);
        }
    }

    /**
     * 更新车辆位置信息
     */
    public void updateVehicleLocationChanged(VehicleLocationData data) {
        // Updates that arrive before the map has loaded are dropped, not queued.
        if (!mapLoadedFinish) {
            return;
        }
        if (data != null && data.getPayload() != null) {
            final VehicleLocationData.PayloadEntity payload = data.getPayload();
            // The path is rebuilt on the main thread. Starting the move and rotating the marker
            // follow through message 1.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Swapped on the main thread, so the rotate step in message 1 reads the same
                    // payload that built the path.
                    vehicleLocationData = payload;
                    initVehicleMarker();
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Latest vehicle fix; its direction sets the marker rotation.
     */
    private VehicleLocationData.PayloadEntity vehicleLocationData;
    private SmoothMoveMarker smoothMarker;
    /**
     * Start of the next path segment; each rebuild moves the marker from here to the new fix and
     * then stores the new fix.
     */
    private LatLng lastVehicleLatLng;
    /**
     * Total duration given to each smooth move, one move per location update.
     */
    public final static int intervalTime = 5;

    private void initVehicleMarker() {
        LatLng latLng = new LatLng(vehicleLocationData.getLatitude(), vehicleLocationData.getLongitude());
        List<LatLng> pointList;
        if (lastVehicleLatLng == null) {
            lastVehicleLatLng = latLng;
        }
        //获取起点跟终点
        pointList = getLatLngList(lastVehicleLatLng, latLng);
        // Trace: previous fix P and new fix N give [P, N]; the car point is P, the nearest-point
        // index marks where the car sits on the path, that point is replaced by the car position,
        // and the list from there on becomes the marker path, so the marker moves from P to N.
        LatLng carLocation = pointList.get(0);
        Pair<Integer, LatLng> calShortestDistancePoint = SpatialRelationUtil.calShortestDistancePoint(pointList, carLocation);
        pointList.set(calShortestDistancePoint.first, carLocation);
        List<LatLng> subList = pointList.subList(calShortestDistancePoint.first, pointList.size());
        if (smoothMarker == null) {
            // Created lazily on first use, on the same map, with the icon cached under 72.
            getMoveMarker();
        }
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(intervalTime);

        lastVehicleLatLng = latLng;
    }

    private List<LatLng> getLatLngList(LatLng oLatLng, LatLng tLatLng) {
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(oLatLng);
        list.add(tLatLng);
        return list;
    }

    private void getMoveMarker() {
        smoothMarker = new SmoothMoveMarker(viewHolder.getMapView().getMap());
        // 设置滑动的图标
        smoothMarker.setDescriptor(MapMarkCacheManager.get(72, activity));
    }


    /**
     * Bound to the main looper, so posted rebuilds and message 1 run on the UI thread in the order
     * sent; message 1 starts the move and turns the marker to the latest direction.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                // Skipped if no marker exists yet.
                if (smoothMarker != null) {
                    smoothMarker.startSmoothMove();
                    smoothMarker.setRotate(vehicleLocationData.getDirection());
                }
            }
        }
    };

}
