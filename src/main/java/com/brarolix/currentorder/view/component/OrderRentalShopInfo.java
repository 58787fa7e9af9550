/*
 * Writes the start and end shop names and shows or hides the end-shop row. On the first fill after
 * an order click, it reveals the card: it saves a flag in preferences, opens the scroll layout,
 * slides the content up from below the screen, tells the updater, and makes the parent visible.
 * setCardUpdater must be called before that branch runs, or mUpdater is null;
 * OrderViewBuilder.fillRentalShop calls it first.
 */
package com.brarolix.currentorder.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.currentorder.view.ICardShowUpdater;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderRentalShopInfo extends OrderBaseInfo {

    /**
     * Slide-in duration in milliseconds.
     */
    private static final int ANIM_TIME = 500;
    private ICardShowUpdater mUpdater;

    public OrderRentalShopInfo(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        super(context, viewHolder, varHolder);
    }

    public void setCardUpdater(ICardShowUpdater updater) {
        mUpdater = updater;
    }

    @Override
    public void fillData(ICurrentRentalOrderViewModel model) {
        super.fillData(model);
        viewHolder.getStartRentalShopName().setText(model.startRentalShopNameValue());
        viewHolder.getEndRentalShopName().setText(model.endRentalShopNameValue());
        if (model.isEndRentalShopShow()) {
            viewHolder.getEndRentalShop().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getEndRentalShop().setVisibility(View.GONE);
        }
        // Both flags are needed; clearing firstOpen makes the reveal run once until other code
        // sets the flag again.
        if (varHolder.isFirstOpen()&&varHolder.isOrderClick()) {
            // Saves "have_order_card" as true in shared preferences.
            SharePreferencesUtil.put(context, "have_order_card", true);
            varHolder.setFirstOpen(false);
            viewHolder.getScrollLayout().setExitOffset(0);
            if (!varHolder.isPageOpen()){
                viewHolder.getScrollLayout().setToOpen();
            }
            varHolder.setFirstOpen(false);
            show();
            mUpdater.updateShow(true);
            // Undoes the INVISIBLE set in CardEventBinding.initViewShow.
            viewHolder.getParent().setVisibility(View.VISIBLE);
        }
    }

    private void  show () {
        // Animates translationY from the full screen height down to 0, so the content starts just
        // off the bottom edge; on a 1920 px screen it moves from 1920 to 0.
        ObjectAnimator animDown = ObjectAnimator.ofFloat(viewHolder.getContentView(), "translationY", ScreenUtils.getScreenHeight(context), 0);
        animDown.setInterpolator(new AccelerateDecelerateInterpolator());
        animDown.setDuration(ANIM_TIME);
        animDown.start();
    }
}
