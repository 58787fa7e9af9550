/*
 * Feeds a ViewPager from a fixed list of prebuilt ChargeHelpItem views, pairing page i with image
 * URL i. Pages are never recreated: instantiateItem attaches the stored view and loads its image,
 * and destroyItem detaches it. The URL list must be at least as long as the view list, because
 * each position indexes both.
 */
package com.rental.chargeorder.view.comp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdapterViewpager extends PagerAdapter {

    private List<ChargeHelpItem> mViewList ;
    private List<String> mImageUrls;

    public AdapterViewpager(List<ChargeHelpItem> viewList, List<String> imageUrls) {
        mViewList = viewList ;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return mViewList.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when both are the same view.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        mViewList.get(position).setImage(mImageUrls.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

}
