/*
 * Hosts the paging detail fragment for a branch's vehicle list and relays EventBus events to it.
 * init reads the vehicle list, the start position, the return-branch data and a source page from
 * the intent, and finishes at once if the list or the return-branch data is missing. Otherwise it
 * installs BranchVehicleDetailPaperFragment in the container, hides the base title bar and makes
 * the status bar translucent. The getters expose the intent data. Subscribers either forward work
 * to the fragment, toggle the base loading cover, close the screen or open the unlock help view.
 * The subscription opened in onCreate is dropped in onDestroy.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.AddCoverEvent;
import com.prilanex.theme.event.CloseCurrentActivityEvent;
import com.prilanex.theme.event.ContactCustomerServiceEvent;
import com.prilanex.theme.event.RefreshDataEvent;
import com.prilanex.theme.event.ReloadValuationPackageEvent;
import com.prilanex.theme.event.RemoveCoverEvent;
import com.prilanex.theme.event.SelectReturnBranchEvent;
import com.prilanex.theme.event.ShowSelectReturnBranchDialogEvent;
import com.prilanex.theme.utils.FragmentUtil;
import com.prilanex.theme.view.IOrderLayerView;
import com.brarolix.currentorder.comp.DoAfterUnlock;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.event.DetailShowCardHelpEvent;
import com.brarolix.hkr.branchmodule.fragment.BranchVehicleDetailPaperFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(value = "vehicleDetailAction")
@ResourceCode(code = "1022001000", autoBrowse = false)
public class BranchVehicleDetailActivity extends PrilaNexBase implements IOrderLayerView {


    private BranchVehicleDetailPaperFragment fragment;
    private int position;
    private ArrayList<BranchVehicleListData.BranchVehicleDetail> vehicleData;
    /**
     * Set from the long extra "fromPage"; it is 9999 when the extra is absent.
     */
    public long fromPage;//首页点击来源

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in init and without an isRegistered check, so it
        // is paired only with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        // Defaults to 0, the first page, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        vehicleData = (ArrayList<BranchVehicleListData.BranchVehicleDetail>)
                getIntent().getSerializableExtra("vehicleData");
        selectReturnBranchData = (SelectReturnBranchListItemData)
                getIntent().getSerializableExtra("selectReturnBranchData");
        fromPage = getIntent().getLongExtra("fromPage", 9999L);
        // On this early exit the fragment stays null, which is why the forwarding handlers below
        // check it before use.
        if (vehicleData == null || selectReturnBranchData == null) {
            finish();
            return;
        }
        fragment = new BranchVehicleDetailPaperFragment();

        // This local string shadows the long field of the same name. It is a separate extra,
        // copied into the fragment's arguments only when it is non-empty.
        String fromPage = getIntent().getStringExtra("branch_vehicle_detail_from_page");
        Bundle bundle = new Bundle();
        if(!CommonUtils.isEmpty(fromPage)) bundle.putString("branch_vehicle_detail_from_page", fromPage);
        fragment.setArguments(bundle);

        FragmentUtil.setFragment(this, fragment, R.id.container);
        // The base title bar and right button are hidden. StatusBarUtil then makes the status bar
        // translucent with no offset view and switches it to light mode, which gives dark icons.
        rightBtn.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Shows a 1-based page number, so position 0 displays "1" and position 4 displays "5". The
     * gravity is changed on the existing layout params object.
     */
    @Override
    public void setTitle(int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        currentItem.setText(String.valueOf(position + 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng session tracking for this page; the onPause call below ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<BranchVehicleListData.BranchVehicleDetail> getVehicleData() {
        return vehicleData;
    }

    /**
     * Filled only from the intent in init; a null value makes init finish the activity.
     */
    private SelectReturnBranchListItemData selectReturnBranchData;  //门店还车返回数据

    public SelectReturnBranchListItemData getSelectReturnBranchData() {
        return this.selectReturnBranchData;
    }

    @Subscribe
    public void closeActivity(CloseCurrentActivityEvent event) {
        this.finish();
    }

    @Subscribe
    public void showLoading(AddCoverEvent event) {
        addCover();
    }

    @Subscribe
    public void hideLoading(RemoveCoverEvent event) {
        removeCover();
    }

    @Subscribe
    public void show(DetailShowCardHelpEvent event) {
        DoAfterUnlock helpBuild = new DoAfterUnlock(this, container, this);
        helpBuild.show(event.vehicleModeId, true);
    }

    /**
     * Delivered on the main thread because the fragment's phone action works with the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactCustomerServiceEvent(ContactCustomerServiceEvent event) {
        fragment.toCallPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showOrderLoading() {
        // Reuses the subscriber method with a null event; the method ignores its argument and only
        // adds the cover.
        showLoading(null);
    }

    @Override
    public void hideOrderLoading() {
        hideLoading(null);
    }

    @Subscribe
    public void selectReturnBranchEvent(SelectReturnBranchEvent event) {
        if (fragment != null && event != null) {
            fragment.updateSelectReturnBranchData(event);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void handlePayResult(RefreshDataEvent event) {
        // Recalculates the valuation cost only when the event has refreshing enabled, so a
        // disabled event does nothing.
        if (fragment != null && event != null && event.isRefreshDataEnable()) {
            fragment.calculateValuationCostAgain();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reloadValuationPackage(ReloadValuationPackageEvent event) {
        // The reload runs only when the event's reload flag is set.
        if (fragment != null && event != null && event.isRelaodEnable()) {
            fragment.reloadValuationPackageList();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void showSelectReturnBranchDialogEvent(ShowSelectReturnBranchDialogEvent event) {
        if (fragment != null && event != null && event.isShowEnable()) {
            fragment.showSelectReturnBranchDialog();
        }
    }
}
