/*
 * A non-cancelable hint dialog for taking a photo of oneself, showing up to two example pictures
 * whose URLs come from AppContext.appStyleData, plus a confirm button. onCreateView stores the
 * inflater and builds the frame, then getContainer inflates the content into it and starts a Glide
 * load for each configured URL. Each load feeds a SimpleTarget that sizes its ImageView to the
 * bitmap's aspect ratio. A failed load dismisses the dialog, and confirming runs the optional
 * JConfirmEvent before dismissing. setConfirm must be called before the view is created, because
 * its text is read only in getContainer.
 */
package com.rental.personal.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.rental.theme.component.JPopWindow;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ScreenUtil;

/**
 * 拍摄本人照片的提示弹窗
 */

public class TakeSelfImageHintDialog extends JPopWindow implements View.OnClickListener {
    /**
     * Frame inside the pop_layer layout that receives the inflated content.
     */
    private FrameLayout room;
    private String confirm;
    private View dialog, confirmBtn, view;
    private JConfirmEvent event;
    protected LayoutInflater inflater;
    private View rootLayout;
    private ImageView imgPictureHint, imgPictureHint1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCancelable(false);
        // Stored before room.addView runs, because getContainer inflates through this field;
        // getContainer therefore depends on onCreateView having run first.
        this.inflater = inflater;
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        room = (FrameLayout) dialog.findViewById(R.id.room);
        // getLayoutParams makes the content 80% of the screen width and centres it inside room.
        room.addView(getContainer(), getLayoutParams());
        return dialog;
    }


    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_take_self_image_hint_layout, null);
        rootLayout = view.findViewById(R.id.rootLayout);
        imgPictureHint = (ImageView) view.findViewById(R.id.imageView);
        imgPictureHint1 = (ImageView) view.findViewById(R.id.imageView1);
        TextView tv = (TextView) view.findViewById(R.id.confirmBtnText);
        tv.setText(confirm);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        // simpleTarget makes this visible again after the first hint image arrives; without a first image it is shown at once.
        rootLayout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rootLayout, View.INVISIBLE);
        // Each hint image stays invisible unless its URL is configured in the checks below.
        imgPictureHint.setVisibility(View.INVISIBLE);
        imgPictureHint1.setVisibility(View.INVISIBLE);
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getNonCooperativeUserPhotoUrlConfig())) {
            imgPictureHint.setVisibility(View.VISIBLE);
            // The listener sees the result first; because it returns false, the bitmap or the
            // failure still goes on to simpleTarget.
            Glide.with(getContext()).load(AppContext.appStyleData.getNonCooperativeUserPhotoUrlConfig()).asBitmap().listener(loadListener).dontAnimate().into(simpleTarget);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rootLayout, View.VISIBLE);
        }
        // This second load never touches rootLayout, so whether the dialog shows depends only on
        // the first image.
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getCooperativeUserPhotoUrlConfig())) {
            imgPictureHint1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(AppContext.appStyleData.getCooperativeUserPhotoUrlConfig()).asBitmap().listener(loadListener1).dontAnimate().into(simpleTarget1);
        }
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // For example, a 1080 px wide screen gives a 864 px wide content area, while the height
        // wraps the content.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p.gravity = Gravity.CENTER;
        return p;
    }


    public TakeSelfImageHintDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }


    public TakeSelfImageHintDialog setEvent(JConfirmEvent event) {
        this.event = event;
        return this;
    }

    private RequestListener loadListener = new RequestListener<String, Bitmap>() {

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                   boolean isFirstResource) {
            // A failure of either hint image closes the whole dialog; returning false still passes
            // the failure on to the target.
            dismiss();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

            // The cached width skips recomputing the size when a bitmap of the same width arrives
            // again; the fields start at 0, so the first loaded bitmap sets the size.
            if (netResourceWidth != resource.getWidth()) {
                netResourceWidth = resource.getWidth();
                netResourceHeight = resource.getHeight();
                // The target width is the dialog's 80% screen width minus 90 dp.
                int layoutWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8) - ScreenUtil.dip2px(getContext(),
                        90);
                // The 0.1 factors cancel, so the scale is layoutWidth / imageWidth; e.g. a 1080 px
                // screen where dip2px gives 270 yields 864 - 270 = 594, and a 1188 x 800 image
                // scales by 0.5 to 594 x 400.
                float imageScale = (float) (layoutWidth * 0.1) / (float) (netResourceWidth * 0.1);
                int layoutHeight = (int) (netResourceHeight * imageScale);
                ViewGroup.LayoutParams layoutParams = imgPictureHint.getLayoutParams();
                layoutParams.height = layoutHeight;
                layoutParams.width = layoutWidth;
                imgPictureHint.setLayoutParams(layoutParams);
            }
            imgPictureHint.setImageBitmap(resource);
            // Reveals the content that getContainer hid while the first image was loading.
            rootLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rootLayout, View.VISIBLE);
        }
    };
    /**
     * Size last applied to the first hint image; only the width is compared against each new
     * bitmap.
     */
    private int netResourceWidth, netResourceHeight;

    private RequestListener loadListener1 = new RequestListener<String, Bitmap>() {

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                   boolean isFirstResource) {
            dismiss();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    private SimpleTarget<Bitmap> simpleTarget1 = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

            // Same sizing as simpleTarget, but tracked in separate fields so the two images cache
            // their widths independently.
            if (netResourceWidth1 != resource.getWidth()) {
                netResourceWidth1 = resource.getWidth();
                netResourceHeight1 = resource.getHeight();
                int layoutWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8) - ScreenUtil.dip2px(getContext(),
                        90);
                float imageScale = (float) (layoutWidth * 0.1) / (float) (netResourceWidth1 * 0.1);
                int layoutHeight = (int) (netResourceHeight1 * imageScale);
                ViewGroup.LayoutParams layoutParams = imgPictureHint1.getLayoutParams();
                layoutParams.height = layoutHeight;
                layoutParams.width = layoutWidth;
                imgPictureHint1.setLayoutParams(layoutParams);
            }
            // Unlike simpleTarget, this leaves rootLayout's visibility unchanged.
            imgPictureHint1.setImageBitmap(resource);
        }
    };
    private int netResourceWidth1, netResourceHeight1;

    @Override
    public void onClick(View view) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, view);
        // Only the confirm button is wired to this listener; the event is optional, and the dialog
        // is dismissed whether or not one is set.
        if (confirmBtn == view) {
            if (event != null) event.executeConfirm();
            dismiss();
        }
    }
}
