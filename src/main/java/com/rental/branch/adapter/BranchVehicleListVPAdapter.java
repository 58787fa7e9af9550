/*
 * Supplies a ViewPager with the caller's list of fragments, one page per list index, and gives
 * each page an id from its fragment's hash code so pages can be rebuilt after the list changes.
 */
package com.rental.branch.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BranchVehicleListVPAdapter extends FragmentPagerAdapter {
    /**
     * Stored as given, not copied, so the caller's later edits to the list show up after
     * notifyDataSetChanged.
     */
    private List<Fragment> mList;
    public BranchVehicleListVPAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {

        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * FragmentPagerAdapter tags and finds saved fragments by this id, so two fragments with equal
     * hash codes would collide.
     */
    @Override
    public long getItemId(int position) {
        //注意,这里要返回该条目的唯一的id
        return mList.get(position).hashCode();
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
