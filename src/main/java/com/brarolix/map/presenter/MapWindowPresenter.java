/*
 * Drives the map screen. It picks which branch endpoint to query from the chosen city, the
 * business type and the order card status saved in preferences. It then routes the resulting list
 * into map updates, marker refreshes and a shared cache in AppContext. A shared listener chooses
 * between a full map update and a marker-only refresh, using the movable flag and a count of
 * earlier responses. Failures clear the global success flag and show notices mainly when the map
 * activity is on top. A separate startup chain checks the app version, then the city list's update
 * time, and ends by starting location.
 */
package com.brarolix.map.presenter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.AppUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.map.CityUpdate;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.card.MapCompleteCallBack;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.enu.MarkerType;
import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.event.AskRebackEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.VersonUtil;
import com.brarolix.map.R;
import com.brarolix.map.model.ChargeShopListModel;
import com.brarolix.map.model.CheckUpDateModel;
import com.brarolix.map.model.CityModel;
import com.brarolix.map.model.MapBranchListModel;
import com.brarolix.map.model.RentalOrderShopListModel;
import com.brarolix.map.model.RentalShopListModel;
import com.brarolix.map.view.IMapFunctionView;
import com.brarolix.map.view.IStartLocantion;
import com.brarolix.map.view.data.MapBranchViewData;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.CityData;
import com.brarolix.persistencelib.model.CityUpdateModel;
import com.brarolix.persistencelib.presenter.PersistencePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapWindowPresenter {

    private Context context;
    private IMapFunctionView mapFunctionView;
    private ILayerView layerView;
    private IStartLocantion mStartLocantion;
    private MapBranchListModel model;// 地图网点查询
    private ChargeShopListModel chargeModel;// 充电桩网点查询
    private RentalShopListModel rentalModel;// 自营网点查询
    private RentalOrderShopListModel orderShopModel;// 自营订单网点查询
    private AskRebackEvent backEvent;//在车上或者在预定的车的信息传递对象

    /**
     * Counts responses delivered to the shared listener. Zero means the next one is the first,
     * which takes the full dealWithSuccess path and, if empty, also asks the view to locate.
     */
    private int firstTime = 0;

    private boolean movable = true;//设置地图支持移动

    /**
     * Passed to refreshMarker whenever markers are redrawn; only the two-argument askBranchList
     * assigns it, so it stays null until that overload is used.
     */
    private MapCompleteCallBack mapCompleteCallBack;

    private static final String RENTAL = "1";// 网点类型编号
    private static final String CHARGE = "2";// 充电桩网点类型编号
    /**
     * Failure message that makes dealWithFail show the no-branch notice instead of the message
     * text itself.
     */
    private static final String NO_DATA = "5";
    private static final int FORCE_UPDATE = 1;
    private static final int NON_UPDATE = 2;
    /**
     * STOP_COST and IN_USE are matched against the stored order_card_status to send rental
     * requests to the order branch endpoint.
     */
    private static final int STOP_COST = 64;
    private static final int IN_USE = 2;
    private static final String NOT_OPEN = "-9999";

    /**
     * Shared by the rental and order branch requests; the charging request builds its own listener
     * instead.
     */
    private OnGetDataListener<List<MapBranchViewData>> dataListener;

    public MapWindowPresenter(Context context, IMapFunctionView mapFunctionView, ILayerView layerView, IStartLocantion startLocantion) {
        this.context = context;
        this.mapFunctionView = mapFunctionView;
        this.layerView = layerView;
        this.mStartLocantion = startLocantion;
        model = new MapBranchListModel(context);
        chargeModel = new ChargeShopListModel(context);
        rentalModel = new RentalShopListModel(context);
        orderShopModel = new RentalOrderShopListModel(context);

        dataListener = new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> bean) {
                // Example: with movable false, the first response still goes to dealWithSuccess
                // because firstTime is 0, and every later one goes to dealWithShopMarker, which
                // only redraws markers.
                if (movable || firstTime == 0) {
                    dealWithSuccess(bean, AppContext.branchVehicleListBusinessType);
                } else {

                    dealWithShopMarker(bean, AppContext.branchVehicleListBusinessType);
                }
                // Incremented after handling, so the check above sees zero only for the very first
                // response.
                firstTime++;
            }

            @Override
            public void fail(List<MapBranchViewData> bean, String message) {
                dealWithFail(message);
            }

            @Override
            public void complete() {

            }
        };
    }

    /**
     * Replaces only the model used by checkRelationship; the other three models keep the context
     * given at construction.
     */
    public void updateModel(Context context) {
        model = new MapBranchListModel(context);
    }

    /**
     * 等车状态判断
     *
     * @return 是否在等车状态
     */
    private boolean isWaitTakeCar() {
        // Stored order card status, 0 when never saved, compared with the wait-for-rental code.
        int cardStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return cardStatus == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    /**
     * @param type              类型
     * @param mapCompleteCallBack 动画回调
     */
    public void askBranchList(int type, MapCompleteCallBack mapCompleteCallBack) {
        // This overload always asks for shop markers with map movement enabled.
        askBranchList(type, MarkerType.MARKER_TYPE_SHOP, true);
        // Kept so later refreshMarker calls can report animation completion through it.
        this.mapCompleteCallBack = mapCompleteCallBack;
    }

    /**
     * @param type       类型
     * @param markerType 网点覆盖物类型
     * @param movable    是否移动地图
     */
    public void askBranchList(int type, MarkerType markerType, boolean movable) {

        // Remembered so the shared listener can choose a full update or a marker-only refresh when
        // the answer arrives.
        this.movable = movable;

        // Type 1 filters by the rental partner code; any other type uses the charging partner
        // filter kept in AppContext.
        String partner = type == 1 ? RENTAL : AppContext.pileFilterPartner;
        String facility = AppContext.pileFilterInterface;
        String pay = AppContext.pileFilterFree;

        // City id resolution: the switched city id wins; otherwise the stored local city id is
        // used, with "1" as its default.
        Object id = SharePreferencesUtil.get(context, "switch_city_id", "");
        String cityId = id.toString();//区域选择的城市id
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();//本地城市id
        }
        // A city id of "1", which is also that default, equals RENTAL and falls to the city-marker
        // branch instead of any branch request.
        if (!TextUtils.isEmpty(cityId) && !RENTAL.equals(cityId)) {//网点覆盖物动画
            if (type == 1) {//自营地图网点
                // On the main card a non-moving map may skip the network entirely; see
                // askRentalMarkerInfo.
                if (AppContext.isMainCard) {
                    askRentalMarkerInfo(cityId, type, markerType, movable);
                } else {
                    // 等车状态下不请求网点
                    if (isWaitTakeCar()) {
                        return;
                    }
                    // In-use or stopped-billing orders query the order branch endpoint; every
                    // other status queries the plain rental endpoint.
                    if (switchOrderStatus()) {
                        orderShopModel.request(dataListener, cityId, "" + type);
                    } else {
                        rentalModel.request(dataListener, cityId, "" + type);
                    }
                }
            } else {//充电桩地图网点
                // Charging results go straight to dealWithSuccess with business type 2, ignoring
                // movable and never advancing firstTime.
                chargeModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                    @Override
                    public void success(List<MapBranchViewData> bean) {
                        dealWithSuccess(bean, 2);
                    }

                    @Override
                    public void fail(List<MapBranchViewData> bean, String message) {
                        dealWithFail(message);
                    }

                    @Override
                    public void complete() {


                    }
                }, cityId, facility, partner, pay, CHARGE);
            }
        } else {
            // Hides the loading indicator because no request follows on this path.
            hideLoading();
            dealWithCityMarker();//1.城市覆盖物
        }
    }

    /**
     * 自营网点
     *
     * @param cityId     城市Id
     * @param httpType   网络请求类型
     * @param markerType 网点覆盖物类型
     * @param issub      是否移动地图
     */
    private void askRentalMarkerInfo(String cityId, int httpType, MarkerType markerType, boolean issub) {
        // A moving map always fetches fresh branch data. Otherwise the marker type chooses between
        // drawing city markers and refreshing base data, and any other type does nothing.
        if (issub) {
            rentalModel.request(dataListener, cityId, "" + httpType);
        } else {
            switch (markerType) {
                case MARKER_TYPE_CITY://2.城市覆盖物
                    dealWithCityMarker();
                    break;
                case MARKER_TYPE_SHOP://3.更新自营网点基础数据
                    updateRentalShopBaseData();
                    break;
            }
        }
    }


    /**
     * 网络请求自营网点基础数据
     */
    private void updateRentalShopBaseData() {
        // Same city id fallback as askBranchList: switched city first, then the local city id,
        // default "1".
        Object id = SharePreferencesUtil.get(context, "switch_city_id", "");
        String cityId = id.toString();//区域选择的城市id
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();//本地城市id
        }
        new PersistencePresenter(context).updateRentalShopBaseData(cityId, layerView);
    }

    /**
     * 加载loading
     */
    private void showLoading() {
        // layerView may be null, and both loading helpers check it before use.
        if (layerView != null) {
            layerView.showLoading();
        }
    }

    /**
     * 取消加载loading
     */
    private void hideLoading() {
        if (layerView != null) {
            layerView.hideLoading();
        }
    }

    /**
     * 订单卡片是否处于使用中或停止计费状态
     *
     * @return 是否走订单网点接口
     */
    private boolean switchOrderStatus() {
        // Defaults to 0 when unset, which matches neither 2 nor 64, so the plain rental endpoint
        // is used.
        int orderStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return orderStatus == IN_USE || orderStatus == STOP_COST;
    }

    /**
     * 请求网点成功后处理车
     *
     * @param bean         网点信息集合
     * @param businessType 类型
     */
    private synchronized void dealWithShopMarker(List<MapBranchViewData> bean, int businessType) {
        // A null or empty list clears the cache, shows the empty state and clears the whole map,
        // whereas dealWithSuccess calls updateMap in that case.
        if (bean == null || bean.isEmpty()) {//没有车
            mapFunctionView.clearCache();
            layerView.emptyData();
            mapFunctionView.clearMap();
        } else {
            AppContext.REQUEST_SUCCESS = true;
            //刷新等车车况
            if (AppContext.freshType != 0 && AppContext.isRentalOrderCard) {
                // Here the waiting-car refresh runs before markers are redrawn; dealWithSuccess
                // runs it after.
                mapFunctionView.freshAgain(AppContext.freshType);
            }
            //等车状态下不刷新网点车覆盖物（主卡片除外）
            if (!isWaitTakeCar() || businessType != 1 || AppContext.isMainCard) {
                // Markers are skipped only when all three hold: waiting for the car, business type
                // 1, and not on the main card.
                mapFunctionView.refreshMarker(bean, businessType, mapCompleteCallBack);
            }
            // Cached so the public updateMap can redraw later without a new request.
            AppContext.branch_infos = bean;//网点缓存数据
        }
        // Runs after both the empty and the filled branch, so every response removes the loading
        // indicator.
        hideLoading();
    }

    /**
     * 城市覆盖物
     */
    private void dealWithCityMarker() {
        // City data is read from the database only while the AppContext list is null or empty; a
        // filled list is reused.
        if (AppContext.cityList == null || AppContext.cityList.size() == 0) {
            AppContext.cityList = filterShengJing(DBManager.getInstance(context).queryCityList());//城市数据
        }
        mapFunctionView.showCityMarker();
    }

    /**
     * 按运行环境过滤掉指定城市
     *
     * @param citys 城市集合
     * @return 城市集合
     */
    private List<CityData> filterShengJing(List<CityData> citys) {
        // The environment flag decides which single hard-coded id is removed. The list passed in
        // is changed in place and returned.
        for (int i = 0; i < citys.size(); i++) {
            int netFlag = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (netFlag == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {//生产就过滤，否则就保留
                if ("1758".equals(citys.get(i).getId())) {//1758不要显示
                    citys.remove(i);
                }
            } else {
                if ("2101011523948023324".equals(citys.get(i).getId())) {//非生产环境下不显示该城市
                    citys.remove(i);
                }
            }
        }
        return citys;
    }

    /**
     * 网点信息成功之后的显示
     */
    private synchronized void dealWithSuccess(List<MapBranchViewData> bean, int businessType) {
        // Empty results still update the map, but the location request fires only while firstTime
        // is 0.
        if (bean == null || bean.isEmpty()) {
            mapFunctionView.clearCache();
            layerView.emptyData();
            mapFunctionView.updateMap();

            if (firstTime == 0)
                mapFunctionView.location();

        } else {
            AppContext.REQUEST_SUCCESS = true;
            if (bean != null) {
                // Redraws using the current filter type held in AppContext.
                mapFunctionView.updateMap(bean, AppContext.filterType);
            } else {
                mapFunctionView.showBeijing();
                if (isTopActivity()) {
                    // 网点信息null提示
                    new JMessageNotice(context, context.getString(R.string.map_nobranch)).show();
                }
            }
            //等车状态下不刷新网点车覆盖物（主卡片除外）
            if (!isWaitTakeCar() || businessType != 1 || AppContext.isMainCard) {
                mapFunctionView.refreshMarker(bean, businessType, mapCompleteCallBack);
            }

            //刷新等车车况
            if (AppContext.freshType != 0 && AppContext.isRentalOrderCard) {
                mapFunctionView.freshAgain(AppContext.freshType);
            }

            AppContext.branch_infos = bean;//网点缓存数据
        }
        hideLoading();
    }

    /**
     * 请求网点失败后显示
     *
     * @param msg 消息
     */
    public void dealWithFail(String msg) {
        // Cleared first, so a failure overrides a success flag set by earlier responses.
        AppContext.REQUEST_SUCCESS = false;
        mapFunctionView.showBeijing();
        hideLoading();
        // Three cases: an empty or null message shows the network error notice, but only when the
        // map activity is on top. The NO_DATA code shows the no-branch notice. Any other text is
        // shown as given. Example: fail with "" while another screen is in front shows nothing.
        if ("".equals(msg) || msg == null)
            // 网络出错提示
            if (!isTopActivity()) {
                return;
            } else {
                new JMessageNotice(context, context.getString(R.string.net_error)).show();
            }
        else if (NO_DATA.equals(msg))
            new JMessageNotice(context, context.getString(R.string.map_nobranch)).show();

        else
            new JMessageNotice(context, msg).show();
    }

    /**
     * 初始化判断车是否跟自己有关系
     *
     * @param id 车主车辆序列号
     */
    public void checkRelationship(String id) {
        // Calls layerView directly, so the layer view must be non-null here.
        layerView.showLoading();
        model.request(new OnGetDataListener<Integer>() {
            @Override
            public void success(Integer bean) {
                hideLoading();
                // Needs setBackEvent to have been called before the answer arrives. The
                // relationship and flag 0 are written into that shared event, which is then posted
                // on the default EventBus.
                backEvent.relationship = bean;
                backEvent.flag = 0;// 设置返回码
                EventBus.getDefault().post(backEvent);
            }

            @Override
            public void fail(Integer bean, String message) {
                hideLoading();
                new JMessageNotice(context, context.getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {

            }
        }, id);

    }

    public void setBackEvent(AskRebackEvent backEvent) {
        this.backEvent = backEvent;
    }

    /**
     * Redraws from the list cached by the last non-empty response, with no network call.
     */
    public void updateMap() {
        mapFunctionView.updateMap(AppContext.branch_infos, AppContext.filterType);
    }


    /**
     * 检查是否有更新
     */
    public void checkUpdate() {
        // Sends the version name, the stored cid (empty when unset) and the version code.
        CheckUpDateModel model = new CheckUpDateModel(context);
        String url = AppUtils.getVersionName(context);
        String cid = SharePreferencesUtil.get(context, "cid", "").toString();
        int versionCode = VersonUtil.getVersionCode(context);
        model.requestUpdate(new OnGetDataListener<AppVersion>() {
            @Override
            public void success(AppVersion version) {
                // The city update check runs after both success and failure, so a failed version
                // check still reaches location start.
                checkUpdateStatus(version);
                AppContext.updateList = version;//版本信息全局保存
                checkCityUpdate();
            }

            @Override
            public void fail(AppVersion version, String msg) {
                checkCityUpdate();
            }

            @Override
            public void complete() {

            }
        }, url, cid, versionCode);
    }

    /**
     * 检查版本更新状态
     *
     * @param version 版本包含信息的实体类
     */
    private void checkUpdateStatus(AppVersion version) {
        if (version != null) {
            String updateUrl = "";
            int needUpdate = NON_UPDATE;
            // Constraint 1 sets FORCE_UPDATE with the payload URL; constraint 2 keeps NON_UPDATE
            // but records the URL. Any other value leaves NON_UPDATE and an empty URL.
            if (version.getPayload().getConstraint() == 1) {
                needUpdate = FORCE_UPDATE;
                updateUrl = version.getPayload().getUrl();
            } else if (version.getPayload().getConstraint() == 2) {
                needUpdate = NON_UPDATE;
                updateUrl = version.getPayload().getUrl();
            }
            AppContext.needUpdate = needUpdate;
            AppContext.updateUrl = updateUrl;
        }
    }

    /**
     * updateTime字段是否一样判断是否检查更新城市
     * <p>
     * 检查更新城市
     */
    private void checkCityUpdate() {
        CityUpdateModel model = new CityUpdateModel(context);
        model.request(new OnGetDataListener<CityUpdate>() {
            @Override
            public void success(CityUpdate bean) {
                // A changed update time reloads the city list before location starts; otherwise
                // location starts at once. A failed check also starts location.
                if (isNeedUpdate(bean.getPayload())) {
                    loadCityList(bean.getPayload());
                } else {
                    loadDataFromDB();
                }
            }

            @Override
            public void fail(CityUpdate bean, String msg) {
                loadDataFromDB();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * updateTime字段是否一样判断是否更新城市
     *
     * @param update 更新
     * @return boolean
     */
    private boolean isNeedUpdate(String update) {
        // Takes the first non-empty update time stored with any city. Example: stored "A" and
        // server "A" give false; an empty table leaves time empty, so any other server value gives
        // true.
        String time = "";
        List<CityData> cities = DBManager.getInstance(context).queryCityList();
        for (CityData city : cities) {
            if (!TextUtils.isEmpty(city.getUpdateTime())) {
                time = city.getUpdateTime();
                break;
            }
        }
        return !time.equals(update);
    }

    /**
     * 从数据库中读数据
     */
    private void loadDataFromDB() {
        // Ends the startup chain by starting location through mStartLocantion.
        mStartLocantion.startLocation();
    }

    /**
     * 加载城市集合
     *
     * @param updateTime updateTime字段
     */
    private void loadCityList(final String updateTime) {
        CityModel cityModel = new CityModel(context);
        // Location starts whether or not the city list request succeeds.
        cityModel.request(updateTime, new OnGetDataListener<List<CityData>>() {
            @Override
            public void success(List<CityData> bean) {
                loadDataFromDB();
            }

            @Override
            public void fail(List<CityData> bean, String msg) {
                loadDataFromDB();
            }

            @Override
            public void complete() {

            }
        });
    }

    public void showChina() {
        mapFunctionView.showChina();
    }

    private boolean isTopActivity() {
        // Looks only at the top activity of the most recent task and checks whether its class name
        // contains MapWindowActivity. Notices use this check so they stay off other screens.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ComponentName cn = runningTaskInfo.get(0).topActivity;
        String topActivityClassName = cn.getClassName();

        return topActivityClassName.contains("MapWindowActivity");
    }

}
