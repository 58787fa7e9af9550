/*
 * Creates the deposit screen's view holder and fills it from a layout root. build must come before
 * updateViewHolder or bindViews, because both use the holder it creates. updateViewHolder hands
 * that same holder to an outside updater so other components share it.
 */
package com.rental.pay.view.binding;

import android.view.View;
import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.pay.R;
import com.rental.pay.view.IViewHolderUpdater;
import com.rental.pay.view.holder.UserDepositViewHolder;

public class UserDepositViewBinding  {
    private UserDepositViewHolder viewHolder;

    public UserDepositViewBinding build() {
        viewHolder = new UserDepositViewHolder();

        return this;
    }

    public UserDepositViewBinding updateViewHolder(IViewHolderUpdater updater) {
        updater.updateViewHolder(viewHolder);
        return this;
    }

    public UserDepositViewBinding bindViews(View rootView) {
        viewHolder.setUserDeposit((TextView) rootView.findViewById(R.id.userDeposit));
        viewHolder.setRefundDeposit((TextView) rootView.findViewById(R.id.refundDeposit));
        viewHolder.setRefreshLayout((PullToRefreshLayout)rootView.findViewById(R.id.refreshLayout));
        viewHolder.setDepositDetail((JRecycleView) rootView.findViewById(R.id.depositDetail));

        // Refresh results are shown and pull-up on the detail list is disabled.
        // UserDepositViewImpl later reads the pull-up setting to decide whether to show the
        // no-more footer.
        viewHolder.getRefreshLayout().setShowRefreshResultEnable(true);
        viewHolder.getDepositDetail().setPullUpEnable(false);

        return this;
    }
}
