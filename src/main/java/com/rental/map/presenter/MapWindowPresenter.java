/*
 * Loads map markers for the current city, either rental branches or charge points, and pushes them
 * to the map and layer views; it also runs the app-version check and the city-list update check.
 * askBranchList takes the city id from shared preferences and shows city markers when no real city
 * is set. Otherwise it routes to one of four models by business type and stored order status.
 * Rental and order-shop responses go through the shared dataListener, which uses firstTime and
 * movable to pick a handler. Both handlers write results into global AppContext fields.
 * checkUpdate chains into checkCityUpdate, and each of that check's callbacks ends in
 * IStartLocantion.startLocation.
 */
package com.rental.map.presenter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.AppUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.map.CityUpdate;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.R;
import com.rental.map.model.ChargeShopListModel;
import com.rental.map.model.CheckUpDateModel;
import com.rental.map.model.CityModel;
import com.rental.map.model.MapBranchListModel;
import com.rental.map.model.RentalOrderShopListModel;
import com.rental.map.model.RentalShopListModel;
import com.rental.map.view.IMapFunctionView;
import com.rental.map.view.IStartLocantion;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.model.CityUpdateModel;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.card.MapCompleteCallBack;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.AskRebackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.VersonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapWindowPresenter {



    private Context context;
    private IMapFunctionView mapFunctionView;
    private ILayerView layerView;
    /**
     * Serves only checkRelationship; updateModel swaps it for one built with another context.
     */
    private MapBranchListModel model;
    /**
     * Recorded by the two-argument askBranchList and handed to every refreshMarker call made by
     * the success handlers.
     */
    private MapCompleteCallBack mapCompleteCallBack;
    //网点
    private final static String RENTAL = "1";
    //充电桩
    private final static String CHARGE = "2";

    /**
     * Shared event that checkRelationship fills and posts; it has to be supplied through
     * setBackEvent before a relationship query succeeds.
     */
    private AskRebackEvent backEvent;

    private final static String NOT_OPEN = "-9999";

    private IStartLocantion mStartLocantion;

    /**
     * Error message that dealWithFail turns into the no-branch notice instead of showing it as
     * text.
     */
    private final static String NO_DATA = "5";

    /**
     * Counts responses that reached dataListener.success. While it is zero, an empty list triggers
     * location() and a non-moving request still goes through dealWithSuccess.
     */
    private int firstTime = 0;

    /**
     * Last moving flag given to askBranchList; dataListener reads it to choose between the
     * shop-marker handler and the full success handler.
     */
    private boolean movable = true;

    /**
     * Constraint values compared in checkUpdateStatus; NON_UPDATE is also the default stored in
     * AppContext.needUpdate.
     */
    private final static int FORCE_UPDATE = 1;

    private final static int NON_UPDATE = 2;


    /**
     * Order status treated as active by switchOrderStatus; it is also passed as the business type
     * for charge results, and since it is not 1 those results always reach refreshMarker.
     */
    private final static int IN_USE = 2;

    /**
     * Second order status that switchOrderStatus counts as active, so the order-shop model is
     * used.
     */
    private final static int STOP_COST = 64;

    private ChargeShopListModel chargeModel;

    private RentalShopListModel rentalModel;


    private RentalOrderShopListModel orderShopModel;



    /**
     * Builds all four request models from the same context. The views are kept as given, and only
     * showLoading and hideLoading guard layerView against null.
     */
    public MapWindowPresenter(Context context, IMapFunctionView mapFunctionView, ILayerView layerView
            , IStartLocantion startLocantion) {
        this.context = context;
        this.mapFunctionView = mapFunctionView;
        this.layerView = layerView;
        this.mStartLocantion = startLocantion;
        model = new MapBranchListModel(context);
        chargeModel = new ChargeShopListModel(context);
        rentalModel = new RentalShopListModel(context);

        orderShopModel = new RentalOrderShopListModel(context);

    }


    /**
     * Replaces only the branch-list model used by checkRelationship; the charge, rental and
     * order-shop models keep the constructor context.
     */
    public void updateModel(Context context) {
        this.model = new MapBranchListModel(context);
    }

    /**
     * Compares the stored card status (default 0) with the wait-for-rental code.
     */
    private boolean isWaitTakeCar() {
        if ((int) SharePreferencesUtil.get(context, "order_card_status", 0) == RentalOrderStatus.WAIT_RENTAL.getCode()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Always asks for shop markers with moving set to true, then records callBack for later
     * refreshMarker calls.
     */
    public void askBranchList(int businessType , MapCompleteCallBack callBack) {
        askBranchList(businessType, MarkerType.MARKER_TYPE_SHOP, true);
        mapCompleteCallBack = callBack;
    }


    public void askBranchList(int businessType , MarkerType markerType , boolean moving) {

        movable = moving;

        // Business type 1 uses the fixed rental partner id; any other type uses the charge filter
        // partner. Only the charge request reads partnerId.
        String partnerId = businessType == 1 ? RENTAL : AppContext.pileFilterPartner;

        String interfaceType = AppContext.pileFilterInterface;

        String isFree = AppContext.pileFilterFree;

        // A switched city wins. Otherwise the located city is used, and "1" is the default when
        // neither is stored.
        String cityID = SharePreferencesUtil.get(context, "switch_city_id", "").toString();

        if (TextUtils.isEmpty(cityID)) {
            cityID = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }

        // "1" counts as no city, so cached city markers are shown and no branch request is made.
        if (TextUtils.isEmpty(cityID) || "1".equals(cityID)) {
            hideLoading();

            //添加城市标记（改为直接走缓存数据，城市也做向服务器请求最新城市列表）
            dealWithCityMarker();
            return;
        }

        switch (businessType) {
            case 1:

                // Main card goes to askRentalMarkerInfo. Waiting for pickup returns without a
                // request, and the loading indicator is not hidden. Status 2 or 64 uses the
                // order-shop model, and anything else uses the plain rental model.
                if (AppContext.isMainCard) {
                    askRentalMarkerInfo(cityID, businessType, markerType, moving);
                }else if(isWaitTakeCar()) {
                    return;
                }else if(switchOrderStatus()){
                    orderShopModel.request(dataListener,cityID,businessType + "");
                }else {
                    rentalModel.request(dataListener,cityID,businessType + "");
                }
                break;
            default:
                // Charge results bypass dataListener, so they neither advance firstTime nor depend
                // on movable.
                chargeModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                    @Override
                    public void success(List<MapBranchViewData> branch_infos) {
                        dealWithSuccess(branch_infos,IN_USE);
                    }

                    @Override
                    public void fail(List<MapBranchViewData> branch_infos, String error_message) {
                        dealWithFail(error_message);
                    }

                    @Override
                    public void complete() {
                    }
                } , cityID , interfaceType , partnerId , isFree , CHARGE);
                break;
        }
    }

    /**
     * A moving request hits the network through dataListener. Otherwise cached data is used: city
     * markers from the database, or persisted shop data for the shop type; other marker types do
     * nothing.
     */
    private void askRentalMarkerInfo(String cityId , int businessType , MarkerType markerType , boolean movable) {
        if(movable) {
            rentalModel.request(dataListener , cityId , businessType + "");
        }else {
            switch (markerType) {
                case MARKER_TYPE_CITY:
                    dealWithCityMarker();
                    break;
                case MARKER_TYPE_SHOP:
                    updateRentalShopBaseData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Repeats the city fallback of askBranchList and lets PersistencePresenter report the stored
     * shop data straight to layerView.
     */
    private void updateRentalShopBaseData() {
        String cityID = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityID)) {
            cityID = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        PersistencePresenter presenter = new PersistencePresenter(context);
        presenter.updateRentalShopBaseData(cityID , layerView);
    }

    private void showLoading() {
        if(layerView != null) {
            layerView.showLoading();
        }
    }

    private void hideLoading() {
        if(layerView != null) {
            layerView.hideLoading();
        }
    }

    /**
     * True only for stored status 2 (in use) or 64 (stop cost); the default 0 gives false.
     */
    private boolean switchOrderStatus(){
        int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        if(status == IN_USE || status == STOP_COST){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Lighter success path for non-moving refreshes after the first response: it calls no
     * updateMap, and it calls freshAgain before refreshMarker. Example: business type 1, status
     * waiting and isMainCard false skip refreshMarker, but the list is still cached in
     * AppContext.branch_infos.
     */
    private synchronized void dealWithShopMarker(List<MapBranchViewData> branch_infos, int businessType) {
        if (branch_infos != null && !branch_infos.isEmpty()) {
            AppContext.REQUEST_SUCCESS = true;
            if(AppContext.freshType != 0 && AppContext.isRentalOrderCard){
                mapFunctionView.freshAgain(AppContext.freshType);
            }
            if (!isWaitTakeCar() || businessType != 1 || AppContext.isMainCard) {
                mapFunctionView.refreshMarker(branch_infos, businessType, mapCompleteCallBack);
            }
            AppContext.branch_infos = branch_infos;
        }else {
            mapFunctionView.clearCache();
            layerView.emptyData();
            mapFunctionView.clearMap();
        }
        hideLoading();
    }

    /**
     * Fills AppContext.cityList from the database only when it is null or empty, so later calls
     * reuse the filtered list.
     */
    private void dealWithCityMarker() {
        if(AppContext.cityList == null || AppContext.cityList.size() == 0) {
            AppContext.cityList = filterShengJing(DBManager.getInstance(context).queryCityList());
        }
        mapFunctionView.showCityMarker();
    }

    /**
     * Drops one city id chosen by the stored network environment flag, which is reread on each
     * pass. It edits the passed list in place and returns that same list.
     */
    private List<CityData> filterShengJing(List<CityData> list) {

        for(int i = 0 ; i < list.size() ; i++) {
            int env = (int)SharePreferencesUtil.get(context,"net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if(env == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if("1758".equals(list.get(i).getId())) {
                    list.remove(i);
                }
            }else {
                if("2101011523948023324".equals(list.get(i).getId())) {
                    list.remove(i);
                }
            }

        }

        return list;
    }

    /**
     * Full success path: it redraws the map with the current filter and refreshes markers. It then
     * calls freshAgain and caches the list globally.
     */
    private synchronized void dealWithSuccess(List<MapBranchViewData> branch_infos, int businessType) {


        if (branch_infos != null && !branch_infos.isEmpty()) {

            AppContext.REQUEST_SUCCESS = true;

            if (branch_infos != null) {
                mapFunctionView.updateMap(branch_infos, AppContext.filterType);
            } else {
                mapFunctionView.showBeijing();
                if(isTopActivity()) {
                    new JMessageNotice(context,context.getString(R.string.map_nobranch)).show();
                }
            }

            // Marker refresh is skipped only when all three hold: waiting for pickup, business
            // type 1, and not the main card.
            if (!isWaitTakeCar() || businessType != 1 || AppContext.isMainCard) {
                mapFunctionView.refreshMarker(branch_infos, businessType, mapCompleteCallBack);
            }

            if(AppContext.freshType != 0 && AppContext.isRentalOrderCard){
                mapFunctionView.freshAgain(AppContext.freshType);
            }

            AppContext.branch_infos = branch_infos;

        } else {
            // An empty or null list clears the cache and map data and redraws with no branches.
            mapFunctionView.clearCache();
            layerView.emptyData();
            mapFunctionView.updateMap();
            // firstTime is incremented by dataListener after this returns, so only a first
            // dataListener response recenters on the user; every charge result passes this check.
            if (firstTime == 0) {
                mapFunctionView.location();
            }

        }
        hideLoading();
    }

    /**
     * 处理网络请求失败
     *
     * @param error_message 错误信息
     */
    public void dealWithFail(String error_message) {
        // Marks the request failed and shows the Beijing view. An empty message shows the generic
        // network error only when the map activity is on top. "5" maps to the no-branch notice,
        // and any other text is shown as it is without the top-activity check.
        AppContext.REQUEST_SUCCESS = false;
        mapFunctionView.showBeijing();
        hideLoading();
        if (error_message == null || "".equals(error_message)) {
            if(!isTopActivity()) {
                return;
            }
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        } else {
            if (NO_DATA.equals(error_message)) {
                new JMessageNotice(context, context.getString(R.string.map_nobranch)).show();
            }else {
                new JMessageNotice(context,error_message).show();
            }

        }
    }


    /**
     * 查询关系并通过事件回传结果
     *
     * @param phone 查询参数
     */
    public void checkRelationship(String phone) {

        // Calls layerView directly here, without the null guard used by showLoading.
        layerView.showLoading();
        model.request(new OnGetDataListener<Integer>() {
            @Override
            public void success(Integer relationship) {
                hideLoading();
                // Success stores the relationship with flag 0 in the shared event and posts it on
                // the default EventBus. Failure shows only a network notice and posts nothing.
                backEvent.relationship = relationship;
                backEvent.flag = 0;
                EventBus.getDefault().post(backEvent);
            }

            @Override
            public void fail(Integer relationship, String error_message) {
                hideLoading();
                new JMessageNotice(context, context.getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {
            }
        }, phone);
    }

    public void setBackEvent(AskRebackEvent event) {
        backEvent = event;
    }

    /**
     * 更新分布数据
     */
    public void updateMap() {
        // Redraws from the globally cached branch list, so it shows whatever the last success
        // handler stored.
        mapFunctionView.updateMap(AppContext.branch_infos, AppContext.filterType);
    }


    /**
     * 升级检测
     */
    public void checkUpdate() {
        // Sends the version name, the stored channel id "cid" (empty by default) and the version
        // code.
        CheckUpDateModel checkUpDateModel = new CheckUpDateModel(context);
        String versionName = AppUtils.getVersionName(context);
        String channelId = SharePreferencesUtil.get(context, "cid", "").toString();
        int versionCode = VersonUtil.getVersionCode(context);
        checkUpDateModel.requestUpdate(new OnGetDataListener<AppVersion>() {
            @Override
            public void success(AppVersion updateList) {
                // The city check runs after both outcomes, so a failed version check does not
                // block location start.
                checkUpdateStatus(updateList);
                AppContext.updateList = updateList;
                checkCityUpdate();
            }

            @Override
            public void fail(AppVersion updateList, String error_message) {
                checkCityUpdate();
            }

            @Override
            public void complete() {
            }
        }, versionName, channelId, versionCode);
    }

    /**
     * 更新状态
     *
     * @param data 版本信息
     */
    private void checkUpdateStatus(AppVersion data) {
        // Constraint 1 stores the URL and forces an update. Constraint 2 stores the URL with
        // needUpdate 2. Any other value stores an empty URL with needUpdate 2. Nothing is written
        // when data is null.
        if (data != null) {
            String updateUrl = "";
            int needUpdate = NON_UPDATE;
            if (data.getPayload().getConstraint() == FORCE_UPDATE) {
                updateUrl = data.getPayload().getUrl();
                needUpdate = FORCE_UPDATE;
            } else if (data.getPayload().getConstraint() == NON_UPDATE) {
                updateUrl = data.getPayload().getUrl();
            }
            AppContext.needUpdate = needUpdate;
            AppContext.updateUrl = updateUrl;

        }
    }


    private void checkCityUpdate() {
        CityUpdateModel check = new CityUpdateModel(context);
        check.request(new OnGetDataListener<CityUpdate>() {
            @Override
            public void success(CityUpdate updateList) {
                // The payload is the remote update-time string, compared against local city rows.
                if (isNeedUpdate(updateList.getPayload())) {
                    loadCityList(updateList.getPayload());
                } else {
                    loadDataFromDB();
                }
            }

            @Override
            public void fail(CityUpdate updateList, String error_message) {
                loadDataFromDB();
            }

            @Override
            public void complete() {
            }
        });
    }


    /**
     * Uses the first non-empty update time among local cities. With none, localTime stays empty,
     * so any non-empty remote value means reload. Example: local "A" and remote "A" give false.
     */
    private boolean isNeedUpdate(String remoteTime) {
        String localTime = "";
        List<CityData> localCityList = DBManager.getInstance(context).queryCityList();
        for (CityData city : localCityList) {
            if (!TextUtils.isEmpty(city.getUpdateTime())) {
                localTime = city.getUpdateTime();
                break;
            }
        }
        return !localTime.equals(remoteTime);
    }

    private void loadDataFromDB() {
        // Only triggers location start; no database read happens here.
        mStartLocantion.startLocation();
    }

    /**
     * Requests the city list for the given update time; success and failure both continue to
     * location start.
     */
    private void loadCityList(String updateTime) {
        CityModel city = new CityModel(context);
        city.request(updateTime, new OnGetDataListener<List<CityData>>() {
            @Override
            public void success(List<CityData> list) {
                loadDataFromDB();
            }

            @Override
            public void fail(List<CityData> list, String error_message) {
                loadDataFromDB();
            }

            @Override
            public void complete() {
            }
        });
    }


    /**
     * Passes straight through to the map view.
     */
    public void showChina() {
        mapFunctionView.showChina();
    }

    /**
     * Looks at the most recent running task and checks whether its top activity class name
     * contains "MapWindowActivity".
     */
    private boolean isTopActivity() {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName name = manager.getRunningTasks(1).get(0).topActivity;
        if(name.getClassName().contains("MapWindowActivity")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Shared by the rental and order-shop requests. Business type comes from
     * AppContext.branchVehicleListBusinessType, not from askBranchList. Example: the first
     * response (firstTime 0) goes to dealWithSuccess and firstTime becomes 1; a later response
     * with movable false goes to dealWithShopMarker.
     */
    private OnGetDataListener<List<MapBranchViewData>> dataListener = new OnGetDataListener<List<MapBranchViewData>>() {
        @Override
        public void success(List<MapBranchViewData> branch_infos) {
            if (!movable && firstTime != 0) {
                dealWithShopMarker(branch_infos, AppContext.branchVehicleListBusinessType);
            } else {
                dealWithSuccess(branch_infos, AppContext.branchVehicleListBusinessType);
            }
            firstTime = firstTime + 1;
        }

        @Override
        public void fail(List<MapBranchViewData> branch_infos, String error_message) {
            dealWithFail(error_message);
        }

        @Override
        public void complete() {

        }
    };

}
