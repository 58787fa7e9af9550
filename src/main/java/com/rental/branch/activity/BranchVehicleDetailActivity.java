/*
 * Shows the detail pages for a list of branch vehicles inside one
 * BranchVehicleDetailPaperFragment. init reads the vehicle list, start position, return branch
 * data and source page from the launching intent, and closes the screen if the list or branch data
 * is missing. The data is exposed through public getters. EventBus events are turned into cover
 * show or hide calls, closing the screen, or calls on the fragment. Registration happens in
 * onCreate and is released in onDestroy.
 */
package com.rental.branch.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.rental.branch.R;
import com.rental.branch.event.DetailShowCardHelpEvent;
import com.rental.branch.fragment.BranchVehicleDetailPaperFragment;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.AddCoverEvent;
import com.rental.theme.event.CloseCurrentActivityEvent;
import com.rental.theme.event.ContactCustomerServiceEvent;
import com.rental.theme.event.RefreshDataEvent;
import com.rental.theme.event.ReloadValuationPackageEvent;
import com.rental.theme.event.RemoveCoverEvent;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.event.ShowSelectReturnBranchDialogEvent;
import com.rental.theme.utils.FragmentUtil;
import com.rental.theme.view.IOrderLayerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 统一管理BranchVehicleDetailPaperFragment的容器
 */
@Route("vehicleDetailAction")
public class BranchVehicleDetailActivity extends JStructsBase implements IOrderLayerView {

    /**
     * Stays null when init finishes early for missing intent data; most of the event handlers
     * below test it before use.
     */
    private BranchVehicleDetailPaperFragment fragment;
    private int position;
    private ArrayList<BranchVehicleListData.BranchVehicleDetail> vehicleData;
    private SelectReturnBranchListItemData selectReturnBranchData;

    /**
     * Falls back to 9999 when the launching intent carries no "fromPage" long.
     */
    public long fromPage;
    private TextView currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the isRegistered-guarded unregister in onDestroy, so each created instance
        // receives events until it is destroyed.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void init() {
        // Defaults to 0, the first vehicle, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        vehicleData = (ArrayList<BranchVehicleListData.BranchVehicleDetail>) getIntent().getSerializableExtra("vehicleData");
        selectReturnBranchData = (SelectReturnBranchListItemData) getIntent().getSerializableExtra("selectReturnBranchData");
        fromPage = getIntent().getLongExtra("fromPage", 9999);
        // Both extras are required: without them the activity finishes before any fragment is
        // attached, leaving fragment null.
        if (null == vehicleData || null == selectReturnBranchData) {
            finish();
            return;
        }
        fragment = new BranchVehicleDetailPaperFragment();
        // Only a non-empty source-page string is forwarded; otherwise the fragment receives an
        // empty bundle.
        String branch_vehicle_detail_from_page = getIntent().getStringExtra("branch_vehicle_detail_from_page");
        Bundle bundle = new Bundle();
        if(!CommonUtils.isEmpty(branch_vehicle_detail_from_page)){
            bundle.putString("branch_vehicle_detail_from_page",branch_vehicle_detail_from_page);
        }
        fragment.setArguments(bundle);
        FragmentUtil.setFragment(this, fragment, R.id.container);
        // Added to a LinearLayout so that setTitle can cast its layout params to
        // LinearLayout.LayoutParams.
        currentItem = new TextView(this);
        ((LinearLayout) findViewById(R.id.titleCenterContainer)).addView(currentItem);
        // The standard title bar is hidden and the status bar made translucent with dark icons, so
        // the fragment's own layout fills the top of the screen.
        rightBtn.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void setTitle(int position) {
        // The cast relies on init having added currentItem to the LinearLayout title container;
        // calling this before init would fail on a null view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        // Shows a 1-based page number: position 0 displays "1", position 4 displays "5".
        currentItem.setText(String.valueOf(position + 1));
    }
    @Override
    protected void onResume() {
        super.onResume();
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

    public SelectReturnBranchListItemData getSelectReturnBranchData() {
        return selectReturnBranchData;
    }

    @Subscribe
    public void closeActivity(CloseCurrentActivityEvent event) {
        finish();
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
        // This activity passes itself twice, including as the IOrderLayerView whose loading
        // methods map onto the cover.
        DoAfterUnlock doAfterUnlock = new DoAfterUnlock(this, container, this);
        doAfterUnlock.show(event.vehicleModeId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactCustomerServiceEvent(ContactCustomerServiceEvent event) {
        fragment.toCallPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void showOrderLoading() {
        // Reuses the EventBus handler directly; showLoading and hideLoading ignore their event, so
        // null is accepted.
        showLoading(null);
    }

    @Override
    public void hideOrderLoading() {
        hideLoading(null);
    }

    @Subscribe
    public void selectReturnBranchEvent(SelectReturnBranchEvent event) {
        // Events that arrive after an early finish, when no fragment exists, are dropped.
        if (fragment != null && null != event) {
            fragment.updateSelectReturnBranchData(event);
        }
    }

    /***
     * 处理支付成功或失败后处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(RefreshDataEvent event) {
        // The recalculation runs only when the event's flag allows it; a disabled event is
        // ignored.
        if (null != fragment && null != event && event.isRefreshDataEnable()) {
            fragment.calculateValuationCostAgain();
        }
    }
    /***
     * 重新加载计价套餐列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadValuationPackage(ReloadValuationPackageEvent event) {
        // Same gate as the pay-result handler, using the event's reload flag.
        if (null != fragment && null != event && event.isRelaodEnable()) {
            fragment.reloadValuationPackageList();
        }
    }

    /***
     * 显示选择还车网点弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSelectReturnBranchDialogEvent(ShowSelectReturnBranchDialogEvent event) {
        // The dialog opens only when the fragment exists and the event's show flag is set.
        if (null != fragment && null != event && event.isShowEnable()) {
            fragment.showSelectReturnBranchDialog();
        }
    }
}
