/*
 * Builds a pop-up that shows a rounded hint picture above a confirm button and an optional cancel
 * button, handed to the JPopWindow base through getContainer and getLayoutParams. setContext,
 * setUrl, setConfirm, setCancel and setEvent must be called before the view is built, because
 * getContainer reads them when it inflates the layout and starts the Glide load. The loaded bitmap
 * goes to simpleTarget, which resizes the image view so its height follows the picture's aspect
 * ratio at the view's width. Button clicks are forwarded to the JConfirmEvent.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;

/**
 * 订单放心游提示 弹窗
 */
public class WorryFreeTravelDialog extends JPopWindow implements View.OnClickListener {
    private View view;

    private ImageView imgvPictureHint;

    private String url;
    private Context context;

    private String confirm;
    private String cancel;
    private View confirmBtn;
    private View cancelBtn;
    private JConfirmEvent event;

    /**
     * Pixel size of the last loaded bitmap, read by the layout listener to compute the target
     * height.
     */
    private int netResourceWidth;
    private int netResourceHeight;

    /**
     * Receives the bitmap from either Glide load in getContainer. The listener it attaches stays
     * registered and runs on every later layout pass.
     */
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            imgvPictureHint.setImageBitmap(resource);
            netResourceWidth =  resource.getWidth();
            netResourceHeight =  resource.getHeight();
            ViewTreeObserver observer = imgvPictureHint.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int localWidth = imgvPictureHint.getWidth();

                    // The 0.1 factors cancel out in the division, so rate is simply view width
                    // over bitmap width: a 600x300 bitmap in a 540px-wide view gives a rate of 0.9
                    // and a height of 270.
                    float localSizeRateX = (float)(localWidth * 0.1);//算法只用1/10的宽度计算
                    float netSizeRateX = (float)(netResourceWidth *0.1);

                    float rate = localSizeRateX / netSizeRateX;
                    int targetHeight = (int) (netResourceHeight * rate);

                    // Returning when the height already matches stops setLayoutParams from
                    // requesting another layout and re-entering this listener without end.
                    if (targetHeight == imgvPictureHint.getHeight())
                        return;
                    ViewGroup.LayoutParams params =  imgvPictureHint.getLayoutParams();
                    params.height = targetHeight;
                    imgvPictureHint.setLayoutParams(params);
                    Log.e("WorryFreeTravelDialog","底部提示框网络尺寸"+ netResourceWidth + "|" + netResourceHeight );
                    Log.e("WorryFreeTravelDialog","底部提示框本地尺寸"+ localWidth + "|" + targetHeight );

                }
            });
        }
    };

    public WorryFreeTravelDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public WorryFreeTravelDialog setUrl(String url) {
        this.url = url;
        return this;
    }
    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_worry_free_travel, null);
        imgvPictureHint = view.findViewById(R.id.imgv_picture_hint);
        TextView confirmBtnText = view.findViewById(R.id.confirmBtnText);
        TextView cancelBtnText = view.findViewById(R.id.cancelBtnText);
        View divideLine = view.findViewById(R.id.divideLineRight);
        confirmBtnText.setText(confirm);
        cancelBtnText.setText(cancel);

        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        //无取消按钮时不显示 取消按钮
        if (EmptyUtils.isEmpty(cancel)) {
            cancelBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
            divideLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(divideLine, View.GONE);
        }else{
            divideLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divideLine, View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancelBtn, View.VISIBLE);
        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // A missing url falls back to the bundled default picture. Both loads apply the same
        // rounding transform and no animation.
        if (url == null || TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.mipmap.worry_free_travel_default).asBitmap().transform(new BitmapTransformation[]{new GlideRoundTransform(context)}).dontAnimate().into(simpleTarget);
        } else {
            Glide.with(context).load(url).asBitmap().transform(new BitmapTransformation[]{new GlideRoundTransform(context)}).dontAnimate().into(simpleTarget);
        }


        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // The pop-up takes 80% of the screen width and wraps its content height, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing is skipped while the pop-up is visible or when the manager already holds a
        // fragment under this tag, so repeated calls do not add a second copy.
        if (!isVisible()) {
            if (manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag);
                VdsAgent.showDialogFragment(this, manager, tag);
            }
        }
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
    public void  setEvent(JConfirmEvent event){
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Confirm maps to executeConfirm and cancel to executeCancel; this method itself does not
        // dismiss the pop-up.
        if(confirmBtn == v){
            if (this.event != null) {
                this.event.executeConfirm();
            }
        }
        if(this.cancelBtn == v){
            if (this.event != null) {
                this.event.executeCancel();
            }
        }

    }
}
