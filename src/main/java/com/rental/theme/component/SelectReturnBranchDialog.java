/*
 * Shows a confirm/cancel dialog with an illustration fetched from a URL, falling back to a text
 * hint. setContext, setUrl and the label and event setters must run before getContainer, which
 * reads those fields once; setContext and setUrl return this so they can be chained. With a URL,
 * GlideUtils downloads it to a file that is first decoded as an animated GIF. If that decode
 * throws IOException, the same file goes through Glide as a still bitmap, and any download or
 * bitmap failure restores the text hint. Both image paths resize their view's height to keep the
 * source aspect ratio at the view's current width.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.GlideUtils;
import com.rental.theme.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.transforms.CornerRadiusTransform;

import rx.Subscriber;

public class SelectReturnBranchDialog extends JPopWindow implements View.OnClickListener {

    private View view;
    private String confirm;
    private String cancel;
    private String url;

    private View confirmBtn;
    private View cancelBtn;
    private JConfirmEvent event;
    private TextView tvHint;
    private GifImageView imgvGifHint;
    private ImageView imgvPictureHint;

    /**
     * This context is passed to the download, the dp-to-px conversion and Glide, and is set only
     * through setContext.
     */
    private Context context;
    /**
     * netResourceWidth and netResourceHeight hold the size of the last decoded GIF or bitmap and
     * are shared by both load paths.
     */
    private int netResourceWidth;
    private int netResourceHeight;

    public SelectReturnBranchDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public SelectReturnBranchDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_select_return_branch, null);
        imgvGifHint = view.findViewById(R.id.imgv_gif_hint);
        imgvPictureHint = view.findViewById(R.id.imgv_picture_hint);
        tvHint = view.findViewById(R.id.tv_hint);

        TextView tvConfirmBtnText = view.findViewById(R.id.confirmBtnText);
        TextView tvCancelBtnText = view.findViewById(R.id.cancelBtnText);
        View divideLineRight = view.findViewById(R.id.divideLineRight);
        //设置确认文字
        tvConfirmBtnText.setText(confirm);
        //设置取消文字
        tvCancelBtnText.setText(cancel);

        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        //无取消文字时隐藏取消按钮
        if (EmptyUtils.isEmpty(cancel)) {
            cancelBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
            divideLineRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(divideLineRight, View.GONE);
        } else {
            divideLineRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divideLineRight, View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.VISIBLE);
        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // With no URL, both image views become INVISIBLE, keeping their space in the layout, and
        // only the text hint shows.
        if (TextUtils.isEmpty(url)) {
            imgvGifHint.setVisibility(View.INVISIBLE);
            imgvPictureHint.setVisibility(View.INVISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvHint, View.VISIBLE);
        } else {
            // The GIF view is shown first. The picture view becomes visible only if the GIF decode
            // fails.
            imgvGifHint.setVisibility(View.VISIBLE);
            imgvPictureHint.setVisibility(View.INVISIBLE);
            tvHint.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvHint, View.INVISIBLE);
            GlideUtils.getGifFile(context,url, new Subscriber<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed download restores the same text-hint state as an empty URL.
                    imgvGifHint.setVisibility(View.INVISIBLE);
                    imgvPictureHint.setVisibility(View.INVISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvHint, View.VISIBLE);
                }

                @Override
                public void onNext(File file) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        // Corners are rounded with a 10dp radius, converted to pixels for this
                        // context.
                        gifDrawable.setTransform(new CornerRadiusTransform(ScreenUtil.dip2px(context,10)));
                        netResourceWidth = gifDrawable.getIntrinsicWidth();
                        netResourceHeight = gifDrawable.getIntrinsicHeight();
                        // The 0.1 factors cancel, so scale is view width divided by GIF width. A
                        // 600px-wide view and a 300x200 GIF give scale 2.0 and height 400. A view
                        // not yet laid out has width 0, which gives height 0.
                        float scale = (float) (imgvGifHint.getWidth() * 0.1)
                                / (float) (netResourceWidth * 0.1);
                        int realHeight = (int) (netResourceHeight * scale);
                        ViewGroup.LayoutParams layoutParams = imgvGifHint.getLayoutParams();
                        layoutParams.height = realHeight;
                        imgvGifHint.setLayoutParams(layoutParams);
                        imgvGifHint.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The file is not a decodable GIF, so it is reloaded as a rounded still
                        // bitmap. simpleTarget sizes and shows the bitmap, and loadListener
                        // handles failure.
                        imgvGifHint.setVisibility(View.INVISIBLE);
                        imgvPictureHint.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(tvHint, View.INVISIBLE);
                        Glide.with(context).load(file).asBitmap()
                                .listener(loadListener)
                                .transform(new GlideRoundTransform(context))
                                .dontAnimate()
                                .into(simpleTarget);

                    }
                }
            });
        }
        return view;
    }

    /**
     * On a bitmap load error this switches to the text hint. Both callbacks return false, so Glide
     * keeps its own handling and simpleTarget still receives a successful bitmap.
     */
    private RequestListener loadListener = new RequestListener<File, Bitmap>() {
        @Override
        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
            imgvGifHint.setVisibility(View.INVISIBLE);
            imgvPictureHint.setVisibility(View.INVISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvHint, View.VISIBLE);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Applies the same width-based height scaling as the GIF path, but measured against
     * imgvPictureHint before the bitmap is set.
     */
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            netResourceWidth = resource.getWidth();
            netResourceHeight = resource.getHeight();
            float scale = (float) (imgvPictureHint.getWidth() * 0.1)
                    / (float) (netResourceWidth * 0.1);
            int realHeight = (int) (netResourceHeight * scale);
            ViewGroup.LayoutParams layoutParams = imgvPictureHint.getLayoutParams();
            layoutParams.height = realHeight;
            imgvPictureHint.setLayoutParams(layoutParams);
            imgvPictureHint.setImageBitmap(resource);
        }
    };

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // The width is 80% of the screen, for example 864px on a 1080px screen. Height wraps
        // content, centered.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when this dialog is already visible or a fragment with the same tag is
        // already in the manager.
        if (!isVisible() && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        }
    }

    /**
     * 设置确认按钮文案
     *
     * @param confirm 确认按钮文案
     */
    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    /**
     * 设置取消按钮文案
     *
     * @param cancel 取消按钮文案
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * 设置确认、取消回调接口
     *
     * @param event 回调接口
     */
    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each callback runs only if setEvent supplied one. The dialog is not dismissed here.
        if (confirmBtn == v) {
            if (null != this.event) {
                this.event.executeConfirm();
            }
        }
        if (cancelBtn == v) {
            if (null != this.event) {
                this.event.executeCancel();
            }
        }
    }
}
