/*
 * Drives the current rental order card: it builds its views and state holders through binding
 * helpers, shows and hides the card with manager chains, and updates the take-car button text from
 * Bluetooth distance events on the shared event bus. The binding helpers receive this card as
 * their update target, and the setters below store the holders, view and presenter those
 * interfaces deliver; initEvent, show and hide all read those fields. The bus subscription is
 * opened in the constructor, closed in hide and reopened in show, so a card shown again after
 * hiding listens again.
 */
package com.brarolix.currentorder.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.card.BaseOrderCard;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.event.BleDistanceEvent;
import com.prilanex.theme.model.BranchInfo;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.presenter.OrderCardPresenter;
import com.brarolix.currentorder.view.ICardShowUpdater;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.IUpdateHolder;
import com.brarolix.currentorder.view.IUpdatePresenter;
import com.brarolix.currentorder.view.IUpdateView;
import com.brarolix.currentorder.view.binding.CardEventBinding;
import com.brarolix.currentorder.view.binding.CardViewBinding;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.impl.OrderCardViewImpl;
import com.brarolix.currentorder.view.manager.HideCardManager;
import com.brarolix.currentorder.view.manager.ShowCardManager;

import rx.Observer;
import rx.Subscription;

public class OrderCard extends BaseOrderCard implements IUpdateHolder, IUpdateView, IUpdatePresenter, ICardShowUpdater {

    private CurrentRentalOrderViewHolder viewHolder;

    private CurrentRentalOrderVarHolder varHolder;

    private IRentalOrderView orderCardView;

    private OrderCardPresenter presenter;

    private Observer<BleDistanceEvent> bleDistanceObserver;

    private Subscription bleDistanceSubscription;

    public OrderCard(Context context) {
        super(context);
        // initEvent passes viewHolder and varHolder to the event binding, so those fields need to
        // be set by the time it runs, which puts initView first.
        initView();
        initEvent();

        bleDistanceObserver = new Observer<BleDistanceEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BleDistanceEvent event) {
                // The status comes from shared preferences, not from the event, with 0 when
                // nothing is stored; only the stop-cost and renting states change the button, and
                // any other status leaves its text alone.
                final int orderStatus = (Integer) SharePreferencesUtil.get(OrderCard.this.context, "order_card_status", 0);
                if (orderStatus == RentalOrderStatus.STOP_COST.getCode() || orderStatus == RentalOrderStatus.RENTALING.getCode()) {

                    // A distance of 0 selects the ble_ctrl_backcar text, and every other value,
                    // positive or negative, selects the ble_ctrl_backcarinarea text.
                    if (event.distance != 0) {
                        viewHolder.getBtTakeCar().setText(context.getResources().getString(R.string.ble_ctrl_backcarinarea));
                    } else {
                        viewHolder.getBtTakeCar().setText(context.getResources().getString(R.string.ble_ctrl_backcar));
                    }

                }
            }
        };
        bleDistanceSubscription = RxBus.getInstance().toObserverable(BleDistanceEvent.class).subscribe(bleDistanceObserver);

    }

    private void initView() {
        new CardViewBinding().build(content, context).holder().initView(this, this).updateHolder(this);
    }

    private void initEvent() {
        new CardEventBinding().
                build(context).
                initViewShow(viewHolder).
                initScrollLayout(viewHolder, varHolder).
                initClick(viewHolder).
                initDraw(viewHolder, varHolder);
    }

    @Override
    public void show(CardCallBack callBack) {

        // hide unsubscribes, so a card shown again needs a new subscription; the check avoids a
        // second subscription while the constructor's one is still live, which would run onNext
        // twice per event.
        if (bleDistanceSubscription == null || bleDistanceSubscription.isUnsubscribed()) {
            bleDistanceSubscription = RxBus.getInstance().toObserverable(BleDistanceEvent.class).subscribe(bleDistanceObserver);
        }

        new ShowCardManager().
                build(context, presenter, viewHolder).
                setPresenter(orderCardView, callBack, varHolder, this).
                showLoading(layerView).
                initShow(varHolder, hideCard, updateTitleStatus).
                initClickManager(varHolder, hideCard, location);

    }

    @Override
    public void hide(CardCallBack callBack) {

        new HideCardManager().
                build(context, viewHolder).
                doAnim(content, callBack).
                resetShareData().
                resetTimer(presenter).
                resetVarData(varHolder);

        RxBus.getInstance().removeAllStickyEvents();

        // The null check covers a subscription that was never made; unsubscribing an already
        // closed RxJava Subscription does nothing.
        if (bleDistanceSubscription != null) {
            bleDistanceSubscription.unsubscribe();
        }
    }

    @Override
    public void cancelOrder() {
        presenter.cancelOrder();
    }

    @Override
    public void showUseCarHelp() {
        orderCardView.showUseCarHelp();
    }

    @Override
    public BranchInfo getBranchInfo() {
        // Passes the branch info through updateDistance with the card's context and returns that
        // call's result.
        return varHolder.getBranchInfo().updateDistance(context);
    }

    @Override
    public void setOrderClick(boolean orderClick) {
        varHolder.setOrderClick(orderClick);
    }

    @Override
    public void refreshCard() {
        // Without a presenter the refresh is skipped rather than throwing.
        if (presenter != null) {
            presenter.requestOrderData();
        }
    }

    @Override
    protected void setContentView() {
        // Inflated with no parent, so the root's layout attributes from the XML are not applied
        // until the view is added to a parent.
        content = LayoutInflater.from(context).inflate(R.layout.card_rental_order, null);
    }

    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public void setViewHolder(CurrentRentalOrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        // orderCardView must be set through setCardView before this is called, otherwise this line
        // throws NullPointerException.
        this.orderCardView.setLayerView(layerView);
    }

    @Override
    public void setVarHolder(CurrentRentalOrderVarHolder varHolder) {
        this.varHolder = varHolder;
    }

    @Override
    public void setCardView(OrderCardViewImpl cardView) {
        this.orderCardView = cardView;
    }

    @Override
    public void setPresenter(OrderCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateShow(boolean shown) {
        // Only records the flag inherited from the base card; it does not show or hide anything.
        this.shown = shown;
    }

}
