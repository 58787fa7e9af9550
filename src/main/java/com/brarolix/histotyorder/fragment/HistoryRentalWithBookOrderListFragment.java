/*
 * Hosts two tabs, immediate rental orders and reservation orders, in a ViewPager with a
 * MagicIndicator tab bar. onCreateView inflates the layout and finds both widgets.
 * onActivityCreated then builds the page fragments, the pager adapter and the navigator once the
 * host activity exists. The title list and the fragment list share indexes, so tab 0 shows
 * HistoryRentalOrderListFragment and tab 1 shows HistoryBookRentalOrderListFragment.
 * ViewPagerHelper keeps the indicator in step with paging, and tapping a title switches the page.
 */
package com.brarolix.histotyorder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.fragment.BaseFragment;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryOrderListActivity;
import com.brarolix.histotyorder.adapter.HistoryRentalWithBookAdapter;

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

/**
 * 我的订单-用车记录：立即用车+预约用车
 *
 */

public class HistoryRentalWithBookOrderListFragment extends BaseFragment {
    /**
     * The fragment list and the title list must keep the same length and order, because pager
     * position i pairs with title i.
     */
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> mTitleDataList;
    private HistoryRentalWithBookAdapter historyRentalWithBookAdapter;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    private View mView;
    private HistoryOrderListActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_history_rental_with_book_order_list, container, false);
        mIndicator = (MagicIndicator) mView.findViewById(R.id.miHistoryRentalBookOrderList);
        mViewPager = (ViewPager) mView.findViewById(R.id.vpHistoryRentalBookOrderList);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here, not in onCreateView, because it casts getActivity() and builds the adapter
        // with the host activity.
        initView();
    }

    private void initView() {
        // Throws ClassCastException if this fragment is hosted by any other activity.
        activity = (HistoryOrderListActivity) getActivity();
        mTitleDataList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitleDataList.add("立即用车");
        mTitleDataList.add("预约用车");

        mFragmentList.add(new HistoryRentalOrderListFragment());
        mFragmentList.add(new HistoryBookRentalOrderListFragment());
        // Uses the child fragment manager, since the pages are nested inside this fragment rather
        // than in the activity.
        historyRentalWithBookAdapter = new HistoryRentalWithBookAdapter(getChildFragmentManager(), activity, mFragmentList);
        mViewPager.setAdapter(historyRentalWithBookAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the titles are missing; here the list is filled before the
                // navigator is set, which gives 2 tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitleDataList.get(index));
                clipPagerTitleView.setTextColor(context.getResources().getColor(R.color.hkr_color_1));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO SDK before the page switch.
                        VdsAgent.onClick(this, v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The width is 32 dp minus twice 1 dp, in pixels; at density 2 that is 64 - 2 * 2
                // = 60 px, so the round radius becomes 30 px, a half-circle at each end.
                float width = UIUtil.dip2px(context, 32) - UIUtil.dip2px(context, 1) * 2;
                //指示器的高度
                indicator.setLineHeight(width);
                //圆角
                indicator.setRoundRadius(width / 2);
                // The offset is passed as a plain number without dip2px conversion, unlike the
                // height.
                indicator.setYOffset(15);

                indicator.setColors(context.getResources().getColor(R.color.hkr_color_56));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding links pager scrolling and selection to the indicator, so the highlight follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
