/*
 * Pages over a caller-supplied list of month fragments, returning each one by index and taking the
 * count from the list's current size.
 */
package com.brarolix.hkrnotes.adapter;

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
    public Fragment getItem(int index) {
        return tabMonth.get(index);
    }

    @Override
    public int getCount() {

        return tabMonth.size();
    }

    /*
    * 在notifyDatachange的时候不会进行刷新，return  POSITION_NONE，可以改正该Bug
    * */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after a data change the pager
        // re-instantiates all pages instead of keeping their old views.
        return POSITION_NONE;
    }
}
