/*
 * Looks up the views of the branch vehicle list card inside a given content view. The constructor
 * only stores the content view and the context. build fills the view fields with findViewById and
 * returns the same instance, so it can be chained right after construction. Every view getter
 * returns null until build has run, and calling build again repeats the lookups.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.branch.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 网点车辆列表卡片: the views of branch_vehicle_list, looked up once by build().
 */
public class BranchVehicleListCardHolder {

    /**
     * The root that build searches; every lookup is within this view's subtree.
     */
    private View content;
    private Context context;
    private View background;
    private View branchVehicleListBehavior;
    private FrameLayout layoutCardHandle;
    private View layoutCardHelp;
    private MagicIndicator branchVehicleListIndicator;
    private ViewPager branchVehicleListVP;
    private LinearLayout availableCouponsLayout;
    private TextView tvAvailableCoupons;
    private ImageView ivCardBack;
    private ImageView ivCardHidden;
    private ImageView ivCardLocation;
    private ImageView ivCardCustomService;
    private LinearLayout eventPromotionLayout;

    /**
     * Stores the arguments only; no view is looked up until build is called.
     */
    public BranchVehicleListCardHolder(View content, Context context) {
        this.content = content;
        this.context = context;
    }

    /**
     * Each assignment takes findViewById's generic result, so a view of the wrong type throws
     * ClassCastException on that line, and an id missing from content leaves the field null.
     */
    public BranchVehicleListCardHolder build() {
        background = content.findViewById(R.id.branchVehicleListBackground);
        branchVehicleListBehavior = content.findViewById(R.id.branchVehicleListBehavior);
        layoutCardHandle = content.findViewById(R.id.layoutCardHandle);
        layoutCardHelp = content.findViewById(R.id.layoutCardHelp);
        branchVehicleListIndicator = content.findViewById(R.id.branchVehicleListIndicator);
        // build only finds the indicator and the pager, and nothing here connects them.
        branchVehicleListVP = content.findViewById(R.id.branchVehicleListVP);
        availableCouponsLayout = content.findViewById(R.id.availableCouponsLayout);
        tvAvailableCoupons = content.findViewById(R.id.tvAvailableCoupons);
        ivCardBack = content.findViewById(R.id.ivCardBack);
        ivCardHidden = content.findViewById(R.id.ivCardHidden);
        ivCardLocation = content.findViewById(R.id.ivCardLocation);
        ivCardCustomService = content.findViewById(R.id.ivCardCustomService);
        eventPromotionLayout = content.findViewById(R.id.eventPromotionLayout);
        return this;
    }

    /**
     * The getters return what the last build found and never look up again.
     */
    public View getBackground() {
        return background;
    }

    public View getBranchVehicleListBehavior() {
        return branchVehicleListBehavior;
    }

    public FrameLayout getLayoutCardHandle() {
        return layoutCardHandle;
    }

    public View getLayoutCardHelp() {
        return layoutCardHelp;
    }

    public MagicIndicator getBranchVehicleListIndicator() {
        return branchVehicleListIndicator;
    }

    public ViewPager getBranchVehicleListVP() {
        return branchVehicleListVP;
    }

    public LinearLayout getAvailableCouponsLayout() {
        return availableCouponsLayout;
    }

    public TextView getTvAvailableCoupons() {
        return tvAvailableCoupons;
    }

    public ImageView getIvCardBack() {
        return ivCardBack;
    }

    public ImageView getIvCardHidden() {
        return ivCardHidden;
    }

    public ImageView getIvCardLocation() {
        return ivCardLocation;
    }

    public ImageView getIvCardCustomService() {
        return ivCardCustomService;
    }

    public LinearLayout getEventPromotionLayout() {
        return eventPromotionLayout;
    }
}
