/*
 * Copies the child views of an already inflated pager card layout into a
 * FragmentRentalPagerCardHolder. The constructor takes the root view and the holder; building then
 * looks up each id under that root and passes the cast result to the matching holder setter.
 */
package com.rental.currentorder.view.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.R;
import com.rental.currentorder.view.holder.FragmentRentalPagerCardHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentRentalPagerCardBinding {
    private FragmentRentalPagerCardHolder holder;
    private View view;

    public FragmentRentalPagerCardBinding(View view, FragmentRentalPagerCardHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    /**
     * Run once per inflated view before the holder's views are used; the lookup is scoped to this
     * root, so ids in other layouts are not found. A wrong element type for an id throws
     * ClassCastException at the cast, and a missing id stores null.
     */
    public void building() {
        holder.setBackgroundView(view.findViewById(R.id.backgroundView));
        holder.setIndicator((MagicIndicator) view.findViewById(R.id.indicator));
        holder.setViewPager((ViewPager) view.findViewById(R.id.viewPager));
        holder.setLlBehavior((LinearLayout) view.findViewById(R.id.llBehavior));
        holder.setEventPromotionLayout((LinearLayout) view.findViewById(R.id.eventPromotionLayout));
        holder.setClShowOutlets((ConstraintLayout) view.findViewById(R.id.clShowOutlets));
        holder.setIvShowOutletsImg((ImageView) view.findViewById(R.id.ivShowOutletsImg));
        holder.setIvCardBack((ImageView) view.findViewById(R.id.ivCardBack));
        holder.setTvTitleView((TextView) view.findViewById(R.id.tvTitleView));
        holder.setIvVehicleHelp((ImageView) view.findViewById(R.id.ivVehicleHelp));
        // The help, location, custom service and fragrance controls use snake_case ids while most
        // others use camelCase, so check the layout's exact spelling when adding one.
        holder.setLayoutCardHelp((FrameLayout) view.findViewById(R.id.layout_card_help));
        holder.setBtnLocation((ImageView) view.findViewById(R.id.iv_card_location));
        holder.setBtnCustomService((ImageView) view.findViewById(R.id.iv_card_custom_service));
        holder.setBtnToFragrance((ImageView) view.findViewById(R.id.iv_card_fragrance));
        holder.setLlStatusView((LinearLayout) view.findViewById(R.id.llStatusView));
        holder.setStatusWarn1((TextView) view.findViewById(R.id.tv_card_warn1));
        holder.setStatusWarn2((TextView) view.findViewById(R.id.tv_card_warn2));
        holder.setWaitTimeView((TextView) view.findViewById(R.id.tv_card_wait_time));
        holder.setHelpGuideLayout((FrameLayout) view.findViewById(R.id.helpGuideLayout));
    }
}
