/*
 * Shows one license image, taken from the "licenseData" extra, scaled to the width of its
 * ImageView. init loads the entry's URL with Glide as a bitmap. loadListener watches for failures,
 * and simpleTarget receives the decoded bitmap. Both anonymous members are field initializers, so
 * they exist before init runs. A failed load shows a network error notice and closes the screen.
 */
package com.brarolix.aboutus.activity;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.wheelview.ScreenUtils;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.aboutus.R;

@Route(value = "licensePreview")
public class LicensePreviewActivity extends PrilaNexBase implements View.OnClickListener{


    private static final String TAG = LicensePreviewActivity.class.getSimpleName();

    private ProtocolAndLicenseData licenseData;
    private ImageView imgvContent;

    @Override
    protected void init() {
        licenseData = (ProtocolAndLicenseData)getIntent().getSerializableExtra("licenseData");
        // With no entry there is nothing to title or load, so the screen closes before it inflates
        // its layout.
        if(licenseData == null){
            this.finish();
            return;
        }
        title.setText(licenseData.getName());
        View.inflate(this,R.layout.activity_license_preview,container);
        imgvContent = (ImageView)findViewById(R.id.imgv_content);
        // The bitmap goes to simpleTarget, not straight into the ImageView, so the view's height
        // can be set before the image is shown.
        Glide.with(this).load(licenseData.getUrl()).asBitmap().listener(loadListener).dontAnimate().into(simpleTarget);


    }

    private RequestListener loadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // Only an exception with a non-empty message shows the notice and closes the screen. A
            // null exception or an empty message falls through. Returning false leaves Glide's own
            // failure handling in place.
            if(e != null && !TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "加载失败:"+e.getMessage());
                new JMessageNotice(LicensePreviewActivity.this,getResources().getString(R.string.net_error)).show();
                LicensePreviewActivity.this.finish();
            }
            return false;
        }
        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false lets Glide go on and deliver the bitmap to simpleTarget.
            return false;
        }
    };
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap,
                                    GlideAnimation<? super Bitmap>
                                            glideAnimation) {
            // The bitmap is shown only when AppContext.SWITCH_BIZ_TYPE equals 1. Otherwise the
            // ImageView stays empty.
            if(AppContext.SWITCH_BIZ_TYPE == 1 && bitmap != null){
                int width = imgvContent.getWidth();
                // Before layout the view width can still be 0, so the screen width in pixels is
                // used instead.
                if(width  <= 0){
                    width = ScreenUtils.displayMetrics(LicensePreviewActivity.this).widthPixels;
                }

                // h is view width divided by bitmap width, and the two 0.1 factors cancel out.
                // Example: a 1080-pixel view and a 540x800 bitmap give h = 2.0 and newHeight =
                // 1600, which keeps the aspect ratio.
                float h = (float)(width * 0.1) / (float)(bitmap.getWidth() * 0.1);
                int newHeight  = (int)(bitmap.getHeight() * h);

                ViewGroup.LayoutParams layoutParams = imgvContent.getLayoutParams();
                layoutParams.height = newHeight;
                imgvContent.setLayoutParams(layoutParams);
                Log.e(TAG,"初始化提示框尺寸"+width+"|"+newHeight);
                imgvContent.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == rightBtnText){

        }
    }
    
}
