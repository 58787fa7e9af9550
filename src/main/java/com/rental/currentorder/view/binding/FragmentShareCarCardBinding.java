/*
 * Copies the child views of an inflated share-car card layout into a FragmentShareCarCardHolder:
 * the constructor keeps the root view and holder, and binding looks up each id under that root and
 * stores the cast view through the matching setter.
 */
package com.rental.currentorder.view.binding;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.R;
import com.rental.currentorder.view.holder.FragmentShareCarCardHolder;

public class FragmentShareCarCardBinding {
    private FragmentShareCarCardHolder holder;
    private View view;

    public FragmentShareCarCardBinding(View view, FragmentShareCarCardHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    /**
     * Call after the layout is inflated and before the holder's views are read; a missing id
     * leaves null in the holder and a mismatched type throws ClassCastException at the cast.
     */
    public void binding() {
        holder.setTvTopLabel((TextView) view.findViewById(R.id.tvTopLabel));
        holder.setTvStatusLabel((TextView) view.findViewById(R.id.tvStatusLabel));
        holder.setIvStatusIcon((ImageView) view.findViewById(R.id.ivStatusIcon));
        holder.setLlShareCarSetting((LinearLayout) view.findViewById(R.id.llShareCarSetting));
        holder.setClRadarLayout((ConstraintLayout) view.findViewById(R.id.clRadarLayout));
        holder.setClWayLayout((ConstraintLayout) view.findViewById(R.id.clWayLayout));
        holder.setTvWayNum((TextView) view.findViewById(R.id.tvWayNum));
        holder.setTvRadarNum((TextView) view.findViewById(R.id.tvRadarNum));
        // Each setter is called exactly once per call, so calling binding again overwrites every
        // stored view with a fresh lookup from the same root.
        holder.setClPassengersInfo((ConstraintLayout) view.findViewById(R.id.clPassengersInfo));
        holder.setTvPhone((TextView) view.findViewById(R.id.tvPhone));
        holder.setTvCallPhone((TextView) view.findViewById(R.id.tvCallPhone));
        holder.setTvNavigation((TextView) view.findViewById(R.id.tvNavigation));
        holder.setLlMatchSuccessLayout((LinearLayout) view.findViewById(R.id.llMatchSuccessLayout));
        holder.setTvCancel((TextView) view.findViewById(R.id.tvCancel));
        holder.setTvOnBoard((TextView) view.findViewById(R.id.tvOnBoard));
        holder.setTvReach((TextView) view.findViewById(R.id.tvReach));
        holder.setTvStartAddress((TextView) view.findViewById(R.id.tvStartAddress));
        holder.setLlCenterAddress((LinearLayout) view.findViewById(R.id.llCenterAddress));
        holder.setTvEndAddress((TextView) view.findViewById(R.id.tvEndAddress));
        holder.setTvAddAddress((TextView) view.findViewById(R.id.tvAddAddress));
    }
}
