/*
 * Feeds a fragment pager from a caller-owned list, one page per entry, in list order.
 */
package com.brarolix.userinfomodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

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
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
     * asks getItem for pages again after the list is replaced.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
