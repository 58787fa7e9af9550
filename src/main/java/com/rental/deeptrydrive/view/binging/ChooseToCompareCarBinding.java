/*
 * Looks up the compare-car screen's views by id in the given root view and hands each one to the
 * holder through its setter. The constructor only stores the two references, and nothing is looked
 * up until binding is called.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarHolder;

public class ChooseToCompareCarBinding {

    private View mView;
    private ChooseToCompareCarHolder mHolder;

    public ChooseToCompareCarBinding(ChooseToCompareCarHolder holder, View mView) {
        this.mHolder = holder;
        this.mView = mView;
    }

    /**
     * findViewById returns null for an id not in this layout, and a cast throws ClassCastException
     * if the id names a different widget type.
     */
    public void binding() {
        mHolder.setTvTopTips((TextView) mView.findViewById(R.id.tvTopTips));
        mHolder.setRecyclerViewChooseCarEd((RecyclerView) mView.findViewById(R.id.recyclerViewChooseCarEd));
        mHolder.setRecyclerViewChooseCarIng((RecyclerView) mView.findViewById(R.id.recyclerViewChooseCarIng));
        mHolder.setTvNoMoreData((TextView) mView.findViewById(R.id.tvNoMoreData));
        mHolder.setLlNoContent((LinearLayout) mView.findViewById(R.id.llNoContent));
        mHolder.setTvBottomTips((TextView) mView.findViewById(R.id.tvBottomTips));
        mHolder.setTvChooseCarNum((TextView) mView.findViewById(R.id.tvChooseCarNum));
        mHolder.setTvStartPK((TextView) mView.findViewById(R.id.tvStartPK));
    }
}
