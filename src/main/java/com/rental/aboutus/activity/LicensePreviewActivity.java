/*
 * Shows a single license image by reading one ProtocolAndLicenseData from the licenseData extra,
 * titling the screen with its name and loading its URL as a bitmap with Glide. Loading failures go
 * to loadListener, which may show a network-error notice and close the screen. A loaded bitmap
 * goes to simpleTarget, which sizes the ImageView to the bitmap's aspect ratio before showing it.
 */
package com.rental.aboutus.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.aboutus.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.wheelview.ScreenUtils;
import com.rental.theme.setting.AppContext;

@Route(value = {"licensePreview"})
public class LicensePreviewActivity extends JStructsBase implements View.OnClickListener{

    private ImageView imgvContent;
    private ProtocolAndLicenseData  licenseData;

    private static final String TAG = LicensePreviewActivity.class.getSimpleName();

    @Override
    protected void init() {

        licenseData = (ProtocolAndLicenseData) getIntent().getSerializableExtra("licenseData");
        // Without data there is nothing to title or load, so the screen closes before its layout
        // is inflated.
        if (licenseData == null) {
            finish();
            return;
        }
        title.setText(licenseData.getName());

        View.inflate(this, R.layout.activity_license_preview, container);
        imgvContent = (ImageView)findViewById(R.id.imgv_content);

        Glide.with(this)
                .load(licenseData.getUrl())
                .asBitmap()
                .listener(loadListener)
                .dontAnimate()
                .into(simpleTarget);

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == rightBtnText) {

        }
    }

    private RequestListener loadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // Only an exception with a non-empty message triggers the notice and finish; returning
            // false leaves Glide's own failure handling in place.
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, "加载失败:" + e.getMessage());
                new JMessageNotice(LicensePreviewActivity.this, getResources().getString(R.string.net_error)).show();
                finish();
            }

            return false;
        }
        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

            return false;
        }
    };

    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // The bitmap is shown only when the business-type switch equals 1; for any other value
            // the view stays empty.
            if (AppContext.SWITCH_BIZ_TYPE == 1 && null != bitmap) {
                int imgvContentWidth = imgvContent.getWidth();
                // A view that has not been measured yet reports width 0, so the screen width is
                // used instead.
                if (imgvContentWidth <= 0) {
                    imgvContentWidth = ScreenUtils.displayMetrics(LicensePreviewActivity.this).widthPixels;
                }
                // The two 0.1 factors cancel, so ratio is view width over bitmap width. For
                // example, a 1080 px view and a 540x800 bitmap give a ratio of 2.0 and a height of
                // 1600 px, which keeps the aspect ratio.
                float ratio = (float) (imgvContentWidth*0.1) / (float) (bitmap.getWidth()*0.1);
                int imgvContentHeight = (int) (ratio * bitmap.getHeight());
                ViewGroup.LayoutParams lp = imgvContent.getLayoutParams();
                lp.height = imgvContentHeight;
                imgvContent.setLayoutParams(lp);
                Log.e(TAG, "初始化提示框尺寸" + imgvContentWidth + "|" + imgvContentHeight);
                imgvContent.setImageBitmap(bitmap);
            }
        }
    };

}
