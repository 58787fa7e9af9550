/*
 * Supplies the pages of a ViewPager from a list of loop-image beans. Each page inflates the banner
 * item layout and loads the bean's image URL into it through Glide with a rounded-corner
 * transform. Taps are reported by list index to an optional listener. The page key handed back to
 * the pager is the inflated view itself, so isViewFromObject compares by identity and destroyItem
 * casts the key back to a View to remove it.
 */
package com.rental.deeptrydrive.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.rental.deeptrydrive.R;
import com.rental.theme.component.GlideRoundTransform;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<DeepTryDriveListData.PayloadBean.LoopImgListBean> data;
    private OnBannerClickListener listener;

    public BannerPagerAdapter(Context context, List<DeepTryDriveListData.PayloadBean.LoopImgListBean> data, OnBannerClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Counts every entry exactly as given, so the duplicated end items that BannerViewPager
        // pads in are pages too.
        return data.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_banner, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        DeepTryDriveListData.PayloadBean.LoopImgListBean bean = data.get(position);
        Glide.with(context).load(bean.getImgUrl()).transform(new GlideRoundTransform(context,10)).into(ivBanner);
        container.addView(view);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != listener) {
                    // The index is into this adapter's list, so with a padded list a tap on the
                    // first real image reports 1.
                    listener.onBannerSelected(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onBannerSelected(int position);
    }

}
