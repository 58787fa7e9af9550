/*
 * Sets up the booking-order detail screen. build inflates the booking-detail layout into the
 * activity's container frame and keeps the activity. holder stores a view holder supplied by the
 * caller, and init fills that holder with the layout's widgets. Calls must go build, holder, init.
 * init searches the activity and writes to the holder, and its widgets exist only after build has
 * inflated them.
 */
package com.rental.histotyorder.view.binding;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderBookActivity;
import com.rental.histotyorder.view.holder.MyOrderBookViewNewHolder;
import com.rental.theme.component.DampingScrollview;

public class MyOrderBookViewBinding{

    private MyOrderBookViewNewHolder mHolder;

    private MyOrderBookActivity mActivity;

    public MyOrderBookViewBinding build(MyOrderBookActivity activity) {
        this.mActivity = activity;

        // With a non-null root, View.inflate attaches the new layout to the container. Calling
        // build twice would add a second copy, and later lookups would return only one of the
        // duplicate widgets.
        View.inflate(mActivity, R.layout.activity_book_detail, (FrameLayout) mActivity.findViewById(R.id.container)) ;
        return this ;
    }

    /**
     * The caller supplies the holder, so it can read the widgets init writes into it.
     */
    public MyOrderBookViewBinding holder(MyOrderBookViewNewHolder holder) {
        mHolder = holder;
        return this;
    }

    public void init() {
        // Lookups search the whole activity rather than the inflated layout alone, so an id also
        // used elsewhere in the activity could resolve to that other view. An id missing from the
        // layout leaves null in the holder.
        mHolder.setScrollview((DampingScrollview) mActivity.findViewById(R.id.scrollview));

        mHolder.setTvCarName((TextView) mActivity.findViewById(R.id.tvCarName));
        mHolder.setTvCarDesc((TextView) mActivity.findViewById(R.id.tvCarDesc));
        mHolder.setIvCarImage((ImageView) mActivity.findViewById(R.id.ivCarImage));

        mHolder.setTvPositionStart((TextView) mActivity.findViewById(R.id.tvPositionStart));
        mHolder.setTvPositionEnd((TextView) mActivity.findViewById(R.id.tvPositionEnd));

        mHolder.setTvTakeTime((TextView) mActivity.findViewById(R.id.tvTakeTime));
        mHolder.setTvAlsoTime((TextView) mActivity.findViewById(R.id.tvAlsoTime));

        mHolder.setTvSwitchTimeExpected((TextView) mActivity.findViewById(R.id.tvSwitchTimeExpected));
        mHolder.setTvSwitchTimeActual((TextView) mActivity.findViewById(R.id.tvSwitchTimeActual));

        mHolder.setTvPackageTitle((TextView) mActivity.findViewById(R.id.tvPackageTitle));
        mHolder.setTvPackageDescription((TextView) mActivity.findViewById(R.id.tvPackageDescription));
        mHolder.setTvPackageDeserted((TextView) mActivity.findViewById(R.id.tvPackageDeserted));
        mHolder.setTvPackageTitle2((TextView) mActivity.findViewById(R.id.tvPackageTitle2));

        mHolder.setLlPackageLayout((LinearLayout) mActivity.findViewById(R.id.llPackageLayout));

        mHolder.setLlPayLayout((LinearLayout) mActivity.findViewById(R.id.llPayLayout));
        mHolder.setTvPayMoney((TextView) mActivity.findViewById(R.id.tvPayMoney));

        mHolder.setLlRecordLayout((LinearLayout) mActivity.findViewById(R.id.llRecordLayout));

        mHolder.setLlPosition((LinearLayout) mActivity.findViewById(R.id.llPosition));

        // The time section is a ConstraintLayout, unlike the LinearLayout sections around it, so
        // the cast must match that widget type.
        mHolder.setClTimeLayout((ConstraintLayout) mActivity.findViewById(R.id.clTimeLayout));

        mHolder.setLlPushFeeOutLayout((LinearLayout) mActivity.findViewById(R.id.llPushFeeOutLayout));
        mHolder.setLlPushFeeLayout((LinearLayout) mActivity.findViewById(R.id.llPushFeeLayout));
    }
}
