/*
 * Base for single-picture guides. show loads the picture as a bitmap with Glide, then sizes the
 * image view to the screen width while keeping the bitmap's aspect ratio. It then adds the page to
 * the container and reads the stored OperateGuideData. The subclass sets its own shown flag
 * through markShown, and the record is written back. A tap on the page removes it.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarolix.hkr.R;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.component.wheelview.ScreenUtils;

/**
 * An operate guide that is one picture across the screen: added once the picture has loaded, and
 * then recorded as shown; a tap removes it.
 */
abstract class PictureOperateGuidePage {

    private final Context context;
    private final FrameLayout container;
    private final String pictureUrl;
    private final View page;
    /**
     * Looked up once in the constructor, so the loaded bitmap can be sized and set on it.
     */
    private final ImageView ivPicture;

    PictureOperateGuidePage(Context context, FrameLayout container, String pictureUrl) {
        this.context = context;
        this.container = container;
        this.pictureUrl = pictureUrl;
        page = View.inflate(context, R.layout.map_marker_operate_guide_page, null);
        ivPicture = (ImageView) page.findViewById(R.id.iv_picture);
        page.setOnClickListener(v -> hidden());
    }

    /**
     * Records in the stored guide data that this guide was shown.
     */
    abstract void markShown(OperateGuideData guideData);

    public void show() {
        Glide.with(context).load(pictureUrl).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A page that already has a parent is not added again, so a repeated show adds
                // nothing and writes no record.
                if (resource == null || page.getParent() != null) {
                    return;
                }
                int screenWidth = ScreenUtils.widthPixels(context);
                ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
                params.width = screenWidth;
                // Height follows the aspect ratio: a 750x1334 bitmap on a 1080-pixel screen gets
                // 1334 * 1.44, truncated to 1920 pixels.
                params.height = (int) (resource.getHeight() * ((float) screenWidth / resource.getWidth()));
                ivPicture.setLayoutParams(params);
                ivPicture.setImageBitmap(resource);
                container.addView(page);

                // The record is read, changed by the subclass and written back in that order, so
                // flags set by other guides stay as stored.
                OperateGuideData guideData = DBManager.getInstance(context).queryOperateGuide();
                markShown(guideData);
                DBManager.getInstance(context).insertOperateGuideData(guideData);
            }
        });
    }

    public void hidden() {
        container.removeView(page);
    }
}
