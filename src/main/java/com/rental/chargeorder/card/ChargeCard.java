/*
 * Builds and drives the charging-order card. The constructor creates the view and variable
 * holders, binds the inflated layout into the view holder and sets up the scrollable sheet before
 * the card is shown. show builds the presenter and facade from those shared holders and starts
 * remote control before the facade displays the card. hide clears the global charge-card flag and
 * hands teardown to the facade.
 */
package com.rental.chargeorder.card;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.chargeorder.R;
import com.rental.chargeorder.presenter.ChargeCardPresenter;
import com.rental.chargeorder.util.ScrollLayotPreDrawListener;
import com.rental.chargeorder.util.ScrollerChangeListener;
import com.rental.chargeorder.view.ChargeCardFacade;
import com.rental.chargeorder.view.ICardShowUpdater;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.binding.ChargeCardBinding;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.view.impl.ChargeCardViewImpl;
import com.rental.theme.card.BaseOrderCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.view.IOrderLayerView;

/**
 * 充电订单卡片
 **/
public class ChargeCard extends BaseOrderCard implements ICardShowUpdater {
    private ChargeCardVarHolder varHolder;
    private ChargeCardViewHolder viewHolder;
    /**
     * Created only in show, so cancelOrder expects show to have run first; refreshCard checks for
     * null instead.
     */
    private ChargeCardPresenter presenter;
    private IChargeCardView chargeCardView;
    /**
     * Also created in show; hide uses it, so hide has to come after a show.
     */
    private ChargeCardFacade cardFacade;


    public ChargeCard(Context context) {
        super(context);
        init();
    }

    @Override
    public void setLayerView(IOrderLayerView orderLayerView) {
        // Stored on the card and also passed to the view implementation; show later passes the
        // stored value to the facade, so call this before show.
        this.layerView = orderLayerView;
        chargeCardView.setLayerView(orderLayerView);
    }

    private void init() {
        viewHolder = new ChargeCardViewHolder();
        varHolder = new ChargeCardVarHolder();
        // The context must be a FragmentActivity, or this cast throws.
        chargeCardView = new ChargeCardViewImpl(viewHolder, (FragmentActivity) context, varHolder, this);
        // Binding fills the view holder's widget references from content, so every viewHolder
        // getter below depends on this line running first.
        new ChargeCardBinding(content, viewHolder).binding();
        viewHolder.getChargeBall().setMovieResource(R.raw.gif_charging);
        viewHolder.setContent(content);
        viewHolder.getTvCarPort().setSelected(true);
        ScrollerChangeListener listener = new ScrollerChangeListener(viewHolder, context, varHolder);
        FrameLayout parent = viewHolder.getParent();
        // The sheet container starts hidden, and the analytics agent is told about the same
        // visibility change.
        parent.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) parent, View.INVISIBLE);
        viewHolder.getDarkBg().getBackground().setAlpha(0);
        // Configures the sheet with zero exit offset, no exit and horizontal scrolling allowed,
        // and routes scroll changes to the listener that shares varHolder.
        viewHolder.getScrollLayout().setExitOffset(0);
        viewHolder.getScrollLayout().setIsSupportExit(false);
        viewHolder.getScrollLayout().setAllowHorizontalScroll(true);
        viewHolder.getScrollLayout().setOnScrollChangedListener(listener);
        viewHolder.getBtShowDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewHolder.getScrollLayout().showOrHide();
            }
        });

        viewHolder.getBtOpenPageClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewHolder.getScrollLayout().showOrHide();
            }
        });
        // The opened-page close button starts out non-clickable even though its listener is
        // already set.
        viewHolder.getBtOpenPageClose().setClickable(false);
        ScrollLayotPreDrawListener scrollLayotPreDrawListener = new ScrollLayotPreDrawListener(viewHolder, varHolder, context);
        viewHolder.getScrollLayout().getViewTreeObserver().addOnPreDrawListener(scrollLayotPreDrawListener);
        // Kept in varHolder so other code that holds that object can reach the listener.
        varHolder.setPreDrawListener(scrollLayotPreDrawListener);
    }

    @Override
    protected void setContentView() {
        content = LayoutInflater.from(context).inflate(R.layout.card_charge_order, null);
    }

    @Override
    public View getContentView() {
        return content;
    }


    @Override
    public void show(CardCallBack callback) {
        // This global flag marks a charge-order card as active until hide resets it.
        AppContext.isChargeOrderCard = true;
        presenter = new ChargeCardPresenter(context, chargeCardView, callback, varHolder);
        cardFacade = new ChargeCardFacade(viewHolder, content, context, varHolder, presenter, layerView);
        presenter.initRemoteControl();
        cardFacade.showCard(updateTitleStatus, hideCard, location);
    }

    @Override
    public void hide(CardCallBack callback) {
        AppContext.isChargeOrderCard = false;
        chargeCardView.hideChargeHelp();
        cardFacade.hideCard(viewHolder, varHolder, callback);
    }

    @Override
    public void setOrderClick(boolean orderClick) {
        varHolder.setOrderClick(orderClick);
    }

    @Override
    public BranchInfo getBranchInfo() {
        BranchInfo branchInfo = varHolder.getBranchInfo();
        // The distance is recomputed on every call and written into the BranchInfo returned by
        // varHolder.
        String distance = Distance.getDistance(context, branchInfo.lat, branchInfo.lng);
        branchInfo.distance = Distance.translateUnion(context, distance);
        return branchInfo;
    }

    @Override
    public void cancelOrder() {
        presenter.cancelOrder();
    }

    @Override
    public void refreshCard() {
        if (presenter != null) {
            presenter.requestOrderData();
        }
    }

    @Override
    public void updateShow(boolean show) {
        shown = show;
    }

    @Override
    public void showUseCarHelp() {
        chargeCardView.showUseCarHelp();
    }
}
