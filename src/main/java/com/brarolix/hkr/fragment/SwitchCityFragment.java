/*
 * Shows the city list in a pull-to-refresh recycler and turns a tapped city into map events. On
 * each refresh the presenter loads cities from the local database into SwitchCityViewImpl,
 * starting with an automatic refresh in initView, and the view reports taps back through click. A
 * tap posts the selected city, then either a city marker event or a move-to-location event,
 * finishes the host activity and asks the side menu to hide.
 */
package com.brarolix.hkr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.soltevio.framework.utils.L;
import com.brarolix.hkr.R;
import com.brarolix.hkr.presenter.SwitchCityPresenter;
import com.brarolix.hkr.view.ISwitchCityView;
import com.brarolix.hkr.view.impl.SwitchCityViewImpl;
import com.rental.map.event.FromCityToShopEvent;
import com.rental.map.event.ShowCityMarkerEvent;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.HideSlideEvent;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SwitchCityFragment extends AbstractBaseFragment implements  PullToRefreshLayout.OnRefreshListener,OnRecycleViewItemClickListener {

    private View view;
    private PullToRefreshLayout refreshLayout;//拉去刷新 加载更多
    private SwitchCityPresenter presenter;
    private JRecycleView recycleView;
    private ISwitchCityView cityView;
    /**
     * Logger whose output depends on AppContext.isDebug.
     */
    private L l = L.getInstance(AppContext.isDebug);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_citys, null);
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refreshLayout);
        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
        refreshLayout.setShowRefreshResultEnable(true);
        // Starts the first load without the user having to pull.
        refreshLayout.autoRefresh();//第一次刷新自动拉起数据

    }

    @Override
    protected void initData() {
        // cityView wraps both widgets, is shared with the presenter, and initEvent attaches the
        // tap listener to it.
        cityView = new SwitchCityViewImpl(getContext(),refreshLayout,recycleView);
        presenter = new SwitchCityPresenter(getContext(),cityView);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        cityView.setOnItemClickListener(this);
    }

    /**
     * Each refresh reloads the list from the local database.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
         //上下拉刷新
         presenter.loadDataFromDB();
    }

    /**
     * The list has no paging, so load-more does nothing.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void click(Object obj) {
        l.d("close switch city");
        // The cast assumes the view passes CityData; any other type throws ClassCastException.
        CityData  cityData = (CityData) obj;
        SelectedCityEvent selectedCityEvent = new SelectedCityEvent();
        selectedCityEvent.setSelectedCityName(cityData.getName());
        selectedCityEvent.setSelectedCityId(cityData.getId());
        // SelectedCityEvent is posted first for every tap, before the map event.
        EventBus.getDefault().post(selectedCityEvent);
        // A city with id "1" gets a marker event; every other id moves the map toward the city's
        // coordinates.
        if ("1".equals(cityData.getId())) {
            ShowCityMarkerEvent showCityMarkerEvent = new ShowCityMarkerEvent();
            showCityMarkerEvent.setCityData(cityData);
            EventBus.getDefault().post(showCityMarkerEvent);
        } else {
            FromCityToShopEvent fromCityToShopEvent = new FromCityToShopEvent();
            LatLng latLng = null;
            // latLng stays null when either coordinate is missing, and the event is still posted
            // with the city data.
            if (cityData.getLatitude() != null && cityData.getLongitude() != null) {
                latLng = new LatLng(cityData.getLatitude(), cityData.getLongitude());
            }
            fromCityToShopEvent.setLatLng(latLng);
            fromCityToShopEvent.setCityData(cityData);
            EventBus.getDefault().post(fromCityToShopEvent);
        }
        // requireNonNull throws when the fragment is detached, and in that case HideSlideEvent is
        // not posted.
        Objects.requireNonNull(getActivity()).finish();
        EventBus.getDefault().post(new HideSlideEvent());
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
