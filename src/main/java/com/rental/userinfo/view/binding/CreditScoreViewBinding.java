/*
 * Builds the credit screen's view holder and ICreditScoreView from an activity and its inflated
 * content, then hands each to whichever updater asks for it. The calls chain: build must come
 * first, or the update methods pass null. Each update method returns this so the next call can
 * follow.
 */
package com.rental.userinfo.view.binding;

import android.view.View;

import com.rental.userinfo.view.ICreditScoreView;
import com.rental.userinfo.view.ICreditViewUpdater;
import com.rental.userinfo.view.IViewHolderUpdater;
import com.rental.userinfo.activity.CreditScoreActivity;
import com.rental.userinfo.view.holder.CreditScoreViewHolder;
import com.rental.userinfo.view.impl.CreditScoreViewImpl;

public class CreditScoreViewBinding {

    private CreditScoreViewHolder mViewHolder;
    private ICreditScoreView view;

    public CreditScoreViewBinding build(CreditScoreActivity activity, View content) {
        mViewHolder = new CreditScoreViewHolder(content);
        view = new CreditScoreViewImpl(activity);

        return this;
    }

    public CreditScoreViewBinding updateViewHolder(IViewHolderUpdater updater) {
        updater.updateViewHolder(mViewHolder);

        return this;
    }

    public CreditScoreViewBinding updateCreditView(ICreditViewUpdater viewUpdater) {
        viewUpdater.updateView(view);

        return this;
    }
}
