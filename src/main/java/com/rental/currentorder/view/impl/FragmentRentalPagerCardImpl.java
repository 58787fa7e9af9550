/*
 * Runs the bottom-sheet ViewPager of the current-order screen. initData must be called first: it
 * creates the sheet behaviour, then the pager with the rental-order fragment as page 0. tabChange
 * adds or removes a share-car page at index 1 and shows or hides a two-title indicator.
 * initFinishCallBack passes this holder's views to the rental fragment's V4CardViewHolder, along
 * with the fragment manager, loading control and main window. setBehaviorHeight keeps the help
 * layout and the status view just above the collapsed sheet.
 */
package com.rental.currentorder.view.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.fragment.FragmentShareCarCard;
import com.rental.currentorder.fragment.FragmentV4RentalOrderCard;
import com.rental.currentorder.view.IFragmentRentalPagerCard;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.holder.FragmentRentalPagerCardHolder;
import com.rental.currentorder.view.holder.V4CardViewHolder;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.view.bottomBehavior.BottomSheetUtils;
import com.rental.theme.view.bottomBehavior.ViewPagerBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class FragmentRentalPagerCardImpl implements IFragmentRentalPagerCard {

    /**
     * The adapter is given this same list object. Index 0 is always the rental fragment, and index
     * 1 holds the share-car fragment only while sharing is enabled.
     */
    private List<Fragment> mFragmentList;
    private ViewPagerAdapter mAdapter;
    private AppBaseFragment mContext;
    private FragmentRentalPagerCardHolder mHolder;
    private ViewPagerBottomSheetBehavior mBottomSheetBehavior;
    private FragmentManager fragmentManager;
    private IOverallLoadingControl loadingControl;
    private IMainWindow mainWindow;
    /**
     * Null until initViewPage runs. initFinishCallBack calls it without a null check, so initData
     * must run before that callback.
     */
    private FragmentV4RentalOrderCard mTabRentalFragment;
    /**
     * setMagicIndicator runs on every tabChange(true). This flag limits ViewPagerHelper.bind to
     * the first run, so the indicator is not bound to the pager twice.
     */
    private boolean mIndicatorBound;

    public FragmentRentalPagerCardImpl(AppBaseFragment context, FragmentRentalPagerCardHolder holder,
                                       FragmentManager fragmentManager, IOverallLoadingControl loadingControl,
                                       IMainWindow mainWindow) {
        mContext = context;
        mHolder = holder;
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;
    }

    /**
     * The behaviour must exist before the pager is built, because initViewPage passes
     * mBottomSheetBehavior to the rental fragment. In the reverse order the fragment would receive
     * null.
     */
    public void initData() {
        initBehavior();
        initViewPage();
    }

    private void initBehavior() {
        mBottomSheetBehavior = ViewPagerBottomSheetBehavior.from(mHolder.getLlBehavior());
        // A starting peek height that is used until setBehaviorHeight replaces it.
        mBottomSheetBehavior.setPeekHeight(1000);
        mBottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Dimming and arrow rotation follow the slide offset. At offset 1 the background
                // alpha is 0.35 and the arrow is turned -90 degrees; at offset 0 both are back to
                // 0.
                mHolder.getBackgroundView().setAlpha((float) (slideOffset * 0.35));
                mHolder.getIvCardBack().animate().rotation(slideOffset * -90f);
            }
        });
    }

    private void initViewPage() {
        BottomSheetUtils.setupViewPager(mHolder.getViewPager(), null);
        mFragmentList = new ArrayList<>();
        mTabRentalFragment = new FragmentV4RentalOrderCard();
        mTabRentalFragment.setIFragmentRentalPagerCard(this, mBottomSheetBehavior);
        mFragmentList.add(mTabRentalFragment);
        // Uses the host fragment's child fragment manager, so the pages are nested inside that
        // fragment.
        mAdapter = new ViewPagerAdapter(mContext.getChildFragmentManager(), mFragmentList);
        mHolder.getViewPager().setAdapter(mAdapter);
    }

    @Override
    public void tabChange(boolean isCanShareCar) {
        // With false, the indicator is hidden and the share-car page at index 1 is removed if
        // present. With true, the indicator is rebuilt and a FragmentShareCarCard is appended
        // unless one is already present.
        if (!isCanShareCar) {
            MagicIndicator indicator = mHolder.getIndicator();
            indicator.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) indicator, View.GONE);
            if (mFragmentList.size() > 1) {
                // remove(int) removes by position. For example, [rental, shareCar] becomes
                // [rental], and notifyDataSetChanged makes the pager drop the second page.
                mFragmentList.remove(1);
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        setMagicIndicator();
        // More than one page means the share-car page is already present. The indicator has still
        // been rebuilt above, but no second fragment is added.
        if (mFragmentList.size() > 1) {
            return;
        }
        FragmentShareCarCard fragment = new FragmentShareCarCard();
        mFragmentList.add(fragment);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initFinishCallBack(V4CardViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        viewHolder.setEventPromotionLayout(mHolder.getEventPromotionLayout());
        viewHolder.setClShowOutlets(mHolder.getClShowOutlets());
        viewHolder.setIvShowOutletsImg(mHolder.getIvShowOutletsImg());
        viewHolder.setIvCardBack(mHolder.getIvCardBack());
        viewHolder.setTitleView(mHolder.getTvTitleView());
        viewHolder.setVehicleHelp(mHolder.getIvVehicleHelp());
        viewHolder.setStatusWarn1(mHolder.getStatusWarn1());
        viewHolder.setWaitTimeView(mHolder.getWaitTimeView());
        viewHolder.setStatusWarn2(mHolder.getStatusWarn2());
        viewHolder.setBtnLocation(mHolder.getBtnLocation());
        viewHolder.setBtnCustomService(mHolder.getBtnCustomService());
        viewHolder.setBtnToFragrance(mHolder.getBtnToFragrance());
        viewHolder.setWaitingTakeVehicleHelpOperationGuideLayout(mHolder.getHelpGuideLayout());

        mTabRentalFragment.setParameters(fragmentManager, loadingControl, mainWindow);
    }

    @Override
    public void setBehaviorHeight(int height) {
        // The help layout and the status view get a bottom margin equal to the peek height, so
        // they sit just above the collapsed sheet. The casts require both views to be laid out in
        // a RelativeLayout.
        mBottomSheetBehavior.setPeekHeight(height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.getLayoutCardHelp().getLayoutParams();
        layoutParams.bottomMargin = height;
        mHolder.getLayoutCardHelp().setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams statusViewLayoutParams = (RelativeLayout.LayoutParams) mHolder.getLlStatusView().getLayoutParams();
        statusViewLayoutParams.bottomMargin = height;
        mHolder.getLlStatusView().setLayoutParams(statusViewLayoutParams);
    }

    public int getBehaviorStatus() {
        // 5 is the hidden state
        return mBottomSheetBehavior != null ? mBottomSheetBehavior.getState() : 5;
    }

    public void setBehaviorStatus(int behaviorStatus) {
        // Before initData has created the behaviour, the requested state is dropped.
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setState(behaviorStatus);
        }
    }

    /**
     * 开启魔术指示器
     */
    private void setMagicIndicator() {
        // Builds a new navigator each time it runs. It always has exactly two titles, whatever the
        // size of mFragmentList.
        MagicIndicator indicator = mHolder.getIndicator();
        indicator.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) indicator, View.VISIBLE);
        List<String> titleList = new ArrayList<>();
        titleList.add("用车订单");
        titleList.add("共享租车");
        CommonNavigator commonNavigator = new CommonNavigator(mContext.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_rental_titbar, null);
                TextView titleText = customLayout.findViewById(R.id.tvTitBarTitle);
                ImageView titleIcon = customLayout.findViewById(R.id.ivTitBarIcon);
                titleText.setText(titleList.get(index));
                // The icon in the title layout is shown only on the second title.
                if (index == 1) {
                    titleIcon.setVisibility(View.VISIBLE);
                } else {
                    titleIcon.setVisibility(View.GONE);
                }
                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected title gets color 4 and a background drawable. Deselecting
                        // sets color 1 and background resource 0, which removes the background.
                        titleText.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                        titleText.setBackgroundResource(R.drawable.bar_rental_order_page);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                        titleText.setBackgroundResource(0);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a title moves the pager to the page at that title's index.
                        mHolder.getViewPager().setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null supplies no indicator view, so only the title styling marks the
                // current page.
                return null;
            }
        });
        mHolder.getIndicator().setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // The divider is a ColorDrawable with no color set, so it is transparent. It acts as a
        // 20dp spacer between the two titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext.getContext(), 20);
            }
        });
        if (!mIndicatorBound) {
            ViewPagerHelper.bind(mHolder.getIndicator(), mHolder.getViewPager());
            mIndicatorBound = true;
        }
    }

    /**
     * Reads the shared fragment list directly, so its count follows every add or remove. Callers
     * must call notifyDataSetChanged after changing the list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Returns the rental fragment at page 0, or null before initData.
     */
    public FragmentV4RentalOrderCard getTabOneFragment() {
        return mTabRentalFragment;
    }
}
