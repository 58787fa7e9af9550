/*
 * Feeds a ViewPager the fragments it is given, in list order, and titles each page from a fixed
 * pair of string resources chosen by position.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brarolix.userinfo.R;

import java.util.List;

/**
 * The credit page's two tabs: privileges first, then the score history.
 */
public class CreditPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index 0 titles the first fragment and index 1 the second, so the fragment list must follow
     * the same order.
     */
    private static final int[] TITLES = {R.string.credit_tab_privilege, R.string.credit_tab_history};
    private Context context;
    private List<Fragment> fragments;

    public CreditPagerAdapter(Context context, FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list, not TITLES, sets the page count.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the two titles, such as 2 with three fragments, gets an empty title
        // instead of an index error.
        return position < TITLES.length ? context.getString(TITLES[position]) : "";
    }
}
