/*
 * Shows one branch: a marker on an AMap map, its address and distance, and two switchable lists,
 * one of rental vehicles and one of charging piles. Before the view is created, the caller
 * supplies the branch data, initial tab and name through setListViewData, setBranchType and
 * setBranchName. onActivityCreated sets up the map and then init wires the views, the list views
 * and a BranchDetailPresenter. The presenter loads data and reports back through the IBranchView
 * methods at the bottom (counts and the billing rule window). Item clicks are forwarded to the
 * presenter as rental or charge orders. The host activity must be a BranchPictureListActivity,
 * since the code casts to it for bindings and for the loading indicator.
 */
package com.brarolix.hkr.branchmodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.soltevio.framework.session.JSession;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.calculationrules.fragment.BillingRuleDialog;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.activity.BranchPictureListActivity;
import com.brarolix.hkr.branchmodule.component.SwitchMap;
import com.brarolix.hkr.branchmodule.event.OnBillRuleSymbolClickListener;
import com.brarolix.hkr.branchmodule.presenter.BranchDetailPresenter;
import com.brarolix.hkr.branchmodule.type.BranchType;
import com.brarolix.hkr.branchmodule.view.IBranchView;
import com.brarolix.hkr.branchmodule.view.IPileListView;
import com.brarolix.hkr.branchmodule.view.IVehicleListView;
import com.brarolix.hkr.branchmodule.view.data.PileListViewData;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;
import com.brarolix.hkr.branchmodule.view.impl.PileListViewImpl;
import com.brarolix.hkr.branchmodule.view.impl.VehicleListViewImpl;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class BranchDetail extends Fragment implements
        PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener, OnBillRuleSymbolClickListener, IBranchView {


    /**
     * A branch whose lineType equals this value is treated as offline.
     */
    private static final  int OFF_LINE = 2 ;
    private L l = L.getInstance(AppContext.isDebug);
    private View view;
    private MapView mapView;
    private AMap mAmap;
    private TextView address;
    private TextView distance;
    private View backcar;
    private View switchCar;
    private View switchPile;
    private TextView carCount;
    private TextView pileCount;
    private JRecycleView rentalRecycleView;
    private JRecycleView chargeRecycleView;
    private PullToRefreshLayout rentalRefreshLayout;
    private PullToRefreshLayout chargeRefreshLayout;
    private IVehicleListView vehicleListView;
    private IPileListView pileListView;
    /**
     * Holds the branch record. If it is still null when init runs, it is replaced by an empty
     * BranchInfo, so the later field reads do not fail on a null record.
     */
    private BranchInfo listViewData;
    /**
     * The selected tab: 1 means vehicles, and any other value, including the default 0, means
     * piles.
     */
    private int branchType;
    private BranchDetailPresenter presenter;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewBinding binding;
    private View switchMap;
    private ImageView backcarIcon;
    private TextView backcarTxt;
    private String branchName;

    public BranchDetail() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.branch_detail, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView needs the fragment's lifecycle forwarded to it. This class forwards
        // onCreate, onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        // The map is configured only when mAmap is null. onDestroyView clears it, so a recreated
        // view gets a fresh map.
        if (mAmap == null) {
            mAmap = mapView.getMap();
            mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mAmap.setMapTextZIndex(2);
        }
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        // The switch to satellite imagery runs 1 second later on the main looper. onDestroyView
        // removes the pending runnable before it nulls mAmap, so the runnable cannot reach a
        // destroyed map.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAmap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
        },1000);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        mAmap = null;
        super.onDestroyView();
    }

    public void setBranchName(String name) {
        branchName = name;
    }

    private void init() {
       // The cast throws ClassCastException if the host is any other activity.
       binding = ( (BranchPictureListActivity) getActivity()).getBinding();
        if (listViewData != null) {
            // Both lat and lng are parsed as doubles, so a null or malformed string throws before
            // the marker is added. The camera then animates to the branch at zoom 15.
            Marker marker = mAmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(listViewData.lat) , Double.parseDouble(listViewData.lng))));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_branch_marker_normal));
            LatLng latLng = new LatLng(Double.parseDouble(listViewData.lat), Double.parseDouble(listViewData.lng));
            mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
        }
        address = (TextView) view.findViewById(R.id.address);
        distance = (TextView) view.findViewById(R.id.distance);
        backcar = view.findViewById(R.id.backcar);
        backcarIcon = (ImageView) view.findViewById(R.id.backcarIcon);
        backcarTxt = (TextView) view.findViewById(R.id.backcarTxt);
        switchMap = view.findViewById(R.id.switchMap);
        carCount = (TextView) view.findViewById(R.id.carCount);
        pileCount = (TextView) view.findViewById(R.id.pileCount);
        switchCar = view.findViewById(R.id.switchCar);
        switchPile = view.findViewById(R.id.switchPile);
        if (listViewData == null) {
            listViewData = new BranchInfo();
        }
        address.setText(listViewData.address);
        distance.setText(getResources().getString(R.string.distance) + listViewData.distance);
        rentalRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.rentalRefreshLayout);
        rentalRefreshLayout.setOnRefreshListener(this);
        rentalRefreshLayout.setShowRefreshResultEnable(true);
        rentalRecycleView = (JRecycleView) view.findViewById(R.id.rentalRecycleView);
        chargeRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.chargeRefreshLayout);
        chargeRefreshLayout.setOnRefreshListener(this);
        chargeRefreshLayout.setShowRefreshResultEnable(true);
        chargeRecycleView = (JRecycleView) view.findViewById(R.id.chargeRecycleView);
        vehicleListView = new VehicleListViewImpl(getContext(), rentalRefreshLayout, rentalRecycleView);
        pileListView = new PileListViewImpl(getContext(), chargeRefreshLayout, chargeRecycleView);
        // The branch counts as a partner branch when its type is not the operate value, or when it
        // is offline.
        pileListView.setParterBranch(listViewData.type != BranchType.OPERATE.getValue() || listViewData.lineType == OFF_LINE);
        pileListView.setOnline(listViewData.lineType == OFF_LINE ? false : true);
        // The presenter takes both list views, so it is created after them. It must also exist
        // before updateButtonStyle, which calls it.
        presenter = new BranchDetailPresenter(getContext(), this, vehicleListView, pileListView);
        vehicleListView.setOnItemClickListener(this);
        pileListView.setOnItemClickListener(this);
        pileListView.setOnBillRuleSymbolClickListener(this);
        // The first styling uses whatever branchType the caller set before the view was created.
        updateButtonStyle();
        binding.clicks(switchCar, new Action1<Object>() {
            @Override
            public void call(Object o) {
                setBranchType(1);
                updateButtonStyle();
            }
        });
        binding.clicks(switchPile, new Action1<Object>() {
            @Override
            public void call(Object o) {
                setBranchType(2);
                updateButtonStyle();
            }
        });

        // This button starts the "helpCenter" action through JSession. A ClassNotFoundException is
        // only printed.
        binding.clicks(backcar, new Action1<Object>() {
            @Override
            public void call(Object object) {
                try {
                    JSession.getInstance(true).startAction(getActivity(), "helpCenter");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        binding.clicks(switchMap, new Action1<Object>() {
            @Override
            public void call(Object object) {
                showMap();
            }
        });
    }

    public void setListViewData(BranchInfo listViewData) {
        this.listViewData = listViewData;
    }

    public void setBranchType(int type) {
        branchType = type;
    }

    private void updateButtonStyle() {
        // The counts are re-requested on every tab switch, using the branch id, null and "3".
        presenter.askCount(listViewData.branchId, null,"3");
        if (1 == branchType) {
            l.d("select vehicle_info_item in branch");
            backcar.setVisibility(View.VISIBLE);
            switchCar.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_network_tab_car_green));
            switchPile.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_network_tab_charge_white));
            carCount.setTextColor(ContextCompat.getColor(getContext(), R.color.hkr_color_4));
            pileCount.setTextColor(ContextCompat.getColor(getContext(), R.color.hkr_color_6));
            rentalRefreshLayout.setVisibility(View.VISIBLE);
            chargeRefreshLayout.setVisibility(View.GONE);
            rentalRefreshLayout.autoRefresh();
            // Only returnFlag 1 (same place) and 2 (anywhere) restyle the return button. Any other
            // value leaves its layout defaults unchanged.
            if (listViewData.returnFlag == 1) {
                backcar.setBackgroundResource(R.drawable.backcar_samewhere);
                backcarIcon.setImageResource(R.mipmap.icon_network_abroad_green);
                backcarTxt.setText(getResources().getText(R.string.backcar_samewhere));
                backcarTxt.setTextColor(getResources().getColor(R.color.hkr_color_6));
            } else if (listViewData.returnFlag == 2) {
                backcar.setBackgroundResource(R.drawable.backcar_anywhere);
                backcarIcon.setImageResource(R.mipmap.icon_network_abroad_blue);
                backcarTxt.setText(getResources().getText(R.string.backcar_anywhere));
                backcarTxt.setTextColor(getResources().getColor(R.color.hkr_color_18));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout on the pile tab.
            backcar.setVisibility(View.INVISIBLE);
            l.d("select pile in branch");
            switchCar.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_network_tab_car_white));
            switchPile.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_network_tab_charge_green));
            carCount.setTextColor(ContextCompat.getColor(getContext(), R.color.hkr_color_6));
            pileCount.setTextColor(ContextCompat.getColor(getContext(), R.color.hkr_color_4));
            rentalRefreshLayout.setVisibility(View.GONE);
            chargeRefreshLayout.setVisibility(View.VISIBLE);
            chargeRefreshLayout.autoRefresh();
        }
    }

    private void showMap() {
        // The user location is read from shared preferences under "LOCAL_LAT" and "LOCAL_LNG". It
        // falls back to empty strings when nothing is stored, and is passed to the SwitchMap
        // dialog along with the branch name.
        String lat = SharePreferencesUtil.get(getContext(), "LOCAL_LAT", "").toString();
        String lng = SharePreferencesUtil.get(getContext(), "LOCAL_LNG", "").toString();
        SwitchMap switchMapWindow = new SwitchMap();
        switchMapWindow.setBranchName(branchName);
        switchMapWindow.setContext(getContext());
        switchMapWindow.setLat(lat);
        switchMapWindow.setLng(lng);
        switchMapWindow.show(getFragmentManager(), "layer");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.show(branchType, listViewData.branchId);
        presenter.askCount(listViewData.branchId, null, "3");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void click(Object object) {
        if (object instanceof VehicleListViewData) {
            VehicleListViewData vehicleListViewData = (VehicleListViewData) object;
            presenter.takeRentalOrder(vehicleListViewData);
        } else if (object instanceof PileListViewData) {
            l.d("take charge order");
            PileListViewData pileListViewData = (PileListViewData) object;
            presenter.takeChargeOrder(pileListViewData);
        }
    }

    @Override
    public void onSymbolClicked(Object object) {
        // The cast assumes the listener is only fired by pile rows. The loading indicator shown
        // here is hidden in showRuleWindow once the rules arrive.
        PileListViewData pileListViewData = (PileListViewData)object;
        presenter.showBillingRuleWindow(pileListViewData.pileId);
        ((BranchPictureListActivity)getActivity()).showLoading();
    }

    @Override
    public void showVehicleCount(int count) {
        carCount.setText(String.valueOf(count));
    }

    @Override
    public void showPileCount(int count) {
        pileCount.setText(String.valueOf(count));
    }

    @Override
    public void showRuleWindow(List<GetChargeRulesViewData> response) {
        ((BranchPictureListActivity)getActivity()).hideLoading();
        BillingRuleDialog ruleDialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The rules reach BillingRuleDialog under the key "charge_rules". The list object itself
        // must implement Serializable, or the cast throws.
        bundle.putSerializable("charge_rules",(Serializable)response);
        ruleDialog.setArguments(bundle);
        ruleDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_dialogFragment);
        ruleDialog.show(getActivity().getSupportFragmentManager(),"RULEDIALOG");
    }
}
