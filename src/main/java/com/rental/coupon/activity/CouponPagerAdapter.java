/*
 * Serves the given fragments as pages and names each page from a fixed table of three title
 * strings, by position.
 */
package com.rental.coupon.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rental.coupon.R;

import java.util.List;

/**
 * The coupon center's three tabs, in the order unused, expired, used.
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.coupon_tab_unused, R.string.coupon_tab_expired, R.string.coupon_tab_used};
    private Context context;
    private List<Fragment> fragmentList;

    public CouponPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, not from the title table.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the table get an empty title instead of an index error; position 3 yields
        // "".
        return position < TITLES.length ? context.getString(TITLES[position]) : "";
    }
}
