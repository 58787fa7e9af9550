/*
 * Vehicle booking screen for a branch. init registers with EventBus, reads the shop id,
 * reservation times, position and chosen return branch from the launch extras, then builds the
 * binding, view implementation and presenter and asks for the vehicle details and the icon update.
 * Return-branch selections and payment pre-authorization results arrive later as EventBus events,
 * and the order-loading hooks map onto the base cover.
 */
package com.rental.branch.activity;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.rental.branch.R;
import com.rental.branch.binding.BranchVehicleBookDetailBinding;
import com.rental.branch.presenter.BranchVehicleBookDetailPresenter;
import com.rental.branch.view.impl.BranchVehicleBookDetailImpl;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.pay.command.PayCommand;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.IOrderLayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @类描述:车辆预定页面
 */
@Route("BranchVehicleBookDetailActivity")
public class BranchVehicleBookDetailActivity extends JStructsBase implements IOrderLayerView {


    private BranchVehicleBookDetailBinding binding;
    public BranchVehicleBookDetailPresenter detailPresenter;
    /**
     * Set to true when a pre-authorization payment result reports failure.
     */
    public boolean aliPayPrelicesingFlag;

    private String tvReservationTime;//租车时间
    private String reservationTime;//选择的租车时间
    private String position; //用来记录车
    private String rentalShopId;
    private SelectReturnBranchListItemData selectReturnBranchData; //选择还车网点
    private BranchVehicleBookDetailImpl detailView;

    @Override
    protected void init() {

        Bundle bundle = getIntent().getExtras();

        // The guard avoids registering twice; onDestroy unregisters with the same check.
        if(!EventBus.getDefault().isRegistered(this)){

            EventBus.getDefault().register(this);

        }

        // Without extras every field stays null and is passed on as null.
        if (EmptyUtils.isNotEmpty(bundle)) {

            rentalShopId = bundle.getString("id");
            reservationTime = bundle.getString("reservationTime");
            tvReservationTime = bundle.getString("tvReservationTime");
            position = bundle.getString("position");

            selectReturnBranchData = (SelectReturnBranchListItemData) getIntent().getSerializableExtra("selectReturnBranchData");
        }

        binding = new BranchVehicleBookDetailBinding(this, container);

        detailView = new BranchVehicleBookDetailImpl(this,binding,tvReservationTime, reservationTime,selectReturnBranchData);

        // The presenter needs detailView, so the view must be built first.
        detailPresenter = new BranchVehicleBookDetailPresenter(this, detailView,getSupportFragmentManager());

        // here request vehicle detail info form server ,then init this activity middle contain view
        detailPresenter.requestVehicleDetail(rentalShopId,reservationTime);

        // Requested right after the detail request.
        detailPresenter.requestUpdateIcon();

    }

    public String getPosition() {
        return position;
    }


    @Subscribe
    public void selectReturnBranchEvent( SelectReturnBranchEvent event){

        // Hands the chosen return branch to the view implementation.
        detailView.updateSelectReturnBranchData(event);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)){

            EventBus.getDefault().unregister(this);

        }

    }

    @Subscribe
    public void preAuthSuccess(PayCommand command){

        // On success the presenter confirms the booking pre-authorization. On failure the flag is
        // set, the cover is removed and a retry message is shown.
        if(command.result){

            this.detailPresenter.preAuthPayPresenter.confirmPreAuthForBook();

        }else{

            this.aliPayPrelicesingFlag=true;

            removeCover();

            JMessageNotice jMessageNotice = new JMessageNotice(this, this.getResources().getString(R.string.pay_fail_please_try_again));

            jMessageNotice.show();
        }


    }

    public void showHelpView(String tip) {
        // Shows the DoAfterUnlock layer over the container with the given tip.
        new DoAfterUnlock(this, container, this).show(tip, true);
    }

    @Override
    public void showOrderLoading() {
        addCover();
    }

    @Override
    public void hideOrderLoading() {
        removeCover();
    }
}
