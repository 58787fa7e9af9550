/*
 * Pages a list of image URLs for a ViewPager banner. Each page inflates layout_banner, loads its
 * URL into ivBanner with Glide, and is added to the container and later removed from it. The page
 * View itself is returned as the key object that isViewFromObject compares.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.hkr.branchmodule.R;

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
        // A null list counts as zero pages.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner, parent, false);
        // While getCount equals the list size, the modulo leaves position unchanged.
        final int finalPosition = position % mList.size();
        ImageView imageView = (ImageView) view.findViewById(R.id.ivBanner);
        // For an empty URL, no load is started and ivBanner keeps its layout content.
        if (EmptyUtils.isNotEmpty(mList.get(finalPosition)) && EmptyUtils.isNotEmpty(mList.get(finalPosition))) {
            Glide.with(context).load(mList.get(finalPosition)).into(imageView);
        }
        parent.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
