/*
 * Hides the current-order card and clears the state it left behind, through a fluent object that
 * returns itself from every step so calls can be chained. build must run first, because every
 * other method reads the stored context or view holder. doAnim slides a view off screen and then
 * hides the main content. The reset methods clear the stored preference flags, restore the
 * variable holder's flags, and stop the presenter's subscriptions, timer and handler. The object
 * itself does not enforce any order among these steps.
 */
package com.brarolix.currentorder.view.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.card.CardCallBack;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.presenter.OrderCardPresenter;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

public class HideCardManager {

    private Context context;
    private CurrentRentalOrderViewHolder viewHolder;
    /**
     * Slide duration in milliseconds.
     */
    private static final int ANIM_TIME = 500;

    public HideCardManager build(Context context,CurrentRentalOrderViewHolder viewHolder){
        this.context = context;
        this.viewHolder = viewHolder;
        return this;
    }

    /**
     * 动画
     */
    public HideCardManager doAnim(View view, final CardCallBack callBack){
        // The dark backdrop becomes fully transparent at once, at the start of the slide, rather
        // than fading along with it.
        viewHolder.getDarkBg().getBackground().setAlpha(0);
        // Moves the view down from its laid-out position by the full screen height in pixels,
        // which is enough to push an on-screen card past the bottom edge.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, ScreenUtils.getScreenHeight(context)});
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The content is hidden only after the slide has finished, and the callback may be
                // null.
                viewHolder.getMainContent().setVisibility(View.GONE);
                if(callBack != null){
                    callBack.doAfter();
                }
            }
        });
        // start returns at once, so this method returns while the card is still moving; work that
        // needs the card gone belongs in callBack.
        anim.setDuration((long)ANIM_TIME).start();
        return this;
    }

    /**
     * 还原数据
     */
    public HideCardManager resetShareData() {
        // Records that no card is present and stores the CANCEL status code under the same keys
        // other readers use.
        SharePreferencesUtil.put(context, "have_order_card", false);
        SharePreferencesUtil.put(context,"order_card_status",RentalOrderStatus.CANCEL.getCode());
        return this;
    }

    /**
     * 还原变量
     */
    public HideCardManager resetVarData(CurrentRentalOrderVarHolder varHolder) {
        varHolder.setPageOpen(false);
        varHolder.setFirstOpen(true);
        varHolder.setFirstCallBack(true);
        varHolder.setTimeFlag(true);
        varHolder.setFirstDismiss(true);
        varHolder.setOrderClick(false);

        // Removal only works if this is the same listener instance that was registered on the
        // scroll layout's tree observer.
        viewHolder.getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
        return this;
    }

    public HideCardManager resetTimer(OrderCardPresenter presenter) {
        // Clears sticky events on the shared bus instance before the presenter's subscriptions,
        // timer and handler are stopped.
        RxBus.getInstance().removeAllStickyEvents();
        presenter.unSubscribeRx();
        presenter.cancelTimer();
        presenter.removeHandler();
        return this;
    }
}
