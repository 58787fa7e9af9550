/*
 * Fills the holder with two recycler views and three linear layouts found by id under the given
 * root view, once binding is called.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarDetailHolder;

public class ChooseToCompareCarDetailBinding {
    private View mView;
    private ChooseToCompareCarDetailHolder mHolder;

    /**
     * Takes the view first and the holder second, the reverse of the compare-car binding.
     */
    public ChooseToCompareCarDetailBinding(View mView, ChooseToCompareCarDetailHolder mHolder) {
        this.mView = mView;
        this.mHolder = mHolder;
    }

    public void binding() {
        mHolder.setRecyclerViewTop((RecyclerView) mView.findViewById(R.id.recyclerViewTop));
        mHolder.setRecyclerViewBottom((RecyclerView) mView.findViewById(R.id.recyclerViewBottom));
        mHolder.setLlLeft((LinearLayout) mView.findViewById(R.id.llLeft));
        mHolder.setLlMiddle((LinearLayout) mView.findViewById(R.id.llMiddle));
        mHolder.setLlRight((LinearLayout) mView.findViewById(R.id.llRight));
    }

}
