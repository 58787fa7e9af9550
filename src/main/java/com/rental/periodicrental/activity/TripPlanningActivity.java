/*
 * Runs the periodic-rental trip planning screen. init registers the activity on the default
 * EventBus, builds the layout through TripPlanningViewBinding and its holder, and then adds a
 * PeriodicTripPlanMapFragment into R.id.map_container. That fragment gets the activity as its
 * marker and layer callback and the destination taken from the intent. presenter and
 * tripPlanningView arrive through their setters, and most EventBus subscribers and IMainWindow
 * callbacks forward to one of them, so both must be set before those events or callbacks arrive.
 * finish posts a MapClickEvent asking for a marker update, onDestroy unregisters, and the back key
 * closes an open branch details card before it leaves the screen.
 */
package com.rental.periodicrental.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.map.view.IMarkerClick;
import com.rental.periodicrental.R;
import com.rental.periodicrental.binding.TripPlanningViewBinding;
import com.rental.periodicrental.fragment.PeriodicTripPlanMapFragment;
import com.rental.periodicrental.holder.TripPlanningViewHolder;
import com.rental.periodicrental.presenter.TripPlanningPresenter;
import com.rental.periodicrental.view.ITripPlanningView;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.CloseScanWindow;
import com.rental.theme.event.HideBranchVehicleCardEvent;
import com.rental.theme.event.MapClickEvent;
import com.rental.theme.event.OpenCustomServiceEvent;
import com.rental.theme.event.ReLocationEvent;
import com.rental.theme.event.UpdateTripPlanningVehicleListEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.view.data.PoiData;
import com.rental.theme.view.data.VehicleListData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 周期租用-行程规划
 */
@Route("tripPlanningActivity")
public class TripPlanningActivity extends JStructsBase implements IMarkerClick, ILayerView, IMainWindow, IOverallLoadingControl {

    /**
     * Intent extra key under which the caller puts the destination as a Parcelable PoiData;
     * initMap reads it, and getParcelableExtra gives null when the extra is absent.
     */
    public static final String INTENT_REQUEST_DESTINTAIONINFO = "INTENT_REQUEST_DESTINTAIONINFO";
    private TripPlanningPresenter presenter;

    private PeriodicTripPlanMapFragment tripPlanMapFragment;
    private ITripPlanningView tripPlanningView;


    @Override
    protected void init() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 初始化布局
        initTripPlanningRouterView();
        // 初始化地图
        initMap();
    }


    /**
     * Sticky, so a CloseScanWindow posted before this activity registered is still delivered right
     * after register; only an event whose close flag is true finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeScanWindow(CloseScanWindow event) {
        if (event.close) {
            finish();
        }
    }


    private void initTripPlanningRouterView() {
        // 初始化行程规划布局
        TripPlanningViewBinding viewBinding = new TripPlanningViewBinding().build(TripPlanningActivity.this);
        viewBinding.holder(new TripPlanningViewHolder()).init();
    }


    private void initMap() {
        PoiData destinationInfo = getIntent().getParcelableExtra(INTENT_REQUEST_DESTINTAIONINFO);

        // The fragment receives the tripPlanningView reference the field holds at this moment;
        // assigning the field again later does not change what was passed.
        tripPlanMapFragment = new PeriodicTripPlanMapFragment()
                .setMarkerClick(this)
                .setLayerView(this)
                .setDestination(destinationInfo)
                .setTripPlanningView(this.tripPlanningView);

        FragmentTransaction mapFragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = mapFragmentTransaction.add(R.id.map_container, tripPlanMapFragment);
        // Reports the add to the VdsAgent hook with the same container, fragment and resulting
        // transaction.
        VdsAgent.onFragmentTransactionAdd(mapFragmentTransaction, R.id.map_container, tripPlanMapFragment, addTransaction);
        // Commits even after the activity state was saved instead of throwing
        // IllegalStateException, at the cost that this add can be lost when the state is restored.
        addTransaction.commitAllowingStateLoss();
    }


    public FrameLayout getTitleBar() {
        return titleBar;
    }

    public void setTripPlanningView(ITripPlanningView tripPlanningView) {
        this.tripPlanningView = tripPlanningView;
    }

    public void setPresenter(TripPlanningPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void dealWithCustomServiceEvent(CustomServiceEvent event) {
        // Events from other screens carry a different from-activity code and are dropped, so only
        // FROM_RETURN_TRIP_PLANNING events open the custom service here.
        if (CustomServiceFromActivityType.FROM_RETURN_TRIP_PLANNING.getCode() != event.getFromActivityType()) {
            return;
        }

        event.handleCustomService(TripPlanningActivity.this, getSupportFragmentManager());
    }


    public void location() {
        tripPlanMapFragment.adjustMapZone();
    }

    @Subscribe
    public void reLocationEvent(ReLocationEvent locationEvent) {
        // Only type 1 relocates; any other type is ignored.
        if (locationEvent.getType() == 1) {
            tripPlanningView.location();
        }
    }

    @Subscribe
    public void openCustomServiceEvent(OpenCustomServiceEvent event) {
        // Only type 1 opens the custom service; any other type is ignored.
        if (event.getType() == 1) {
            tripPlanningView.openCustomService();
        }
    }


    @Subscribe
    public void updatePeriodicRentalVehicleList(UpdateTripPlanningVehicleListEvent updateVehicleList) {
        // Each update asks the presenter to reload the vehicle list for the event's shop id.
        presenter.requestVehicleList(updateVehicleList.getShopId());
    }

    @Override
    public void freshMarkerCount(Marker marker) {
    }

    @Override
    public void setDrivePathFromStartToEnd(String featureCar, String carInfo) {
    }

    @Override
    public void setWalkPathFromStartToEnd(float length, long time) {
    }

    @Override
    public void emptyData() {
    }

    public void reLoad() {
        tripPlanMapFragment.refreshMap();
    }

    @Subscribe
    public void onHideBranchVehicleCardEvent(HideBranchVehicleCardEvent hideBranchVehicleCardEvent) {
        // Unlike the other subscribers, this one tolerates tripPlanningView not being set yet.
        if (tripPlanningView != null) {
            tripPlanningView.closeBranchDetailsCard();
        }
    }

    @Override
    public void showCurrentOrder() {
    }

    @Override
    public void showBranchInfo(BranchInfo branchInfo) {
    }

    @Override
    public void showBranchContent(String content) {
        presenter.showShopAndVehicleList(content);
    }

    @Override
    public void hideShopInfoCard() {
        // Closes the card only when branchDetailsCardShowEnable reports true, so calling this with
        // no card open does nothing.
        if (tripPlanningView.branchDetailsCardShowEnable()) {
            tripPlanningView.closeBranchDetailsCard();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown by adding the cover and hidden again by removing it in hideLoading.
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showNetError() {
        // The notice is built from the application context rather than from the activity.
        JMessageNotice messageNotice = new JMessageNotice(getApplicationContext(), getApplicationContext().getString(R.string.net_error));
        messageNotice.show();
    }

    @Override
    public boolean isBranchVehicleListCardShowing() {
        // Always reports that no branch vehicle list card is showing.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every exit path, whether the back key, closeScanWindow or
        // another caller, so subscribers learn that markers need updating.
        EventBus.getDefault().post(new MapClickEvent().setNeedUpdateMarker(true));
    }

    @Override
    public void clickMoreShopInfoDataGrab() {
    }

    @Override
    public void clickOverAllDataGrab() {
    }

    @Override
    public void hideTopCard() {
    }

    @Override
    public void hideAll() {
    }

    @Override
    public void closeShopMarker() {
    }

    @Override
    public void updateIcon(int type, VehicleListData vehicleListData) {
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no further event reaches a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showDiapachCostRuleDialog(ArrayList<String> content) {
        tripPlanningView.showDispatchCostDilaog(content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while branchDetailsCardShowEnable reports true is consumed by returning
        // true, which closes the card and keeps the activity open. Any other key, or back with no
        // card, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && tripPlanningView.branchDetailsCardShowEnable()) {
            tripPlanningView.closeBranchDetailsCard();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
