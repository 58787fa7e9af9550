/*
 * Hosts two order lists as swipeable pages under a tab strip: the immediate-rental list at index 0
 * and the booked-rental list at index 1. onCreateView inflates the layout and finds the
 * MagicIndicator and ViewPager. onActivityCreated then calls initView, which needs the host to be
 * a HistoryOrderListActivity. initView builds the titles and fragments in matching order, gives
 * the fragments to the pager through an adapter on the child fragment manager, and binds the
 * indicator to the pager, so swipes and tab taps stay in step.
 */
package com.rental.histotyorder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.adapter.HistoryRentalWithBookAdapter;
import com.rental.theme.fragment.BaseFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class HistoryRentalWithBookOrderListFragment extends BaseFragment {
    private View mView;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> mTitleDataList;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private HistoryOrderListActivity activity;
    private HistoryRentalWithBookAdapter historyRentalWithBookAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; the fragment framework adds the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_history_rental_with_book_order_list, container, false);
        mIndicator = (MagicIndicator) mView.findViewById(R.id.miHistoryRentalBookOrderList);
        mViewPager = (ViewPager) mView.findViewById(R.id.vpHistoryRentalBookOrderList);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // The cast throws ClassCastException if this fragment is placed in any other activity.
        activity = (HistoryOrderListActivity) getActivity();
        mTitleDataList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Titles and fragments are added in the same order, so index i of mTitleDataList labels
        // index i of mFragmentList; reorder both together.
        mTitleDataList.add("立即用车");
        mTitleDataList.add("预约用车");
        HistoryRentalOrderListFragment historyRentalOrderListFragment = new HistoryRentalOrderListFragment();
        HistoryBookRentalOrderListFragment historyBookRentalOrderListFragment = new HistoryBookRentalOrderListFragment();
        mFragmentList.add(historyRentalOrderListFragment);
        mFragmentList.add(historyBookRentalOrderListFragment);
        // The child fragment manager ties the two list fragments to this fragment rather than to
        // the activity.
        historyRentalWithBookAdapter = new HistoryRentalWithBookAdapter(getChildFragmentManager(), activity, mFragmentList);
        mViewPager.setAdapter(historyRentalWithBookAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of an exception.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitleDataList.get(index));
                // Unselected text uses hkr_color_1; the part of the title covered by the indicator
                // is clipped and drawn white.
                clipPagerTitleView.setTextColor(context.getResources().getColor(R.color.hkr_color_1));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is passed to VdsAgent first, then the pager moves to the
                        // tapped index, and the bound indicator follows.
                        VdsAgent.onClick(this, v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Both sizes are converted from dp to pixels. With 32 dp and 1 dp the line is 30
                // dp high with a 15 dp radius, so it forms a pill one border width inside the
                // strip. At density 2 that is 64, 2, 60 and 30 px.
                float navigatorHeight = UIUtil.dip2px(context, 32);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                // The offset is passed as 15 without dip2px, so unlike the sizes above it does not
                // scale with density.
                indicator.setYOffset(15);
                indicator.setColors(context.getResources().getColor(R.color.hkr_color_56));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the indicator, so its line
        // tracks swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
