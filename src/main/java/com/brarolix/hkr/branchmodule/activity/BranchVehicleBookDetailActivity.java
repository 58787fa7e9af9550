/*
 * Shows the booking detail screen for a branch vehicle and drives the deposit pre-authorisation
 * for it. init reads the intent extras, registers on EventBus, then builds the binding, the view
 * implementation and the presenter in that order, because each is passed into the next. It ends by
 * asking the presenter for vehicle detail and icons. The EventBus handlers pass a return-branch
 * choice to the view and react to a PayCommand. Registration lasts until onDestroy.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.SelectReturnBranchEvent;
import com.prilanex.theme.utils.EmptyUtils;
import com.prilanex.theme.view.IOrderLayerView;
import com.brarolix.currentorder.comp.DoAfterUnlock;
import com.brarolix.hkr.branchmodule.binding.BranchVehicleBookDetailBinding;
import com.brarolix.hkr.branchmodule.presenter.BranchVehicleBookDetailPresenter;
import com.brarolix.hkr.branchmodule.view.impl.BranchVehicleBookDetailImpl;
import com.brarolix.paymodule.R;
import com.brarolix.paymodule.command.PayCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(value = "BranchVehicleBookDetailActivity")
public class BranchVehicleBookDetailActivity extends PrilaNexBase implements IOrderLayerView {

    /**
     * Public so that preAuthSuccess, and any holder of this activity, can reach its nested
     * preAuthPayPresenter.
     */
    public BranchVehicleBookDetailPresenter detailPresenter;

    private BranchVehicleBookDetailImpl detailView;

    private BranchVehicleBookDetailBinding binding;

    /**
     * All four come from the extras bundle and stay null when there is none; position is kept as a
     * string and handed out unchanged by getPosition.
     */
    private String rentalShopId, reservationTime, tvReservationTime, position;

    private SelectReturnBranchListItemData selectReturnBranchData;  //门店还车返回数据


    public BranchVehicleBookDetailActivity() {
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EmptyUtils.isNotEmpty(bundle)) {
            rentalShopId = bundle.getString("id");
            reservationTime = bundle.getString("reservationTime");
            tvReservationTime = bundle.getString("tvReservationTime");
            position = bundle.getString("position");
            // The return-branch data is read from the intent directly, but only on this path, so
            // it is null whenever the bundle is empty.
            selectReturnBranchData = (SelectReturnBranchListItemData)
                    getIntent().getSerializableExtra("selectReturnBranchData");
        }
        binding = new BranchVehicleBookDetailBinding(this, container);
        detailView = new BranchVehicleBookDetailImpl(this, binding,
                tvReservationTime, reservationTime, selectReturnBranchData);
        detailPresenter = new BranchVehicleBookDetailPresenter(this, detailView, getSupportFragmentManager());
        // If the extras were missing, both arguments reach the presenter as null.
        detailPresenter.requestVehicleDetail(rentalShopId, reservationTime);
        detailPresenter.requestUpdateIcon();
    }

    public String getPosition() {
        return this.position;
    }

    @Subscribe
    public void selectReturnBranchEvent(SelectReturnBranchEvent event) {
        detailView.updateSelectReturnBranchData(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This class only sets it, to true, and only when a payment command reports failure.
     */
    public boolean aliPayPrelicesingFlag = false;
    @Subscribe
    public void preAuthSuccess(PayCommand event) {
        // A successful payment confirms the pre-authorisation for the booking. A failed one sets
        // the flag, drops the loading cover and shows a retry notice.
        if (event.result) {
            detailPresenter.preAuthPayPresenter.confirmPreAuthForBook();
        } else {
            aliPayPrelicesingFlag = true;
            removeCover();
            new JMessageNotice(this, getResources().getString(R.string.pay_fail_please_try_again)).show();
        }
    }

    public void showHelpView(String modeId) {
        // The activity passes itself as the third argument; it implements IOrderLayerView.
        DoAfterUnlock helpBuild = new DoAfterUnlock(this, container, this);
        helpBuild.show(modeId, true);
    }

    @Override
    public void showOrderLoading() {
        // The order-layer loading calls map onto the base class cover, and hideOrderLoading
        // removes it.
        addCover();
    }

    @Override
    public void hideOrderLoading() {
        removeCover();
    }
}
