/*
 * Shows one branch's details in a BranchDetail fragment and implements the view side of
 * BranchDetailOrderPresenter. The branch arrives as the "branch_info" extra and the business type
 * as "biz_type". BranchDetailCommand events from the RxBus reach the presenter through
 * BranchDetailObserver, which also keeps the chosen vehicle and pile ids that the presenter reads
 * back here. The presenter then calls the to...Page methods to move on to deposit, order,
 * user-check or login screens.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.soltevio.framework.annotation.JAction;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.session.JSession;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.model.BranchInfo;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.command.BranchDetailCommand;
import com.brarolix.hkr.branchmodule.event.CloseCharacterListEvent;
import com.brarolix.hkr.branchmodule.fragment.BranchDetail;
import com.brarolix.hkr.branchmodule.observer.BranchDetailObserver;
import com.brarolix.hkr.branchmodule.presenter.BranchDetailOrderPresenter;
import com.brarolix.hkr.branchmodule.view.IBranchDetailView;

import rx.Subscription;

@JAction("branchDetailList")
public class BranchPictureListActivity extends PrilaNexBase implements IBranchDetailView {

    private BranchInfo listViewData;
    private BranchDetail branchDetail;
    private FragmentManager fragmentManager;
    private int bizType;
    private BranchDetailOrderPresenter presenter;
    private BranchDetailObserver observer;
    private Subscription subscription;

    @Override
    protected void init() {
        // Assumes the "branch_info" extra is present; its name, lat and lng feed the title, the
        // fragment and getBranchPoi.
        listViewData = ((BranchInfo)getIntent().getSerializableExtra("branch_info"));
        bizType = getIntent().getIntExtra("biz_type",0);
        title.setText(listViewData.name);
        branchDetail = new BranchDetail();
        branchDetail.setBranchName(listViewData.name);
        branchDetail.setListViewData(listViewData);
        branchDetail.setBranchType(bizType);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, branchDetail);
        transaction.commitAllowingStateLoss();

        presenter = new BranchDetailOrderPresenter(this,fragmentManager,this);
        observer = new BranchDetailObserver(presenter);
        // Kept so onDestroy can unsubscribe the observer before the activity goes away.
        subscription = RxBus.getInstance().toObserverable(BranchDetailCommand.class).subscribe(observer);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        RxBus.getInstance().removeAllStickyEvents();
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
    public String getVehidleId() {
        // Delegates to the observer, so the value reflects whatever the last handled command set.
        return observer.getVehicleId();
    }

    @Override
    public String getPileId() {
        return observer.getPileId();
    }

    @Override
    public void toPayDepositPage(String deposit) {
        // The deposit amount is passed under the key "deposi", which DepositActivity must read by
        // that same spelling.
        Intent intent = new Intent(this, DepositActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deposi",deposit);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void toMyOrderPage(int orderType) {
        // Only types 2 and 4 open an order screen; any other type skips navigation but still
        // closes both lists below.
        if (orderType==2){//下单成功跳转当前租车订单
            try {
                new JMessageNotice(this,getResources().getString(R.string.order_car_success)).show();
                JSession.getInstance(true).startAction(this, "currentRentalOrder");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else if (orderType==4){//准备充电跳转当前充电订单
            try {
                new JMessageNotice(this,getResources().getString(R.string.ready_charge)).show();
                JSession.getInstance(true).startAction(this, "currentChargeOrder");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // BranchCharactersListActivity finishes when it receives this event, so the user does not
        // return to the list after ordering.
        CloseCharacterListEvent closeEvent = new CloseCharacterListEvent();
        closeEvent.close = true;
        RxBus.getInstance().send(closeEvent);
        finish();
    }

    @Override
    public void toCheckUserPage(String auditFlag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("AuditFlag",auditFlag);
            JSession.getInstance(true).startAction(this, "userCheckAction",bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toLoginPage() {
        try {
            JSession.getInstance(true).startAction(this, "loginAction");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toCallPhone() {

    }

    @Override
    public LatLng getBranchPoi() {
        // Throws NumberFormatException if lat or lng is not a decimal string, for example an empty
        // value.
        return new LatLng(Double.parseDouble(listViewData.lat), Double.parseDouble(listViewData.lng));
    }

    @Override
    public void refreshData() {
        // Calls the fragment's onResume directly so that it reloads its data without a lifecycle
        // change.
        branchDetail.onResume();
    }

    @Override
    public void refreshVehicleList() {
    }
}
