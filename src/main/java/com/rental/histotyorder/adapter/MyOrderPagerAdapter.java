/*
 * Supplies the order screen's ViewPager with a fixed list of fragments and their tab titles. The
 * titles are picked once, at construction, from one of two string arrays according to a stored
 * preference flag.
 */
package com.rental.histotyorder.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.histotyorder.R;

import java.util.List;

/**
 * 我的订单界面 viewpager的适配器
 */

public class MyOrderPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private String[] titles;

    public MyOrderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        // The flag defaults to false, so the second title array is used unless true was saved.
        Boolean isShowShareCar = (Boolean) SharePreferencesUtil.get(context, "isShowShareCarSwitch", false);
        if (isShowShareCar) {
            titles = context.getResources().getStringArray(R.array.tab_title);
        } else {
            titles = context.getResources().getStringArray(R.array.tab_title2);
        }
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
        // Positions past the end of the title array get an empty title; for example, four
        // fragments with three titles leave the fourth tab unnamed.
        if (position > titles.length - 1) {
            return "";
        }
        return titles[position];
    }

    /**
     * With an empty body, pages that move out of range are neither removed from the container nor
     * have their state saved by the base class.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不调用父类的destroyItem方法
    }
}
