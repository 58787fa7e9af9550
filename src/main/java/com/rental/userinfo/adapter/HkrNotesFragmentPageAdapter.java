/*
 * Feeds a ViewPager fragments taken by index from the caller's list, and the page count is the
 * list size.
 */
package com.rental.userinfo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 列表的 ViewPager 适配器
 */
public class HkrNotesFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> tabMonth;

    public HkrNotesFragmentPageAdapter(FragmentManager fm, List<Fragment> tabMonth) {
        super(fm);
        this.tabMonth = tabMonth;
    }


    @Override
    public Fragment getItem(int position) {
        return tabMonth.get(position);
    }

    @Override
    public int getCount() {
        return tabMonth.size();
    }

    /**
     * POSITION_NONE tells the ViewPager that no page keeps its place, so notifyDataSetChanged
     * rebuilds every page.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
