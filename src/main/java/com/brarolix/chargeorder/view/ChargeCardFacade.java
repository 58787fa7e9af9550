/*
 * Drives the charge order card's lifecycle: showCard starts the presenter's order polling and
 * wires the card's buttons to the presenter and to caller-supplied callbacks, while hideCard
 * slides the card off screen and stops that polling. Both methods share the flag holder, so
 * hideCard's reset (page closed, first-open, first-callback and first-dismiss set true, status
 * CANCEL) returns the card to the state showCard sets up for the next order. hideCard also removes
 * the pre-draw listener kept in the flag holder.
 */
package com.brarolix.chargeorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.event.PaySuccessHideCardEvent;
import com.prilanex.theme.view.IHideCard;
import com.prilanex.theme.view.ILocation;
import com.prilanex.theme.view.IOrderLayerView;
import com.prilanex.theme.view.IUpdateTitleStatus;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.observer.PaySuccessCardObserver;
import com.brarolix.chargeorder.presenter.ChargeCardPresenter;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;

public class ChargeCardFacade{
    private ChargeCardViewHolder viewHolder;//UI组件
    private ChargeCardVarHolder varHolder;//标记
    private ChargeCardPresenter presenter;
    /**
     * Root view that hideCard moves downward with translationY rather than hiding it directly.
     */
    private View content;
    private Context context;
    /**
     * Used here only to show the loading layer when showCard begins.
     */
    private IOrderLayerView layerView;

    /**
     * Duration in milliseconds of the slide-out animation in hideCard.
     */
    private static final int ANIM_TIME = 500;

    public ChargeCardFacade(ChargeCardViewHolder viewHolder, View content, Context context, ChargeCardVarHolder varHolder,
                            ChargeCardPresenter presenter, IOrderLayerView layerView) {
        this.viewHolder = viewHolder;
        this.content = content;
        this.context = context;
        this.varHolder = varHolder;
        this.presenter = presenter;
        this.layerView = layerView;
    }

    /**
     * The order id is read from shared preferences under "orderId", defaulting to an empty string,
     * and is handed to the presenter before its timer handler, loop refresh and first data request
     * start.
     */
    public void showCard(final IUpdateTitleStatus updateTitleStatus, final IHideCard hideCard, final ILocation location){
        layerView.showOrderLoading();
        varHolder.setFirstDismiss(true);
        String orderId = (String) SharePreferencesUtil.get(context,"orderId","");
        presenter.setOrderId(orderId);
        presenter.initTimerHandler();
        presenter.initLoopRefresh();
        presenter.requestOrderData();
        presenter.setUpdateTitleStatus(updateTitleStatus);
        presenter.setHideCard(hideCard);
        //点击上方透明蒙层
        viewHolder.getDarkBg().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap on the dim background opens the scroll layout instead of closing the card.
                viewHolder.getScrollLayout().scrollToOpen();
            }
        });
        // setOnClickListener makes a view clickable, so this turns clicking back off; the
        // background ignores taps until something re-enables it.
        viewHolder.getDarkBg().setClickable(false);
        // These two listeners only report the click, but attaching them makes the views clickable,
        // so taps on them are consumed and do not reach views behind.
        viewHolder.getTop().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        viewHolder.getCommandTab().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        viewHolder.getBtLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                location.location();
            }
        });
        viewHolder.getBtChargeRules().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.showChargeRules();
            }
        });
        viewHolder.getBtControlOrder().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.controlOrder();
            }
        });
        // Pay-success events are handled by PaySuccessCardObserver, which gets the same hideCard
        // callback and holders as the rest of the card.
        RxBus.getInstance().toObserverable(PaySuccessHideCardEvent.class).subscribe(new PaySuccessCardObserver(hideCard,varHolder,viewHolder));
    }

    /**
     * Uses the viewHolder and varHolder parameters, which shadow the fields, while content,
     * context and presenter come from the fields. Only the slide is asynchronous: every step after
     * start() runs at once, so the presenter is stopped and the flags are reset while the card is
     * still moving, and callBack fires only when the slide ends.
     */
    public void hideCard(final ChargeCardViewHolder viewHolder, final ChargeCardVarHolder varHolder, final CardCallBack callBack){
        // The dim background turns fully transparent at once instead of fading with the slide.
        viewHolder.getDarkBg().getBackground().setAlpha(0);
        // Moves content from its resting position to one full screen height down, so it ends just
        // below the visible area.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(content, "translationY",
                0,ScreenUtils.getScreenHeight(context));
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout mainContent = viewHolder.getMainContent();
                mainContent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mainContent, View.GONE);
                // With a null callBack only the main content is hidden.
                if(callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        SharePreferencesUtil.put(context,"have_order_card",false);
        objectAnimator.setDuration(ANIM_TIME).start();
        //取消订阅流程
        RxBus.getInstance().removeAllStickyEvents();

        presenter.unSubscribeRx();
        presenter.cancelTimer();
        presenter.removeHandler();
        //清空数据
        varHolder.setPageOpen(false);
        varHolder.setFirstOpen(true);
        varHolder.setFirstCallBack(true);
        varHolder.setTimeFlag(true);
        varHolder.setFirstDismiss(true);
        varHolder.setOrderClick(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CANCEL);

        viewHolder.getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
        SharePreferencesUtil.put(context, "order_card_status", CurrentChargeOrderStatus.CANCEL.getCode());
    }
}
