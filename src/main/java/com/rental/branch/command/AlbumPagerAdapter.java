/*
 * Shows a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as its key, isViewFromObject matches it by equality,
 * and destroyItem removes it again.
 */
package com.rental.branch.command;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {

    /**
     * The list is empty until setViewContainter is called, so getCount reports 0 before then.
     */
    private List<View> viewContainter = new ArrayList<>();


    public AlbumPagerAdapter() {

    }

    public int getCount() {
        return viewContainter.size();
    }

    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(viewContainter.get(position));

    }


    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewContainter.get(position));
        return viewContainter.get(position);
    }

    /**
     * Keeps the caller's list reference as is; callers must notify the pager themselves after
     * swapping it.
     */
    public void setViewContainter(List<View> viewContainter) {
        this.viewContainter = viewContainter;
    }
}
