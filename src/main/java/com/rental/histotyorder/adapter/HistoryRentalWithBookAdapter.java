package com.rental.histotyorder.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the rental tab: the instant rental list and the booked rental list. The titles are
 * drawn by the fragment's own navigator.
 */
public class HistoryRentalWithBookAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public HistoryRentalWithBookAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
