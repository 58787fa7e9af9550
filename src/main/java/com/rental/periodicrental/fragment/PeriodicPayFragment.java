/*
 * Draws the periodic-rental trip's start and end branches on the map once it has loaded. The
 * branches are looked up in the database by the ids held in AppContext. Marker options are built
 * on a pool thread and handed back through a Handler, which adds the markers and recenters the map
 * on the target branch. A missing branch shows an error notice instead. onDestroy drops pending
 * messages and removes the added markers.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.periodicrental.R;
import com.rental.periodicrental.base.PeriodicBaseFragment;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PeriodicPayFragment extends PeriodicBaseFragment implements OnMapCallBack {
    private Context context;
    private BranchInfo branchInfo;
    private LatLng targetShopLatLng;
    private List<Marker> shopMarkers = new ArrayList();

    public PeriodicPayFragment() {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        this.context = this.getContext();
        // The fragment registers itself as the map callback, so onMapLoadFinish is what starts
        // initData.
        this.setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

    public void onMapLoadFinish() {
        this.initData();
    }

    public PeriodicPayFragment setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
        return this;
    }

    public PeriodicPayFragment setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        return this;
    }

    public void initData() {
        RentalShopData startShopData = DBManager.getInstance(this.context).queryRentalShopById(AppContext.start_branch_id);
        RentalShopData endShopData = DBManager.getInstance(this.context).queryRentalShopById(AppContext.end_branch_id);
        // Both branches must be found; if either lookup returns null no markers are drawn and a
        // notice is shown instead.
        if (startShopData != null && endShopData != null) {
            this.service.setChargeIconForOnClick(false);
            this.updateMap(startShopData, endShopData);
        } else {
            this.showErrorNotice("网点信息获取失败，请重试");
        }

    }

    private void showErrorNotice(String err) {
        if (this.service != null) {
            this.service.showBeijing();
        }

        // An empty or null message falls back to the generic network-error string; the call in
        // initData always passes a non-empty one.
        if (!"".equals(err) && err != null) {
            (new JMessageNotice(this.context, err)).show();
        } else {
            (new JMessageNotice(this.context, this.context.getString(R.string.net_error))).show();
        }

    }

    /**
     * Set in onDestroy so that a marker message still in flight does nothing after the fragment is
     * gone.
     */
    private boolean destroyed;

    /**
     * Created without a Looper argument, this Handler runs handleMessage on the thread that
     * constructs the fragment, and that is where the map markers are added.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            // markerOptions was filled by the pool task before it sent this message; the returned
            // markers are kept so onDestroy can remove them.
            shopMarkers = aMap.addMarkers(markerOptions, false);
            adjustMapZone();
        }
    };


    private ArrayList<MarkerOptions> markerOptions;

    private void updateMap(final RentalShopData startShopData, final RentalShopData endShopData) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {

                // Each run builds a new list rather than appending to the previous one.
                markerOptions = new ArrayList<>();

                initMarkerOption(markerOptions, startShopData, endShopData);

                handler.sendEmptyMessage(0);
            }
        });

    }

    private void initMarkerOption(ArrayList<MarkerOptions> markerOptions, RentalShopData startShopData, RentalShopData endShopData) {
        // When start and end are the same branch, one marker with icon 71 is drawn and that branch
        // is the map target; otherwise the start gets icon 76, the end gets icon 77, and the end
        // becomes the target.
        if (startShopData.getId().equals(endShopData.getId())) {
            this.targetShopLatLng = new LatLng(startShopData.getLatitude().doubleValue(), startShopData.getLongitude().doubleValue());
            markerOptions.add(MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, this.targetShopLatLng).icon(MapMarkCacheManager.get(71, this.context)));
        } else {
            markerOptions.add(MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(startShopData.getLatitude().doubleValue(), startShopData.getLongitude().doubleValue())).icon(MapMarkCacheManager.get(76, this.context)));
            this.targetShopLatLng = new LatLng(endShopData.getLatitude().doubleValue(), endShopData.getLongitude().doubleValue());
            markerOptions.add(MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, this.targetShopLatLng).icon(MapMarkCacheManager.get(77, this.context)));
        }

    }

    /**
     * Does nothing until the base service is set; targetShopLatLng is assigned while the markers
     * are built, before the handler calls this.
     */
    public void adjustMapZone() {
        if (this.service != null) {
            this.service.updateMap(this.targetShopLatLng);
        }
    }

    public PeriodicPayFragment setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
        return this;
    }

    public void onDestroy() {
        this.destroyed = true;
        // Setting destroyed and clearing queued messages first keeps the handler from adding
        // markers that nothing would later remove.
        this.handler.removeCallbacksAndMessages(null);
        if (this.shopMarkers != null && this.shopMarkers.size() > 0) {
            Iterator markerIterator = this.shopMarkers.iterator();

            while (markerIterator.hasNext()) {
                Marker shopMarker = (Marker) markerIterator.next();
                shopMarker.remove();
            }
        }

        super.onDestroy();
    }
}
