/*
 * Supplies a ViewPager with one zoomable PhotoView page per evaluation image, loading each URL
 * through Glide over a fixed background colour. Pages are created on demand, removed when
 * destroyed, and every page is rebuilt when the data set changes.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;
import com.brarolix.hkr.R;

import java.util.List;

public class DeepAndDrivePreviewImgsAdapter extends PagerAdapter {
    public static final String TAG = DeepAndDrivePreviewImgsAdapter.class.getSimpleName();
    private List<GetEvaluationInfoData.PayloadBean.ImgsBean> list;

    private Context context;


    public DeepAndDrivePreviewImgsAdapter(List<GetEvaluationInfoData.PayloadBean.ImgsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for each page; the view itself is returned as the page key that
        // isViewFromObject compares.
        PhotoView photoView = new PhotoView(context);
        photoView.setBackgroundColor(context.getResources().getColor(R.color.hkr_color_4));
        // With a null list getCount is 0, so the pager does not ask for pages; the view is not
        // added in that case.
        if (list != null) {
            String url = list.get(position).getUrl();
            Glide.with(context).load(url).into(photoView);
            container.addView(photoView);
        }
        return photoView;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager every existing page is stale, so notifyDataSetChanged
        // destroys and recreates all of them with fresh images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches by identity because instantiateItem returns the page view as its key.
        return arg0 == arg1;
    }
}
