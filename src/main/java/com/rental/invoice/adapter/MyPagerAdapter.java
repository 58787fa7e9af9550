/*
 * Supplies a ViewPager with a fixed list of fragments: position n returns the n-th list element,
 * and the page count is the list size.
 */
package com.rental.invoice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the invoice create screen, one fragment each.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so changing the list later changes what getCount reports.
     */
    private List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
