/*
 * Adapter on BaseRecyclerAdapter that shows event promotion banners on the main map screen. The
 * constructor computes one banner size from the screen width. Each ItemViewHolder forces its root
 * frame to that size, and onBind loads the item's icon with Glide at the same size with rounded
 * corners. getImgHeight exposes the height so callers can size the list container.
 */
package com.rental.theme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.rental.theme.R;
import com.rental.theme.component.GlideRoundTransform;
import com.rental.theme.utils.ScreenUtil;

public class RentalMainMapEventPromotionListAdapter extends BaseRecyclerAdapter<EventPromotionData.PayLoad.EventPromotionBean> {
    private Context mContext;
    private int imgWidth;
    private int imgHeight;

    public RentalMainMapEventPromotionListAdapter(Context context) {
        mContext = context;
        // Width is the screen width minus ScreenUtil.dip2px of 24, and height is 28% of the width
        // with the fraction dropped. If dip2px gives 72 on a 1080-pixel screen, the width is 1008
        // and the height is 282.
        imgWidth = ScreenUtils.getScreenWidth(context) - ScreenUtil.dip2px(context, 24);
        imgHeight = (int) (imgWidth * 0.28);
    }

    public int getImgHeight() {
        return imgHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rental_main_map_event_promotion_layout, parent, false), imgWidth, imgHeight);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, EventPromotionData.PayLoad.EventPromotionBean data) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The load size equals the frame size set in the holder, so the bitmap matches the
            // slot. DiskCacheStrategy.SOURCE caches the downloaded source data.
            Glide.with(mContext)
                    .load(data.getIcon())
                    .crossFade()
                    .transform(new GlideRoundTransform(mContext, 10))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .override(imgWidth, imgHeight)
                    .into(holder.imgvActive);
        }
    }

    /**
     * Static holder; the fixed size is passed in rather than read from the adapter.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemRoot;
        private ImageView imgvActive;

        public ItemViewHolder(View itemView, int width, int height) {
            super(itemView);
            itemRoot = (FrameLayout) itemView.findViewById(R.id.item_root);
            imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
            // The XML size is overwritten with the computed pixel size, so every banner keeps the
            // same aspect ratio.
            ViewGroup.LayoutParams layoutParams = itemRoot.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            itemRoot.setLayoutParams(layoutParams);
        }
    }
}
