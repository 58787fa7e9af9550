/*
 * Shows the branches around a chosen destination on the map so the user can pick where to return a
 * periodic-rental vehicle, recommends the nearest eligible branch and reports the branches in
 * range. Once the map loads, initData requests branches near the destination. On success a pool
 * thread sorts them, picks the recommendation, builds marker options and computes per-branch
 * routes, posting each stage to the handler. The handler adds the markers, opens the recommended
 * branch and passes the destination and in-range route data to the activity for reporting. A
 * marker click starts walk and drive route searches, and the info window opens only after both
 * that walk result and a space-count update have arrived, tracked by two shared flags.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.enu.RouteType;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.lisenter.OnSelectReturnShopCallBack;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.periodicrental.base.PeriodicSelectReturnShopBaseFragment;
import com.rental.periodicrental.presenter.PeriodicPresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.utils.AmpUtils;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.PoiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodicSelectReturnShopMapFragment extends PeriodicSelectReturnShopBaseFragment implements
OnMapCallBack,
OnSelectReturnShopCallBack {

    private Context context;
    private PoiData destination;
    private List<MapBranchViewData> dataList;
    private LatLng endLatLng;
    private String takeVehicleShopId;
    private String returnVehicleShopId;
    /**
     * Passed to processData along with the fetched branches; initData always sets it to 2.
     */
    private int status;
    /**
     * Pickup branch coordinates from the intent, 0 when the extra is missing; clickMarker uses
     * them as the start of the drive route.
     */
    private double takeVehicleShopLat;
    private double takeVehicleShopLng;
    /**
     * Only one fence is kept on the map; drawRail removes this polygon before it draws the next
     * one.
     */
    private Polygon polygon;
    /**
     * walkSearchFinish sets driveSearchFinish and updateSpaceCount sets updateSpaceCountFinish;
     * showInfoWindow needs both to be true and then clears both.
     */
    private boolean driveSearchFinish;
    private boolean updateSpaceCountFinish;

  /**
   * Handler message codes; code 1, sent by walkSearchFinish and updateSpaceCount, falls through to
   * the last else branch, which calls showInfoWindow.
   */
  private final int UPDATE_SHOP_MARKER = 0;
  private final int OPEN_RECOMMEND_BRANCH = 2;
  /**
     * 以规定范围内找到所有网点 并 计算距离和时间 调用此方法
     */
  private final int FIND_FINISH_BRANCH_IN_MAX_SCOPE = 4;
  private List<Marker> shopMarkers = new ArrayList<>();
  /**
   * Rebuilt on each updateMap run with one option per dataList entry in the same order, followed
   * by the destination option as the last entry.
   */
  private ArrayList<MarkerOptions> markerOptions;
  private MapBranchViewData mRecommendBranch = null;
  private Marker mRecommendMarker = null;
  /**
     * 推荐网点距目的地的最大范围
     */
  public static final float MAX_SCOPE = 5000.0F;

  /**
     * 目的地在规定范围内的网点集合
     */
  private List<AmpUtils.DistanceAndDurationData> distanceAndDurationDataInMaxScope = new ArrayList<>();
    /**
     * Constructed without an explicit Looper, so messages are handled on the thread that creates
     * the fragment; the pool-thread work posts here instead of touching the map directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
      if (msg.what == UPDATE_SHOP_MARKER) {
        //添加marker
        shopMarkers = aMap.addMarkers(markerOptions, false);
        //设置mark的object
        initShopMarkerObject();
        if (mRecommendBranch != null) {
          // addMarkers returns markers in option order, and the options were built from dataList
          // after it was sorted in place, so a branch's index in dataList is also its marker's
          // index.
          mRecommendMarker = shopMarkers.get(dataList.indexOf(mRecommendBranch));
          if (mRecommendMarker != null) {
            // The recommended branch is opened in a later pass, 500 ms after the markers are
            // added.
            sendEmptyMessageDelayed(OPEN_RECOMMEND_BRANCH, 500);
          } else {
            showNoRecommendBranchMes();
          }
        } else {
          showNoRecommendBranchMes();
        }
      } else if (msg.what == OPEN_RECOMMEND_BRANCH) {
        openRecommendBranch();
      } else if (msg.what == FIND_FINISH_BRANCH_IN_MAX_SCOPE) {
        if(getActivity() instanceof SelectReturnShopActivity) {
          SelectReturnShopActivity selectReturnShopActivity = (SelectReturnShopActivity) getActivity();
          Map<String,String> poiDetails = new HashMap<>();
          poiDetails.put("poiName",destination.getName());
          poiDetails.put("poiAddress",destination.getAddress());
          poiDetails.put("poiLat",String.valueOf(destination.getLat()));
          poiDetails.put("poiLon",String.valueOf(destination.getLng()));
          poiDetails.put("typeDes",destination.getTypeDes());
          String data;
          // If no in-range route data exists, an empty string is sent as rentalList; this also
          // covers a failed request, when the list is still its initial empty value.
          if(distanceAndDurationDataInMaxScope!=null&&!distanceAndDurationDataInMaxScope.isEmpty()){
            data = selectReturnShopActivity.getArg(new String[]{"poiDetails","rentalList"},
                new Object[]{poiDetails,distanceAndDurationDataInMaxScope});
          }else{
            data = selectReturnShopActivity.getArg(new String[]{"poiDetails","rentalList"},
                new Object[]{poiDetails,""});
          }
          DataGrabHandler.getInstance().showSelectReturnShopPage(selectReturnShopActivity,data);
        }
      } else {
        showInfoWindow();
      }
        }
    };
    /**
     * findRecommendBranch fills this list and findBranchInMaxScope reads it, so that call order
     * inside updateMap matters.
     */
    private List<MapBranchViewData> branchInMaxScope = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        context = getContext();
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onMapLoadFinish() {
        // Runs only once the map is ready, because the results are drawn on it; setDestination
        // must already have set endLatLng, which the request uses.
        initData();
        if(service!=null){
            service.setOnSelectReturnShopCallBack(this);
            // This cast requires setLayerView to have been given a SelectReturnShopActivity.
            service.setFragmentManager(((SelectReturnShopActivity)layerView).getSupportFragmentManager());
        }
    }

    @Override
    public PeriodicSelectReturnShopMapFragment setMarkerClick(IMarkerClick markerClick){
        this.markerClick = markerClick;
        return this;
    }

    /**
     * 设置layerview
     */
    @Override
    public PeriodicSelectReturnShopMapFragment setLayerView(ILayerView layerView){
        // The cast requires the layer view to be an AppBaseActivity.
        this.activity = (AppBaseActivity)layerView;
        this.layerView = layerView;
        return this;
    }
    public PeriodicSelectReturnShopMapFragment setDestination(PoiData destination) {
        this.destination = destination;
        // endLatLng is the centre of the branch request and the target of every route calculation.
        endLatLng = new LatLng(destination.getLat(), destination.getLng());
        return this;
    }

    public void initData() {
        takeVehicleShopId = getActivity().getIntent().getStringExtra("INTENT_REQUEST_TAKE_BRANCH_ID");
        takeVehicleShopLat = getActivity().getIntent().getDoubleExtra("INTENT_REQUEST_TAKE_BRANCH_LAT", 0);
        takeVehicleShopLng = getActivity().getIntent().getDoubleExtra("INTENT_REQUEST_TAKE_BRANCH_LNG", 0);
        returnVehicleShopId = getActivity().getIntent().getStringExtra("INTENT_REQUEST_RETURN_BRANCH_ID");
        status = 2;

        PeriodicPresenter periodicPresenter = new PeriodicPresenter(context);
        if(layerView!=null)layerView.showLoading();
        periodicPresenter.requestOrderShops(endLatLng, new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> data) {
                if(layerView!=null)layerView.hideLoading();
                dataList = processData(data, status);
                updateMap();
            }

            @Override
            public void fail(List<MapBranchViewData> data, String msg) {
                if(layerView!=null)layerView.hideLoading();
                showErrorNotice(msg);
                // Even when the request fails, the finish message is still posted so the report is
                // shown, here with an empty rental list.
                handler.sendEmptyMessage(FIND_FINISH_BRANCH_IN_MAX_SCOPE);
            }

            @Override
            public void complete() {

            }
        });
    }

    private void showErrorNotice(String msg) {
        if(service!=null)service.showBeijing();
        // A null or empty message falls back to the generic network-error string.
        if ("".equals(msg) || msg == null) {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        } else {
            new JMessageNotice(context, msg).show();
        }
    }

    /**
     * 线程的方式 更新地图上的内容
     */
  private void updateMap() {
    // findRecommendBranch must run first: it sorts dataList in place, fills branchInMaxScope and
    // parses distance as a number before initShopMarkerOption rewrites it as a display string.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {
        //找到限制范围内离目的地最近的推荐网点
        mRecommendBranch = findRecommendBranch(dataList);
        //清理上一次的list
        markerOptions = new ArrayList<>();

        //初始化网点的markeroptions
        initShopMarkerOption(markerOptions);

        // Markers are posted before the per-branch route calculation, and the report message is
        // posted only after every route has been computed.
        handler.sendEmptyMessage(UPDATE_SHOP_MARKER);
        //计算符合条件的目的地距离
        distanceAndDurationDataInMaxScope = findBranchInMaxScope();
        //通知handler计算完成
        handler.sendEmptyMessage(FIND_FINISH_BRANCH_IN_MAX_SCOPE);
      }
    });
  }

    /**
     * 初始化网点的位置
     */
    private void initShopMarkerOption(ArrayList<MarkerOptions> markerOption) {
      for(MapBranchViewData dataBean : dataList) {
        MarkerOptions options = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(dataBean.lat), Double.parseDouble(dataBean.lng)));
        // Icon index by role: a branch that is both the pickup and the return branch gets 71; a
        // return-only branch with dispatchRuleFlag 1 gets 82, otherwise 77; a pickup-only branch
        // gets 76; any other branch gets 95 or 83.
        int index = 0;
        if (null != takeVehicleShopId && takeVehicleShopId.equals(dataBean.getBranchId()) && returnVehicleShopId != null
            && TextUtils.equals(dataBean.getBranchId(), returnVehicleShopId)) {
          index = 71;
        } else if (TextUtils.equals(dataBean.getBranchId(), returnVehicleShopId)) {
          index = dataBean.dispatchRuleFlag == 1 ? 82 : 77;
        } else if (takeVehicleShopId != null && takeVehicleShopId.equals(dataBean.getBranchId())) {
          index = 76;
        } else {
          index = dataBean.dispatchRuleFlag == 1 ? 95 : 83;
        }
        options.icon(MapMarkCacheManager.get(index, context));
        markerOption.add(options);
        dataBean.kind = 1;
        // Only a raw number is converted; a distance that already contains a metre or kilometre
        // unit is left unchanged.
        if (!dataBean.distance.contains("米") && !dataBean.distance.contains("公里")) {
          dataBean.distance = MapUtils.getDistance(dataBean.distance);
        }
      }
      //添加目的地数据
      markerOption.add(MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_DESTINATION,
          endLatLng).icon(MapMarkCacheManager.get(79, 0, context)));
    }

    private void initShopMarkerObject() {
      ThreadPoolManager.getInstance().addTask(new Runnable() {
        @Override
        public void run() {
          if (shopMarkers != null && shopMarkers.size() != 0) {
            //最后一个marker是目的地，不对应网点数据
            for (int i = 0; i < shopMarkers.size() && i < dataList.size(); i++) {
              Marker m = shopMarkers.get(i);
              if (null != m) {
                //这个标记的的Object对象，可以携带位置的数据信息
                m.setObject(dataList.get(i));
                //可以根据标记类型做点击事件
                m.setTitle(MarkerType.MARKER_TYPE_SHOP.getTitle());
              }
            }
          }
        }
      });
    }

    @Override
    public void adjustMapZone() {
        if(service!=null)service.showMyLocation(15.5f);
    }

    @Override
    public void adjustMapZoneByDestination(LatLng latLng) {
      // Passes the given point together with the stored destination to the service.
      if(service!=null)service.updateMap(latLng, endLatLng);
    }

    /**
     * 清除marker
     */
    private void clearMarker() {
        if (null != shopMarkers && shopMarkers.size() > 0) {
            for (Marker marker : shopMarkers) {
                marker.remove();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages so none of them touches the map after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        clearMarker();
        if(service!=null)service.unregister();
    }

    /**
     * 目的地步行到最近网点的规划完成
     */
    @Override
    public void walkSearchFinish(String branchId,int destinationToBranchDuration,float distance,long routeEndTime) {
        //目的地 步行到最近网点的 的大盘数据分析
        DataGrabHandler.getInstance().clickSelectReturnShopMarker(activity,branchId,destinationToBranchDuration,distance,routeEndTime);
        // Named for driving, but this flag is set when the walk search finishes.
        driveSearchFinish = true;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void clickMarker(LatLng endLatLng) {
        // Searches a walk route from the clicked branch to the destination and a drive route from
        // the pickup branch to the clicked branch; the walk result comes back through
        // walkSearchFinish.
        service.routeSearch(0, RouteType.WALK_ROUTE, endLatLng, this.endLatLng,0);
        service.routeSearch(10, RouteType.DRIVE_ROUTE, new LatLng(takeVehicleShopLat, takeVehicleShopLng), endLatLng,1);
    }

    /**
     * 绘制网点围栏
     */
    @Override
    public void drawRail(MapBranchViewData data) {
        if (polygon != null) polygon.remove();
        polygon = drawRail(data.getRailList());
    }

    public void updateSpaceCount(int kind) {
        if(service!=null)service.setSpaceCount(kind);
        updateSpaceCountFinish = true;
        handler.sendEmptyMessage(1);
    }

    private void showInfoWindow(){
        // Returns until both the walk result and the space count have arrived, so a click opens
        // the info window only once.
        if(!(driveSearchFinish&&updateSpaceCountFinish)) return;
        if(service!=null) {
          service.setDestination(destination);
          service.showInfoWindow();
        }
        // Reset so the next marker click must again wait for both events.
        driveSearchFinish = false;
        updateSpaceCountFinish = false;
    }

  /**
   * 找到离目的地规定距离最近的网点
   */
  private MapBranchViewData findRecommendBranch(List<MapBranchViewData> list) {
    //以距离排序
    List<MapBranchViewData> newList = getBranchOrderByTarget(list);
    if (newList == null) {
      return null;
    } else if (newList.isEmpty()) {
      return null;
    } else {
      MapBranchViewData first = null;
      // Because the list is sorted ascending, the first branch that has status 4, is not offline
      // and is not the pickup branch is the nearest eligible one.
      for (int i = 0; i < newList.size(); i++) {
        //排除状态不可还车、已下线的网点以及取车网点
        if (newList.get(i).status == 4 &&
            !isOffLine(newList.get(i).onlineType) &&
            !TextUtils.equals(newList.get(i).getBranchId(), takeVehicleShopId)) {
          first = newList.get(i);
          break;
        }
      }
      //用于计算范围内的网点位置的集合
      for (int i = 0; i < newList.size(); i++) {
        //排除状态不可还车、已下线的网点以及取车网点
        if (newList.get(i).status == 4 &&
            !isOffLine(newList.get(i).onlineType) &&
            !TextUtils.equals(newList.get(i).getBranchId(), takeVehicleShopId)) {
          // The list is sorted, so the first eligible branch beyond MAX_SCOPE ends the scan; for
          // eligible distances 1200, 4800 and 5300, only the first two are added.
          if (Float.parseFloat(newList.get(i).distance) > MAX_SCOPE) {
            break;
          }
          branchInMaxScope.add(newList.get(i));
        }
      }
      if (first != null) {
        // An eligible branch exists but lies outside the range, for example at 6000, so there is
        // no recommendation and showNoRecommendBranchMes is shown.
        if (Float.parseFloat(first.distance) > MAX_SCOPE) {
          return null;
        } else {
          return first;
        }
      } else {
        return null;
      }
    }
  }

    /**
   * 以规定距离 计算范围内所有的网点信息
   * */
  private List<AmpUtils.DistanceAndDurationData> findBranchInMaxScope() {
    if(branchInMaxScope==null) {
        return null;
    }
    List<AmpUtils.DistanceAndDurationData> list = new ArrayList<>();
    // An empty result is reported as null, the same as having no results, so the handler sends an
    // empty rentalList.
    if(branchInMaxScope.isEmpty()) {
        return null;
    }
    for(int i = 0;i<branchInMaxScope.size();i++) {
      MapBranchViewData branchViewData = branchInMaxScope.get(i);
      LatLonPoint start = new LatLonPoint(Double.parseDouble(branchViewData.lat),
          Double.parseDouble(branchViewData.lng));
      LatLonPoint end = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
      // Computes a route from each in-range branch to the destination, one call per branch, on the
      // pool thread.
      AmpUtils.DistanceAndDurationData durationData = AmpUtils.calculateDistanceAndDurationForBranch(getContext(), 0,
          new RouteSearch.FromAndTo(start, end));
      // Results without a distance are dropped; the rest are tagged with their branch id so each
      // entry can be matched to its branch.
      if (durationData != null && !TextUtils.isEmpty(durationData.getDistance())) {
        durationData.setRentalShopId(branchViewData.getBranchId());
        list.add(durationData);
      }
    }
    if(list.isEmpty()) {
        return null;
    }
    return list;
  }

  /**
     * 开启推荐网点的info
     */
    private void openRecommendBranch() {
        // Triggers the same handling as a user tap on the recommended marker.
        if(service!=null)service.onMarkerClick(mRecommendMarker);
    }

    /**
     * 以还车点距离排序
     */
    private List<MapBranchViewData> getBranchOrderByTarget(List<MapBranchViewData> list) {
    if (list != null && !list.isEmpty()) {
      // Sorts the caller's list in place, which reorders dataList itself; the marker order relies
      // on this. A null or empty list is returned unchanged.
      Collections.sort(list, new Comparator<MapBranchViewData>() {
        @Override
        public int compare(MapBranchViewData o1, MapBranchViewData o2) {
          /**比较两个double的大小*/
          return Double.compare(Double.parseDouble(o1.getDistance()),
              Double.parseDouble(o2.getDistance()));
        }
      });
    }
        return list;
    }

    /**
     * 显示无最近网点信息提示
     */
    private void showNoRecommendBranchMes() {
        if(service!=null)service.showDestinationLocation(destination,15.5f);
        // The 5 km shown here is fixed in the text and does not read MAX_SCOPE.
        new JMessageNotice(context, "附近" + 5 + "km内没有可还车网点").show();
    }
}
