/*
 * Lets the user pick a return shop on a map around a destination handed in through the Intent.
 * init reads that destination once and gives it both to the bottom view binding and to the map
 * fragment. When a shop is chosen on the map, showBranchContent fetches its details, puts them in
 * the bottom view and passes the space count back to the fragment. Route distance and time and
 * card hiding go the other way, into the view. A cover blocks the screen while a request runs, and
 * custom-service events are handled only between init and onDestroy, when this screen is
 * registered on EventBus.
 */
package com.rental.periodicrental.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.view.IMarkerClick;
import com.rental.periodicrental.R;
import com.rental.periodicrental.binding.SelectReturnShopViewBinding;
import com.rental.periodicrental.component.DestinationMapPageOperateGuidePage;
import com.rental.periodicrental.fragment.PeriodicSelectReturnShopMapFragment;
import com.rental.periodicrental.holder.SelectReturnShopViewHolder;
import com.rental.periodicrental.presenter.SelectReturnShopPresenter;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.DispatchCostDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.view.data.PoiData;
import com.rental.theme.view.data.VehicleListData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选则还车网点
 */
@Route("selectReturnShopActivity")
public class SelectReturnShopActivity extends JStructsBase implements
		IMarkerClick, ILayerView, IMainWindow, IOverallLoadingControl {
	/**
	 * Extra keys for callers starting this screen; of these, this class itself reads only
	 * INTENT_REQUEST_DESTINTAIONINFO, in init.
	 */
	public static final String INTENT_REQUEST_TAKE_BRANCH_LAT = "INTENT_REQUEST_TAKE_BRANCH_LAT";
	public static final String INTENT_REQUEST_TAKE_BRANCH_LNG = "INTENT_REQUEST_TAKE_BRANCH_LNG";
	public static final String INTENT_REQUEST_TAKE_BRANCH_ID = "INTENT_REQUEST_TAKE_BRANCH_ID";
	public static final String INTENT_REQUEST_RETURN_BRANCH_ID = "INTENT_REQUEST_RETURN_BRANCH_ID";
	public static final String INTENT_REQUEST_DESTINTAIONINFO = "INTENT_REQUEST_DESTINTAIONINFO";

	/**
	 * Set only in initMap, so location() and showBranchContent depend on init having run first.
	 */
	private PeriodicSelectReturnShopMapFragment selectReturnShopMapFragment;
	private SelectReturnShopViewBinding viewBinding;
	private DispatchCostDialog dispatchCostDialog;

	@Override
	protected void init() {
		// EventBus throws if the same subscriber registers twice, so the check keeps a repeated
		// init from failing.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// A missing extra gives null here, and that null goes to both the view and the map
		// unchanged.
		PoiData destinationInfo = getIntent().getParcelableExtra(INTENT_REQUEST_DESTINTAIONINFO);
		initView(destinationInfo);
		initMap(destinationInfo);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but the guide appears only while the stored flag says it has not
		// been shown and an image path is present.
		showDestinationMapPageOperateGuidePage();
	}
	
	private void initView(PoiData destinationInfo) {
		viewBinding = new SelectReturnShopViewBinding().build(this).holder(new SelectReturnShopViewHolder()).init(destinationInfo);
		dispatchCostDialog = new DispatchCostDialog();
	}

	protected void showDestinationMapPageOperateGuidePage() {
		OperateGuideData operateGuideData = DBManager.getInstance(this).queryOperateGuide();
		// A null record, an already-shown flag or an empty image path each skip the guide.
		if(operateGuideData != null && !operateGuideData.getIsShowedForDestinationMapPageImg()){
			String destinationMapPageImg = operateGuideData.getDestinationMapPageImg();
			if(!TextUtils.isEmpty(destinationMapPageImg)){
				// The guide is added over root_layout, so that view must be a FrameLayout in this
				// screen's layout.
				new DestinationMapPageOperateGuidePage(this, (FrameLayout)findViewById(R.id.root_layout), destinationMapPageImg).show();
				DataGrabHandler.getInstance().showDestinationMapPageOperateGuidePage(this);
			}
		}
	}

	private void initMap(PoiData destinationInfo) {
		selectReturnShopMapFragment = new PeriodicSelectReturnShopMapFragment().setMarkerClick(this).setLayerView(this).setDestination(destinationInfo);
		// commitAllowingStateLoss lets the add go through even after state is saved, at the cost
		// of the fragment not being restored with that state.
		getSupportFragmentManager().beginTransaction().add(R.id.map_container, selectReturnShopMapFragment).commitAllowingStateLoss();
	}

	@Override
	public void showDiapachCostRuleDialog(ArrayList<String> rules) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dispatchCostRules", rules);
		dispatchCostDialog.setArguments(bundle);

		dispatchCostDialog.setEvent(new JConfirmEvent() {

			@Override
			public void executeMiddle() {

			}

			@Override
			public void executeCancel() {

			}

			@Override
			public void executeConfirm() {
				// Confirm is the only button that closes the dialog; middle and cancel do nothing.
				dispatchCostDialog.dismiss();
			}
		});
		dispatchCostDialog.setTitle("调度费");
		dispatchCostDialog.setConfirm("知道了");
		dispatchCostDialog.show(getSupportFragmentManager(), "");
	}

	@Override
	public void showCurrentOrder() {

	}

	@Override
	public void freshMarkerCount(Marker marker) {

	}

	@Override
	public void closeShopMarker() {

	}

	@Override
	public void clickOverAllDataGrab() {

	}

	public FrameLayout getTitleBar() {
		return titleBar;
	}

	public void location() {
		// Hands re-centring to the map fragment, which decides the visible zone.
		selectReturnShopMapFragment.adjustMapZone();
	}

	@Override
	public void emptyData() {

	}

	@Override
	public void clickMoreShopInfoDataGrab() {

	}

	@Override
	public void showBranchContent(String branchId) {
		// The cover goes up before the request; success and fail each take it down, and complete
		// does nothing, so every outcome has to pass through one of those two.
		showLoading();
		// A new presenter is made per request, with the branch id and the fixed argument 2.
		new SelectReturnShopPresenter(this).requestShopInfo(branchId, 2, new OnGetDataListener<RentalShopInfoData>() {

			@Override
			public void success(RentalShopInfoData result) {
				// The same payload feeds the bottom card and the map's space count.
				viewBinding.getSelectReturnShopView().showContent(result.getPayload());
				selectReturnShopMapFragment.updateSpaceCount(result.getPayload().getSpaceCount());
				hideLoading();
			}

			@Override
			public void fail(RentalShopInfoData result, String msg) {
				// On failure the view shows the server message, and the map keeps its previous
				// count.
				viewBinding.getSelectReturnShopView().showError(msg);
				hideLoading();
			}

			@Override
			public void complete() {

			}

		});
	}

	@Override
	public void showLoading() {
		addCover();
	}

	@Override
	public void hideLoading() {
		removeCover();
	}

	@Override
	public void showNetError() {
		new JMessageNotice(getApplicationContext(), getApplicationContext().getString(R.string.net_error)).show();
	}

	@Override
	public void hideAll() {

	}

	@Override
	public void hideTopCard() {

	}

	@Override
	public void showBranchInfo(BranchInfo branchInfo) {

	}

	@Override
	public void updateIcon(int pagePosition, VehicleListData vehicleListData) {

	}

	@Override
	public boolean isBranchVehicleListCardShowing() {
		return false;
	}
	
	@Override
	public void setDrivePathFromStartToEnd(String distance, String duration) {
		viewBinding.getSelectReturnShopView().setPathFromStartToEnd(distance, duration);
	}

	@Override
	public void setWalkPathFromStartToEnd(float distance, long duration) {
		viewBinding.getSelectReturnShopView().setWalkPathFromStartToEnd(distance, duration);
	}

	@Override
	public void hideShopInfoCard() {
		viewBinding.getSelectReturnShopView().hideShopInfoCard();
	}

	@Subscribe
	public void dealWithCustomServiceEvent(CustomServiceEvent event) {
		// Other screens post the same event type, so only events tagged FROM_SELECT_RETURN_SHOP
		// are handled here.
		if(CustomServiceFromActivityType.FROM_SELECT_RETURN_SHOP.getCode() != event.getFromActivityType()){
			return;
		}
		event.handleCustomService(this, getSupportFragmentManager());
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching a destroyed activity.
		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
