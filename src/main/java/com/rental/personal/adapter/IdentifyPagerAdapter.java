/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, one per page, in list order.
 */
package com.rental.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The steps of an identification flow, one fragment a page.
 */
public class IdentifyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public IdentifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so changing it outside changes what getCount and getItem
        // see.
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
