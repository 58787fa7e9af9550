/*
 * Looks up the eight row frames of an inflated more-screen view by their ids and stores each in
 * the given MoreViewHolder; binding does all of it in one call, so the holder has its rows only
 * after binding has run.
 */
package com.rental.popularize.view.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.rental.popularize.R;
import com.rental.popularize.view.holder.MoreViewHolder;

/**
 * Finds the rows of more_layout and hands them to the holder.
 */
public class MoreBindingViews {

    private final MoreViewHolder holder;
    private final View view;

    public MoreBindingViews(MoreViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    /**
     * Each lookup is cast to FrameLayout, so a row whose root is another view type throws
     * ClassCastException, and an id absent from view passes null on to the holder.
     */
    public void binding() {
        holder.setChangeCity((FrameLayout) view.findViewById(R.id.more_change_city));
        holder.setPeccancyList((FrameLayout) view.findViewById(R.id.more_peccancy));
        holder.setSelfPayment((FrameLayout) view.findViewById(R.id.more_self_payment));
        holder.setFeedback((FrameLayout) view.findViewById(R.id.more_feedback));
        holder.setCheckUpdate((FrameLayout) view.findViewById(R.id.more_check_update));
        holder.setProtocol((FrameLayout) view.findViewById(R.id.more_protocol));
        holder.setAboutUs((FrameLayout) view.findViewById(R.id.more_about_us));
        holder.setLicenseInformation((FrameLayout) view.findViewById(R.id.more_license));
    }
}
