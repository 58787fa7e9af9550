/*
 * Shows a guide overlay on the destination map page. Building it records in the database that the
 * guide has been shown and inflates a page with a GIF view and a picture view. show() attaches
 * that page to the container and fetches the guide file through GlideUtils. The file is first
 * decoded as an animated GIF; if that throws, Glide loads the same file as a still bitmap instead.
 * Both paths resize their view to keep the image's aspect ratio and share the last seen source
 * size. A load failure or a tap on the page removes it again.
 */
package com.rental.periodicrental.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.periodicrental.R;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.utils.GlideUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

/*
 * <目的地地图页操作指引>
 */

public class DestinationMapPageOperateGuidePage {

    private static final String TAG = DestinationMapPageOperateGuidePage.class.getSimpleName();

    private Context context;
    private AppBaseActivity baseActivity;
    private FrameLayout container;
    private GifImageView imgvGifHint;
    private ImageView imgvPictureHint;
    private View page;
    private int netResourceWidth;
    private int netResourceHeight;
    private String destinationMapPageImg;

    /**
     * Glide callback for the bitmap fallback: a failed load removes the guide page, and returning
     * false from both methods leaves Glide's normal handling in place, so a loaded bitmap still
     * reaches simpleTarget.
     */
    private RequestListener<File, Bitmap> loadListener = new RequestListener<File, Bitmap>() {

        @Override
        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
            hidden();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Receives the fallback bitmap and sets the picture view's height so the image fills the
     * view's width at its own aspect ratio. The height is recomputed only when the source width
     * differs from the last one seen, which starts at 0 and is shared with the GIF path. The two
     * 0.1 factors cancel, so the ratio is view width over source width: a 1080-pixel-wide view and
     * a 540x300 image give 2.0 and a height of 600.
     */
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (netResourceWidth != resource.getWidth()) {
                netResourceWidth = resource.getWidth();
                netResourceHeight = resource.getHeight();
                double width = imgvPictureHint.getWidth() * 0.1;
                double srcWidth = netResourceWidth * 0.1;
                float hScaleRatio = (float) width / (float) srcWidth;
                int destHeight = (int) (netResourceHeight * hScaleRatio);
                ViewGroup.LayoutParams layoutParams = imgvPictureHint.getLayoutParams();
                layoutParams.height = destHeight;
                imgvPictureHint.setLayoutParams(layoutParams);
            }
            imgvPictureHint.setImageBitmap(resource);
        }
    };

    /**
     * 面板初始化
     *
     * @param context
     * @param container
     */
    public DestinationMapPageOperateGuidePage(Context context, FrameLayout container, String destinationMapPageImg) {
        this.context = context;
        // The context must be an AppBaseActivity, otherwise this cast throws ClassCastException.
        this.baseActivity = (AppBaseActivity) context;
        this.container = container;
        this.destinationMapPageImg = destinationMapPageImg;
        init();
    }

    private void init() {
        //update db
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        operateGuideData.setIsShowedForDestinationMapPageImg(true);
        DBManager.getInstance(context).insertOperateGuideData(operateGuideData);

        page = View.inflate(context, R.layout.destination_map_page_operate_guide_page, null);
        imgvGifHint = (GifImageView) page.findViewById(R.id.imgv_gif_hint);
        imgvPictureHint = (ImageView) page.findViewById(R.id.imgv_picture_hint);
        // The GIF view starts visible and the picture view invisible; only a GIF decode failure
        // swaps them.
        imgvGifHint.setVisibility(View.VISIBLE);
        imgvPictureHint.setVisibility(View.INVISIBLE);
        // A tap anywhere on the page reports the close to DataGrabHandler and then removes the
        // page.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().closeDestinationMapPageOperateGuidePage((AppBaseActivity) context);
                hidden();
            }
        });
    }

    /**
     * 展示出来
     */
    public void show() {
        // The page is attached at the end of this method, before the file arrives, so the guide is
        // on screen while the download runs; a download error removes it.
        GlideUtils.getGifFile(context, destinationMapPageImg, new Subscriber<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hidden();
            }

            @Override
            public void onNext(File file) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(file);
                    // Same height rule as simpleTarget, applied to the GIF view with the GIF's
                    // intrinsic size.
                    if (netResourceWidth != gifDrawable.getIntrinsicWidth()) {
                        netResourceWidth = gifDrawable.getIntrinsicWidth();
                        netResourceHeight = gifDrawable.getIntrinsicHeight();
                        double width = imgvGifHint.getWidth() * 0.1;
                        double srcWidth = netResourceWidth * 0.1;
                        float hScaleRatio = (float) width / (float) srcWidth;
                        int destHeight = (int) (netResourceHeight * hScaleRatio);
                        ViewGroup.LayoutParams layoutParams = imgvGifHint.getLayoutParams();
                        layoutParams.height = destHeight;
                        imgvGifHint.setLayoutParams(layoutParams);
                    }
                    imgvGifHint.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                    imgvGifHint.setVisibility(View.GONE);
                    imgvPictureHint.setVisibility(View.VISIBLE);
                    Glide.with(context).load(file).asBitmap().listener(loadListener).dontAnimate().into(simpleTarget);
                }
            }
        });
        container.addView(page);
    }

    /**
     * 隐藏
     */
    public void hidden() {
        // Detaches the page from the container; the page and its views stay built, so show() can
        // attach them again.
        container.removeView(page);
    }

}
