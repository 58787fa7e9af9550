package com.brarolix.credit.view.binding;

import android.view.View;

import com.brarolix.credit.view.ICreditScoreView;
import com.brarolix.credit.view.ICreditViewUpdater;
import com.brarolix.credit.view.IViewHolderUpdater;
import com.brarolix.credit.view.activity.CreditScoreActivity;
import com.brarolix.credit.view.holder.CreditScoreViewHolder;
import com.brarolix.credit.view.impl.CreditScoreViewImpl;

public class CreditScoreViewBinding {

    private CreditScoreViewHolder mViewHolder;
    private ICreditScoreView view;

    /**
     * Must be called first: the two update methods hand out fields that are null until build runs.
     */
    public CreditScoreViewBinding build(CreditScoreActivity activity, View content) {
        mViewHolder = new CreditScoreViewHolder(content);
        view = new CreditScoreViewImpl(activity);

        return this;
    }

    /**
     * Returns this so the activity can chain build, the holder update and the view update in one
     * expression.
     */
    public CreditScoreViewBinding updateViewHolder(IViewHolderUpdater updater) {
        updater.updateViewHolder(mViewHolder);

        return this;
    }

    public CreditScoreViewBinding updateCreditView(ICreditViewUpdater viewUpdater) {
        viewUpdater.updateView(view);

        return this;
    }
}
