/*
 * Sets up the current-order card when it is shown, through a fluent object that returns itself
 * after each call. build stores the context, presenter and view holder. setPresenter can swap in a
 * new OrderCardPresenter and pass it on to updatePresenter. initShow and initClickManager both
 * work through the presenter field, so build, or build followed by setPresenter, must run before
 * them. setPresenter also needs the context from build.
 */
package com.brarolix.currentorder.view.manager;

import android.content.Context;
import android.view.View;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.event.PaySuccessHideCardEvent;
import com.prilanex.theme.view.IHideCard;
import com.prilanex.theme.view.ILocation;
import com.prilanex.theme.view.IUpdateTitleStatus;
import com.brarolix.currentorder.observer.PaySuccessCardObserver;
import com.brarolix.currentorder.presenter.OrderCardPresenter;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.IUpdatePresenter;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

import rx.functions.Action1;

public class ShowCardManager {

    private CurrentRentalOrderViewHolder viewHolder;
    private OrderCardPresenter presenter;
    private Context context;

    public ShowCardManager build(Context context, OrderCardPresenter presenter,CurrentRentalOrderViewHolder viewHolder){
        this.context = context;
        this.presenter = presenter;
        this.viewHolder = viewHolder;
        return this;
    }

    public ShowCardManager setPresenter(IRentalOrderView orderView, CardCallBack callBack, CurrentRentalOrderVarHolder varHolder,IUpdatePresenter updatePresenter){
        // Replaces whatever presenter build stored. A null context is passed on if build has not
        // run.
        presenter = new OrderCardPresenter(context,orderView,callBack,varHolder);
        updatePresenter.setPresenter(presenter);
        return this;
    }

    public ShowCardManager showLoading(ILayerView layerView){
        layerView.showLoading();
        return this;
    }

    public ShowCardManager initShow(CurrentRentalOrderVarHolder varHolder, IHideCard hideCardView, IUpdateTitleStatus updateTitleStatus){
        varHolder.setFirstDismiss(true);
        // Reads the saved order id and falls back to an empty string when none was saved. The cast
        // assumes the stored value is a String.
        String orderIds = (String) SharePreferencesUtil.get(context, "orderId", "");
        presenter.setOrderId(orderIds);
        presenter.setContext(context);
        presenter.initClickManager();
        presenter.initLoopRefresh();
        // The title-status and hide-card targets are handed over only after the data request has
        // been issued.
        presenter.requestOrderData();
        presenter.setUpdateTitleStatus(updateTitleStatus);
        presenter.setHideCard(hideCardView);
        return this;
    }

    public ShowCardManager initClickManager(CurrentRentalOrderVarHolder varHolder, IHideCard hideCardView, final ILocation location){
        ViewBinding viewBind = new ViewBinding();
        // Lock and unlock use action objects taken from the presenter, so the presenter's click
        // action must exist by this point.
        viewBind.clicks(viewHolder.getBtUnLock(),presenter.getClickAction().getUnLockCar());
        viewBind.clicks(viewHolder.getBtLock(),presenter.getClickAction().getLockCar());

        viewBind.clicks(viewHolder.getBtTakeCar(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.takeCar();
            }
        });

        viewBind.clicks(viewHolder.getBtPayNow(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Pay-now runs the same presenter call as take-car, so the presenter decides what
                // a tap on either button means.
                presenter.takeCar();
            }
        });

        viewBind.clicks(viewHolder.getDarkBg(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A tap on the backdrop toggles the scroll layout between shown and hidden.
                viewHolder.getScrollLayout().showOrHide();
            }
        });

        // Registering a click listener can make a view clickable, so the backdrop is turned off
        // after binding. Its toggle stays inactive until something makes it clickable again.
        viewHolder.getDarkBg().setClickable(false);

        // The empty listener makes the tab clickable, so taps on it are consumed here and do not
        // reach the views behind it.
        viewHolder.getCommandTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Consumes taps on the top area in the same way.
        viewHolder.getTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 定位
        viewHolder.getBtLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location.location();
            }
        });


        // Each call of this method adds another subscriber for pay-success events.
        RxBus.getInstance().toObserverable(PaySuccessHideCardEvent.class).subscribe(new PaySuccessCardObserver(hideCardView,varHolder,viewHolder));
        return this;
    }


}
