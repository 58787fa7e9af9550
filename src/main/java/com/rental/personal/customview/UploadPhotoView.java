/*
 * A photo-upload tile that inflates its own layout and drives it through the IUploadPhotoView
 * methods: a main and a sub title, an image slot filled from a Uri or a Bitmap, an overlay mask
 * and a stamp. The constructor inflates the layout first and then looks up the child views, so
 * every setter relies on those ids existing in custom_upload_photo_framelayout. One click listener
 * is shared by the image and the mask.
 */
package com.rental.personal.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.view.IUploadPhotoView;

public class UploadPhotoView extends FrameLayout implements IUploadPhotoView {

    private TextView tvMainTitle;
    private TextView tvSubTitle;
    private ImageView ivBelow;

    /**
     * 包裹ImageView
     */
    private FrameLayout flMask;

    //水印
    private ImageView stamp;

    /**
     * Only a Context constructor exists, so the view can be built in code but not inflated from an
     * XML tag, which needs the AttributeSet constructor.
     */
    public UploadPhotoView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout, and
        // initView can then find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.custom_upload_photo_framelayout, this, true);
        initView();
    }

    private void initView() {
        tvMainTitle = (TextView) findViewById(R.id.textview_maintitle);
        tvSubTitle = (TextView) findViewById(R.id.textview_subtitle);
        ivBelow = (ImageView) findViewById(R.id.upload_image_below);
        flMask = (FrameLayout) findViewById(R.id.upload_image_mask);
        stamp = (ImageView) findViewById(R.id.stamp);
    }


    /**
     * 显示传过来的图片
     *
     * @param uri
     */
    @Override
    public void showBelowImage(Uri uri) {
        ivBelow.setImageURI(uri);
    }

    @Override
    public void showBelowImage(Bitmap bitmap) {
        ivBelow.setImageBitmap(bitmap);
    }

    @Override
    public void showRemoteImage(String url) {
    }

    @Override
    public void showMainTitle(String text) {
        tvMainTitle.setText(text);
    }

    @Override
    public void showSubTitle(String text) {
        tvSubTitle.setText(text);
    }

    @Override
    public void showMask(boolean flag) {
        if (flag) {
            flMask.setVisibility(View.VISIBLE);
            // Each branch also reports the new visibility to VdsAgent; showStamp below changes the
            // stamp's visibility without that report.
            VdsAgent.onSetViewVisibility((View) flMask, View.VISIBLE);
        } else {
            flMask.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) flMask, View.GONE);
        }
    }

    @Override
    public void showStamp(boolean showStamp) {
        if (showStamp) {
            stamp.setVisibility(View.VISIBLE);
        } else {
            stamp.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTakePhotoClickable(boolean enable) {
    }

    @Override
    public void setTakePhotoListener(OnClickListener listener) {
        // Setting the same listener on both views means a tap on either the image or the mask
        // starts the same take-photo action.
        ivBelow.setOnClickListener(listener);
        flMask.setOnClickListener(listener);
    }

    /**
     * Hands out the lower image as a plain View, so callers can reach it without the concrete
     * ImageView type.
     */
    public View getImage() {
        return ivBelow;
    }
}
