/*
 * Pages images for a vehicle detail banner in a PagerAdapter: each page inflates the banner layout
 * and loads the URL at its index through Glide. The page view itself is returned as the page key,
 * so destroyItem can remove it and isViewFromObject can match it by identity.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rental.branch.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class VehicleDetailBannerAdapter extends PagerAdapter {

    private Context context;

    private List<String> mList;

    public VehicleDetailBannerAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_banner, container, false);
        // Positions wrap around the list; for example, 3 URLs and position 4 give index 1.
        final int index = position % mList.size();
        ImageView ivBanner = (ImageView) mView.findViewById(R.id.ivBanner);
        // An empty URL skips loading, so the page keeps the layout's own image.
        if (EmptyUtils.isNotEmpty(mList.get(index)) && EmptyUtils.isNotEmpty(mList.get(index))) {
            Glide.with(context).load(mList.get(index)).into(ivBanner);
        }
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }
}
