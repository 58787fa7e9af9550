/*
 * Looks up the evaluation item's views by id in the given root view and passes each one to the
 * holder's setter. They cover the avatar image, phone and time texts, rating bar, car name and
 * price, result layouts, car recycler view and image-count views. The constructor takes the view
 * before the holder and only stores them.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.holder.DeepTryDriveEvaluationViewHolder;
import com.rental.theme.view.RatingBar;

public class DeepTryDriveEvaluationViewBinding {

    private View mView;
    private DeepTryDriveEvaluationViewHolder mHolder;

    public DeepTryDriveEvaluationViewBinding(View view, DeepTryDriveEvaluationViewHolder holder) {
        this.mView = view;
        this.mHolder = holder;
    }

    /**
     * Nothing is cached, so calling binding again repeats every findViewById and overwrites the
     * holder's references with whatever the lookups return.
     */
    public void binding() {
        mHolder.setIvEvaluationIcon((ImageView) mView.findViewById(R.id.ivEvaluationIcon));
        mHolder.setTvEvaluationPhone((TextView) mView.findViewById(R.id.tvEvaluationPhone));
        mHolder.setTvEvaluationTime((TextView) mView.findViewById(R.id.tvEvaluationTime));
        mHolder.setBarEvaluation((RatingBar) mView.findViewById(R.id.barEvaluation));
        mHolder.setTvEvaluationCarName((TextView) mView.findViewById(R.id.tvEvaluationCarName));
        mHolder.setTvEvaluationCarPrice((TextView) mView.findViewById(R.id.tvEvaluationCarPrice));
        mHolder.setLlTopResult((LinearLayout) mView.findViewById(R.id.llTopResult));
        mHolder.setLlBottomResult((LinearLayout) mView.findViewById(R.id.llBottomResult));
        mHolder.setRecyclerViewCar((RecyclerView) mView.findViewById(R.id.recyclerViewCar));
        mHolder.setLlImageNumber((LinearLayout) mView.findViewById(R.id.llImageNumber));
        mHolder.setTvNum((TextView) mView.findViewById(R.id.tvNum));
        mHolder.setLlEvaluationLayout((LinearLayout) mView.findViewById(R.id.llEvaluationLayout));

    }

}
