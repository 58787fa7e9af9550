/*
 * Builds a card that pages through a branch's vehicles and slides on and off screen.
 * setBranchVehicleDataList sorts the list, turns each entry into a BranchVehiclePagerItem fragment
 * and hands them to the ViewPager through BranchVehiclePagerAdapter. Call setVehicleLayerView
 * before setting the data, because its value is passed to each fragment as the fragment is
 * created. show and hide animate the card's translationY between the screen height and 0, and set
 * the inherited shown flag only once the animation ends.
 */
package com.brarolix.hkr.branchmodule.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.prilanex.theme.card.BaseCard;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.card.ICardAnimationView;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.adapter.BranchVehiclePagerAdapter;
import com.brarolix.hkr.branchmodule.fragment.BranchVehiclePagerItem;
import com.brarolix.hkr.branchmodule.view.IVehicleLayerView;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BranchVehicleCard extends BaseCard implements ICardAnimationView {

    private ViewPager mViewPager;
    private FragmentManager mFm;
    private List<Fragment> mFragments;
    private IVehicleLayerView mLayerView;

    /**
     * The constructor calls findViewById on content straight after super(context), so content must
     * be non-null by then. setContentView below is where this class inflates it.
     */
    public BranchVehicleCard(Context context, FragmentManager fm) {
        super(context);
        mFm = fm;
        mViewPager = (ViewPager) content.findViewById(R.id.viewpager);
    }

    public void setVehicleLayerView(IVehicleLayerView view) {
        mLayerView = view;
    }

    @Override
    protected void setContentView() {
        content = LayoutInflater.from(context).inflate(R.layout.branch_vehicle_card, null);
    }

    @Override
    public View getContentView() {
        return content;
    }

    /**
     * The caller's list is sorted in place, so its order changes. Each call replaces the fragment
     * list and the adapter.
     */
    public void setBranchVehicleDataList(List<VehicleListViewData> list) {
        // Vehicles with the longest remaining range come first
        Collections.sort(list, new Comparator<VehicleListViewData>() {
            @Override
            public int compare(VehicleListViewData o1, VehicleListViewData o2) {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric value,
                // which aborts the sort. For "120" against "80" the method returns -1, so 120 is
                // placed first. Equal values return 0, and Collections.sort is stable, so ties
                // keep their input order.
                if (Integer.parseInt(o1.continueJourneyValue)< Integer.parseInt(o2.continueJourneyValue)) {
                    return 1;
                } else if (Integer.parseInt(o1.continueJourneyValue) > Integer.parseInt(o2.continueJourneyValue)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        mFragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleListViewData vehicleListViewData = list.get(i);
            // Each entry records the total count and its 1-based position. With 3 vehicles, the
            // entries become 1 of 3, 2 of 3 and 3 of 3.
            vehicleListViewData.setCarSize(list.size());
            vehicleListViewData.setCurrentCar(i + 1);
            BranchVehiclePagerItem fragment = new BranchVehiclePagerItem();
            fragment.putArguments(context, vehicleListViewData, mFm, mLayerView);
            mFragments.add(fragment);
        }
        BranchVehiclePagerAdapter adapter = new BranchVehiclePagerAdapter(mFm, mFragments);
        mViewPager.setAdapter(adapter);
        // Up to 3 pages on each side of the current page are kept alive.
        mViewPager.setOffscreenPageLimit(3);
        // A negative margin of 18dp, converted to pixels, makes neighbouring pages overlap.
        mViewPager.setPageMargin(-CommonUtils.dip2px(context, 18));
    }

    @Override
    public void show(final CardCallBack cardCallBack) {
        content.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(content,"translationY",
                ScreenUtils.getScreenHeight(context),0);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // shown becomes true only after the 500 ms slide finishes, and then the optional
                // callback runs.
                shown = true;
                if (cardCallBack != null) {
                    cardCallBack.doAfter();
                }
            }
        });
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    @Override
    public void hide(final CardCallBack cardCallBack) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(content,"translationY",0,
                ScreenUtils.getScreenHeight(context));
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                shown = false;
                // The card stays visible while it slides down and is set to GONE only at the end.
                content.setVisibility(View.GONE);
                if (cardCallBack != null) {
                    cardCallBack.doAfter();
                }
            }
        });
        objectAnimator.setDuration(500).start();
    }
}
