/*
 * Binds advert payloads from an InterstitialBean into rows of a header/footer list. Each row shows
 * the first entry of the advert's content as its picture, and the target's name as its title. A
 * tap builds an AdDetailParam from the same payload and passes it to the listener given at
 * construction. Rows and clicks both read mDataList, which setDataList replaces by reference.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.brarolix.hkr.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

/**
 * The activity adverts: the advert's picture and title; a click hands the advert on as an
 * AdDetailParam.
 */
public class AdvertuseListAdapter extends BaseHeaderBottomAdapter<InterstitialBean.PayloadBean> {

    private final Context context;
    private final OnRecycleViewItemClickListener listener;

    public AdvertuseListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while the recycler itself adds the row.
        return new AdvertiseHolder(LayoutInflater.from(context).inflate(R.layout.item_advertise, viewGroup, false));
    }

    @Override
    public void setDataList(List<InterstitialBean.PayloadBean> dataList) {
        // Stores the caller's list by reference, so rows see it at bind and tap time. It must stay
        // index-aligned with what the list displays.
        mDataList = dataList;
    }

    private class AdvertiseHolder extends ContentViewHolder {
        private final ImageView picture;
        private final TextView title;

        AdvertiseHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.ad_picture);
            title = (TextView) view.findViewById(R.id.ad_title);
        }

        @Override
        public void fillViewPage(int position) {
            InterstitialBean.PayloadBean ad = mDataList.get(position);
            title.setText(ad.getTarget() == null ? "" : ad.getTarget().getName());
            if (ad.getAdContent() != null && !ad.getAdContent().isEmpty()) {
                // Only the first entry of the ad content list becomes the picture.
                Glide.with(context).load(ad.getAdContent().get(0)).dontAnimate().into(picture);
            } else {
                // Loading null clears any picture a recycled row still holds from an earlier
                // advert.
                Glide.with(context).load((String) null).into(picture);
            }
        }

        @Override
        public void bindClick(final int position) {
            itemView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                // The advert is looked up at tap time by the bound position, so it comes from
                // whatever list is held then.
                InterstitialBean.PayloadBean ad = mDataList.get(position);
                InterstitialBean.PayloadBean.ShareBean share = ad.getShare();
                // A missing target gives an empty title and a null url. A missing share object
                // leaves all three share fields null.
                listener.click(new AdDetailParam(ad.getAdId(),
                        ad.getTarget() == null ? "" : ad.getTarget().getName(),
                        ad.getTarget() == null ? null : ad.getTarget().getPageLink(),
                        share == null ? null : share.getImage(),
                        share == null ? null : share.getTitle(),
                        share == null ? null : share.getDescription()));
            });
        }
    }
}
