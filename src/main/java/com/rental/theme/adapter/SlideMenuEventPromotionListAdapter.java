/*
 * Adapter on BaseRecyclerAdapter that shows event promotion banners in the slide menu. The
 * constructor computes one banner size from the screen width. Each ItemViewHolder forces its root
 * frame to that size, and onBind loads the item's icon with Glide, cropped to the same size with
 * rounded corners.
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

public class SlideMenuEventPromotionListAdapter extends BaseRecyclerAdapter<EventPromotionData.PayLoad.EventPromotionBean> {
    private Context mContext;
    private int imgWidth;
    private int imgHeight;

    public SlideMenuEventPromotionListAdapter(Context context) {
        mContext = context;
        // Width is 60% of the screen width, truncated, minus ScreenUtil.dip2px of 40, and height
        // is 53% of that, truncated. On a 1080-pixel screen with dip2px giving 120, the width is
        // 648 − 120 = 528 and the height is 279.
        imgWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.6) - ScreenUtil.dip2px(context, 40);
        imgHeight = (int) (imgWidth * 0.53);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_slide_menu_event_promotion_layout, parent, false), imgWidth, imgHeight);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, EventPromotionData.PayLoad.EventPromotionBean data) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The load is overridden to the same size as the frame, and the source data is
            // disk-cached.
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
     * Static holder that receives the computed size from the adapter.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemRoot;
        private ImageView imgvActive;

        public ItemViewHolder(View itemView, int width, int height) {
            super(itemView);
            itemRoot = (FrameLayout) itemView.findViewById(R.id.item_root);
            imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
            // Replaces the layout's own size with the computed pixel size so all banners are
            // uniform.
            ViewGroup.LayoutParams layoutParams = itemRoot.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            itemRoot.setLayoutParams(layoutParams);
        }
    }
}
