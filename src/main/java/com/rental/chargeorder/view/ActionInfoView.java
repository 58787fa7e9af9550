/*
 * Fills the order card's action list and charge detail list from the view model and sizes both
 * lists to their content. It shows either the command button or the wait-time views. On the first
 * open after an order click, it stores a preference flag and opens the scroll layout if needed. It
 * then slides the content in from below the screen and asks the callbacks to show help and update
 * the card.
 */
package com.rental.chargeorder.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.R;
import com.rental.chargeorder.adapter.ActionListOrderAdapter;
import com.rental.chargeorder.adapter.ChargeDetailAdapter;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;
import com.rental.theme.utils.ListViewUtil;

public class ActionInfoView extends OrderInfoView {
    /**
     * Both adapters are taken from the var holder once, at construction.
     */
    private ActionListOrderAdapter adapter;
    private ChargeDetailAdapter chargeAdapter;
    private Context mContext;
    private static final int ANIM_TIME=500;

    public ActionInfoView(ChargeCardViewHolder viewHolder, FragmentActivity activity, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, activity, varHolder, viewModel);
        this.adapter = varHolder.getRentalActionListAdapter();
        this.chargeAdapter = varHolder.getChargeListAdapter();
        this.mContext = activity;
    }

    public void update(ICardShowUpdater updater, IHelpShower helpShower) {
        viewHolder.getListAction().setFocusableInTouchMode(false);
        viewHolder.getListAction().setFocusable(false);
        viewHolder.getListAction().setAdapter(adapter);
        int index = 0;
        // Names are given by position: the i-th action gets the i-th array string. The array
        // therefore needs at least as many entries as the list, or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] actionName = mContext.getResources().getStringArray(R.array.action_list_name);
        for (ActionListBean actionListBean : viewModel.chargeActionList()) {
            actionListBean.setActionName(actionName[index]);
            ++index;
        }
        // The list is fetched a second time for the adapter. The names set above appear only if
        // this call returns the same bean objects.
        adapter.setData(viewModel.chargeActionList());
        ListViewUtil util = new ListViewUtil();
        // Fixes the list height from its children, so it must run after setData.
        util.setListViewHeightBasedOnChildren(viewHolder.getListAction());
        // With no detail rows the whole detail block is hidden. The separator line is hidden in
        // both branches.
        if (viewModel.chargeDetailList().isEmpty()) {
            LinearLayout chargeDetailParent = viewHolder.getChargeDetailParent();
            chargeDetailParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chargeDetailParent, View.GONE);
            View lineTest = viewHolder.getLineTest();
            lineTest.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineTest, View.GONE);
        } else {
            LinearLayout chargeDetailParent = viewHolder.getChargeDetailParent();
            chargeDetailParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(chargeDetailParent, View.VISIBLE);
            viewHolder.getChargeDetailList().setFocusableInTouchMode(false);
            viewHolder.getChargeDetailList().setFocusable(false);
            viewHolder.getChargeDetailList().setAdapter(chargeAdapter);
            chargeAdapter.setData(viewModel.chargeDetailList());
            ListViewUtil lt = new ListViewUtil();
            lt.setListViewHeightBasedOnChildren(viewHolder.getChargeDetailList());
            View lineTest = viewHolder.getLineTest();
            lineTest.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineTest, View.GONE);
        }
        // Runs only while both flags hold. firstOpen is cleared inside, so the entry animation and
        // help run once, until ChargeCardFacade.hideCard sets the flag back to true.
        if (varHolder.isFirstOpen() && varHolder.isOrderClick()) {
            // ChargeCardFacade.hideCard stores false under this key again.
            SharePreferencesUtil.put(context, "have_order_card", true);
            varHolder.setFirstOpen(false);
            viewHolder.getScrollLayout().setExitOffset(0);
            if (!varHolder.isPageOpen()) {
                viewHolder.getScrollLayout().setToOpen();
            }
            varHolder.setFirstOpen(false);
            show();
            helpShower.showHelpCenter();
            updater.updateShow(true);
            FrameLayout parent = viewHolder.getParent();
            parent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(parent, View.VISIBLE);
        }
        // Exactly one set is visible: either the command button, or the wait time text with its
        // parent row.
        if (viewModel.isCommandButtonShow()) {
            Button btControlOrder = viewHolder.getBtControlOrder();
            btControlOrder.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btControlOrder, View.VISIBLE);
            TextView tvWaitTime = viewHolder.getTvWaitTime();
            tvWaitTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvWaitTime, View.GONE);
            LinearLayout lnWiatTimeParent = viewHolder.getLnWiatTimeParent();
            lnWiatTimeParent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lnWiatTimeParent, View.GONE);
        } else {
            Button btControlOrder = viewHolder.getBtControlOrder();
            btControlOrder.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btControlOrder, View.GONE);
            TextView tvWaitTime = viewHolder.getTvWaitTime();
            tvWaitTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvWaitTime, View.VISIBLE);
            LinearLayout lnWiatTimeParent = viewHolder.getLnWiatTimeParent();
            lnWiatTimeParent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(lnWiatTimeParent, View.VISIBLE);
        }
    }

    /**
     * Slides the content from one screen height below up to its resting place over ANIM_TIME ms,
     * with an ease-in-out curve.
     */
    private void show() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.getContent(), "translationY",
             new float[]{   ScreenUtils.getScreenHeight(context), 0});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(ANIM_TIME);
        animator.start();

    }
}
