/*
 * Starts and stops the charge order card. showCard registers for EventBus events and reads the
 * saved order id. It then starts the presenter's timer, loop refresh and data request, and wires
 * the card's click listeners. hideCard slides the content off screen and stops the presenter's
 * subscriptions, timer and handler. It also resets the var holder flags to their first-open
 * values, saves the cancel status and unregisters. A pay success event hides the main content and
 * calls the presenter's hide callback.
 */
package com.rental.chargeorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.ChargeCardPresenter;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.event.PaySuccessHideCardEvent;
import com.rental.theme.view.IHideCard;
import com.rental.theme.view.ILocation;
import com.rental.theme.view.IOrderLayerView;
import com.rental.theme.view.IUpdateTitleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChargeCardFacade {
    private static final int ANIM_TIME=500;
    private ChargeCardViewHolder viewHolder;
    private Context context;
    private ChargeCardVarHolder varHolder;
    private View content;
    private ChargeCardPresenter presenter;
    private IOrderLayerView layerView;

    public ChargeCardFacade(ChargeCardViewHolder viewHolder, View content, Context context, ChargeCardVarHolder varHolder,ChargeCardPresenter presenter,IOrderLayerView layerView) {
        this.viewHolder = viewHolder;
        this.content = content;
        this.context = context;
        this.varHolder = varHolder;
        this.presenter=presenter;
        this.layerView=layerView;
    }

    public void showCard(IUpdateTitleStatus updateTitleStatus, IHideCard hideCard, ILocation location) {
        // Paired with the unregister at the end of hideCard. Calling showCard twice without
        // hideCard in between makes EventBus throw, since the subscriber is already registered.
        EventBus.getDefault().register(this);
        layerView.showOrderLoading();
        varHolder.setFirstDismiss(true);
        // An empty string is the default when no order id is saved, and it reaches the presenter
        // as is.
        String orderCardId = (String) SharePreferencesUtil.get(context, "orderId", "");
        presenter.setOrderId(orderCardId);
        presenter.initTimerHandler();
        presenter.initLoopRefresh();
        presenter.requestOrderData();
        presenter.setUpdateTitleStatus(updateTitleStatus);
        presenter.setHideCard(hideCard);
        viewHolder.getDarkBg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Tapping the dark background scrolls the layout open. It starts unclickable, and
                // ScrollerChangeListener enables it only at progress 0.
                viewHolder.getScrollLayout().scrollToOpen();
            }
        });
        viewHolder.getDarkBg().setClickable(false);
        // These empty listeners make the top view and command tab clickable, so taps on them are
        // consumed there.
        viewHolder.getTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
        viewHolder.getCommandTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
        viewHolder.getBtLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                location.location();

            }
        });
        viewHolder.getBtChargeRules().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.showChargeRules();
            }
        });
        viewHolder.getBtControlOrder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.controlOrder();
            }
        });
    }

    /**
     * EventBus calls this only while the facade is registered, between showCard and hideCard.
     */
    @Subscribe
    public void paySuccessHideCardEvent(PaySuccessHideCardEvent event) {
        if (event.isPaySuccess()) {
            varHolder.setOrderClick(false);
            FrameLayout mainContent = viewHolder.getMainContent();
            mainContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mainContent, View.GONE);
            // Hiding goes through the hide callback that showCard gave to the presenter.
            presenter.getHideCard().hide();
        }
    }

    public void hideCard(ChargeCardViewHolder holder, ChargeCardVarHolder varHolder, CardCallBack back) {
        // The dark background turns transparent at once, before the slide starts.
        holder.getDarkBg().getBackground().setAlpha(0);
        ObjectAnimator mOpenAnincator = ObjectAnimator.ofFloat(content, "translationY",
                new float[]{0, ScreenUtils.getScreenHeight(context)});
        mOpenAnincator.setInterpolator(new AccelerateDecelerateInterpolator());
        mOpenAnincator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout mainContent = holder.getMainContent();
                mainContent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mainContent, View.GONE);
                if (back != null) {
                    back.doAfter();
                }
            }
        });
        SharePreferencesUtil.put(context, "have_order_card", false);
        mOpenAnincator.setDuration(ANIM_TIME).start();
        // The presenter's work stops right away, while the slide is still running.
        presenter.unSubscribeRx();
        presenter.cancelTimer();
        presenter.removeHandler();
        // These flags return to their first-open values, so the next showCard and
        // ActionInfoView.update start from scratch.
        varHolder.setPageOpen(false);
        varHolder.setFirstOpen(true);
        varHolder.setFirstCallBack(true);
        varHolder.setTimeFlag(true);
        varHolder.setFirstDismiss(true);
        varHolder.setOrderClick(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CANCEL);
        // Removes the pre-draw listener kept in the var holder, so nothing recomputes offsets on
        // later draws.
        holder.getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
        // Saves the cancel status code in preferences, where it outlives this card.
        SharePreferencesUtil.put(context, "order_card_status", CurrentChargeOrderStatus.CANCEL.getCode());
        EventBus.getDefault().unregister(this);
    }
}
