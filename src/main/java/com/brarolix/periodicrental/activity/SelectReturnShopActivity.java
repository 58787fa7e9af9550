/*
 * Lets the user pick a branch to return a periodic rental car to, on a map centred on the
 * destination that arrives as a PoiData intent extra. init builds the view binding and then adds
 * the map fragment, passing this activity in as its marker-click and layer callbacks. When the
 * fragment calls showBranchContent, the activity fetches shop info through a presenter. It then
 * pushes the payload into the card view and the space count back into the map fragment, with a
 * cover shown for the length of the request. The activity subscribes to EventBus from init until
 * onDestroy, and an operate-guide overlay may appear on resume.
 */
package com.brarolix.periodicrental.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.DispatchCostDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.view.data.PoiData;
import com.prilanex.theme.view.data.VehicleListData;
import com.brarolix.currentorder.enu.CustomServiceFromActivityType;
import com.brarolix.currentorder.event.CustomServiceEvent;
import com.brarolix.currentorder.view.IMainWindow;
import com.brarolix.currentorder.view.IOverallLoadingControl;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.map.view.IMarkerClick;
import com.brarolix.periodicrental.R;
import com.brarolix.periodicrental.binding.SelectReturnShopViewBinding;
import com.brarolix.periodicrental.component.DestinationMapPageOperateGuidePage;
import com.brarolix.periodicrental.fragment.PeriodicSelectReturnShopMapFragment;
import com.brarolix.periodicrental.holder.SelectReturnShopViewHolder;
import com.brarolix.periodicrental.presenter.SelectReturnShopPresenter;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.OperateGuideData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
  周租选择还车网点
 */
@Route(value = "selectReturnShopActivity")
@ResourceCode(code = "1026003000", autoBrowse = false)
public class SelectReturnShopActivity extends PrilaNexBase implements IMarkerClick, ILayerView, IMainWindow, IOverallLoadingControl {
    /**
     * Created in initMap. location() and showBranchContent dereference it, so init must have run
     * before either is called.
     */
    private PeriodicSelectReturnShopMapFragment selectReturnShopMapFragment;
    /**
     * Built in initView. Every card callback (path, walk path, shop card, content and error) goes
     * through its getSelectReturnShopView.
     */
    private SelectReturnShopViewBinding viewBinding;
    /**
     * One instance is created in initView and reused on every call to showDiapachCostRuleDialog.
     * Only its arguments and event are replaced on each call.
     */
    private DispatchCostDialog dispatchCostDialog;

    /**
     * Of these extra keys, this class reads only INTENT_REQUEST_DESTINTAIONINFO.
     */
    public static final String INTENT_REQUEST_TAKE_BRANCH_ID="INTENT_REQUEST_TAKE_BRANCH_ID";
    public static final String INTENT_REQUEST_RETURN_BRANCH_ID="INTENT_REQUEST_RETURN_BRANCH_ID";
    public static final String INTENT_REQUEST_TAKE_BRANCH_LAT="INTENT_REQUEST_TAKE_BRANCH_LAT";
    public static final String INTENT_REQUEST_TAKE_BRANCH_LNG="INTENT_REQUEST_TAKE_BRANCH_LNG";
    public static final String INTENT_REQUEST_DESTINTAIONINFO = "INTENT_REQUEST_DESTINTAIONINFO";
    @Override
    protected void init() {
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        // onDestroy mirrors it with a guarded unregister.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Yields null when the extra is absent. The value is passed unchanged to both the view
        // binding and the map fragment.
        PoiData requestDestinationInfo = getIntent().getParcelableExtra(INTENT_REQUEST_DESTINTAIONINFO);

        // The binding is built before the fragment is added, so fragment callbacks that reach
        // viewBinding find it already set.
        initView(requestDestinationInfo);
        initMap(requestDestinationInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Whether the overlay appears again depends on the stored shown flag
        // checked below.
        showDestinationMapPageOperateGuidePage();
    }

    private void initView(PoiData requestDestinationInfo){
        viewBinding = new SelectReturnShopViewBinding().build(this)
                .holder(new SelectReturnShopViewHolder())
                .init(requestDestinationInfo);
        dispatchCostDialog=new DispatchCostDialog();
    }

    protected void showDestinationMapPageOperateGuidePage(){
        OperateGuideData operateGuideData = DBManager
                .getInstance(this)
                .queryOperateGuide();
        // Skips the guide when there is no stored record, when it is already marked shown, or when
        // there is no image URL.
        if (operateGuideData == null || operateGuideData.getIsShowedForDestinationMapPageImg() || TextUtils.isEmpty(operateGuideData.getDestinationMapPageImg())) {
            return;
        }
        String destinationMapPageImgUrl = operateGuideData.getDestinationMapPageImg();
        // The overlay is attached to root_layout, so that view must be a FrameLayout or the cast
        // fails.
        DestinationMapPageOperateGuidePage destinationMapPageOperateGuidePage=new DestinationMapPageOperateGuidePage(this,(FrameLayout)findViewById(R.id.root_layout),destinationMapPageImgUrl);
        destinationMapPageOperateGuidePage.show();
        // Records the guide display for data collection.
        DataGrabHandler.getInstance().showDestinationMapPageOperateGuidePage(this);
    }

    private void initMap(PoiData requestDestinationInfo){
        selectReturnShopMapFragment=new PeriodicSelectReturnShopMapFragment().setMarkerClick(this).setLayerView(this).setDestination(requestDestinationInfo);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.map_container,selectReturnShopMapFragment)
                .commitAllowingStateLoss();
    }

    public FrameLayout getTitleBar(){
        return titleBar;
    }

    public void location(){
        selectReturnShopMapFragment.adjustMapZone();
    }

    @Override
    public void showBranchContent(String branchId) {
        // The cover added here is removed in both success and fail; complete does nothing.
        showLoading();
        SelectReturnShopPresenter presenter=new SelectReturnShopPresenter(this);
        presenter.requestShopInfo(branchId, 2, new OnGetDataListener<RentalShopInfoData>() {
            @Override
            public void success(RentalShopInfoData rentalShopInfoData) {
                viewBinding.getSelectReturnShopView().showContent(rentalShopInfoData.getPayload());
                // The space count from the payload is sent back to the map fragment so the map
                // matches the card just shown.
                selectReturnShopMapFragment.updateSpaceCount(rentalShopInfoData.getPayload().getSpaceCount());
                hideLoading();
            }

            @Override
            public void fail(RentalShopInfoData rentalShopInfoData, String errMsg) {
                // On failure, the error text replaces the card content.
                viewBinding.getSelectReturnShopView().showError(errMsg);
                hideLoading();
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void setDrivePathFromStartToEnd(String disance, String time) {
        viewBinding.getSelectReturnShopView().setPathFromStartToEnd(disance,time);
    }

    @Override
    public void setWalkPathFromStartToEnd(float disance, long time) {
        viewBinding.getSelectReturnShopView().setWalkPathFromStartToEnd(disance,time);
    }

    @Override
    public void hideShopInfoCard() {
        viewBinding.getSelectReturnShopView().hideShopInfoCard();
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
        JMessageNotice messageNotice = new JMessageNotice(getApplicationContext(), getApplicationContext()
                .getString(R.string.net_error));
        messageNotice.show();
    }

    @Subscribe
    public void dealWithCustomServiceEvent(CustomServiceEvent customServiceEvent) {
        // Only handles events whose type code equals FROM_SELECT_RETURN_SHOP; events raised for
        // other screens are ignored.
        if (CustomServiceFromActivityType.FROM_SELECT_RETURN_SHOP.getCode() != customServiceEvent.getFromActivityType()) {
            return;
        }
        customServiceEvent.handleCustomService(this, getSupportFragmentManager());
    }

    @Override
    public void showDiapachCostRuleDialog(ArrayList<String> dispatchCostRules) {
        Bundle bundle=new Bundle();
        // The rule list travels in the dialog fragment's arguments under the key
        // "dispatchCostRules".
        bundle.putStringArrayList("dispatchCostRules",dispatchCostRules);
        // A fragment's arguments can only be set while it is not attached. A repeat call therefore
        // has to come after the previous showing was dismissed.
        dispatchCostDialog.setArguments(bundle);
        dispatchCostDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                // Only confirm closes the dialog; cancel and middle do nothing.
                dispatchCostDialog.dismiss();
            }

            @Override
            public void executeCancel() {

            }

            @Override
            public void executeMiddle() {

            }
        });
        dispatchCostDialog.setTitle("调度费");
        dispatchCostDialog.setConfirm("知道了");
        dispatchCostDialog.show(getSupportFragmentManager(),"");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Clears every sticky event on the RxBus singleton, not only events raised by this screen.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * The interface methods from here down are empty for this screen, and
     * isBranchVehicleListCardShowing always reports false.
     */
    @Override
    public void emptyData() {

    }

    @Override
    public void closeShopMarker() {

    }

    @Override
    public void updateIcon(int index, VehicleListData rentShopInfoData) {

    }

    @Override
    public void hideAll() {

    }

    @Override
    public void showBranchInfo(BranchInfo branchInfo) {

    }

    @Override
    public void hideTopCard() {

    }

    @Override
    public void showCurrentOrder() {

    }

    @Override
    public boolean isBranchVehicleListCardShowing() {
        return false;
    }

    @Override
    public void freshMarkerCount(Marker marker) {

    }

    @Override
    public void clickOverAllDataGrab() {

    }

    @Override
    public void clickMoreShopInfoDataGrab() {

    }
}
