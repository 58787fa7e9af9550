/*
 * Feeds a ViewPager the fragments from a list the caller supplies, with tab titles from a string
 * resource array matched by position.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brarolix.hkr.R;

import java.util.List;

/**
 * The fragment list is held by reference, so getCount follows changes made to the caller's list.
 */
public class ShareCarPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private List<Fragment> mFragments;

    public ShareCarPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        titles = context.getResources().getStringArray(R.array.share_car_tab_title);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles past the end of the array become empty, so with three titles and four fragments,
        // position 3 has no title.
        if (position > titles.length - 1)
            return "";
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }
}
