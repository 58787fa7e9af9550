/*
 * Loads images for Weex image components into Android ImageViews. On the UI thread it rewrites the
 * URL, skips views without a positive fixed size, and shows a placeholder through Picasso when the
 * strategy names one. It then loads the real image through Glide and cancels the view's Picasso
 * request when Glide's image is ready, so a slow placeholder cannot cover it.
 */
package com.brarolix.hkr.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.brarolix.hkr.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view,
                         WXImageQuality quality, final WXImageStrategy strategy) {
        // All view work runs on the UI thread, posted with no delay.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A view with no layout params cannot be sized, so nothing is loaded.
                if (view == null || view.getLayoutParams() == null) {
                    return;
                }
               // An empty URL clears any image left from an earlier bind of this view.
               if ( TextUtils .isEmpty (url)) {
                    view.setImageBitmap( null);
                    return;
                }
                String temp = url;
               if ( url.startsWith("//" )) {
                    temp = "http:" + url;
                } else if (url.startsWith("assets")) {
                    int index = url.indexOf(":");
                    temp = "file:///android_asset/pic/" + url.substring(index+1);
                }

                WXEnvironment.getApplication().getAssets();
               // Views whose width or height is not a positive fixed size get no image, including
               // match_parent and wrap_content, which are negative constants.
               if (view.getLayoutParams().width <=0 ||view.getLayoutParams().height<=0) {
                    return;
                }
                Log.e("HKRTAG", "url" + ": " + temp);

                // The Picasso instance is stored on the view under weex_place_holder; the Glide
                // callback below cancels the placeholder request by view.
                if (!TextUtils.isEmpty(strategy.placeHolder)) {
                    Picasso picassoa = Picasso.with(WXEnvironment.getApplication());
                    picassoa.load(Uri.parse(strategy.placeHolder)).into(view);
                    //缓存起来
                    view.setTag(R.id.weex_place_holder, picassoa);

                }

                // Loads the rewritten URL with centre crop and no animation, caching the source
                // image on disk.
                Glide.with(WXEnvironment.getApplication())
                        .load( temp)
                        .diskCacheStrategy( DiskCacheStrategy .SOURCE)
                        .dontAnimate()
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide apply its normal failure handling;
                                // the placeholder stays if it has loaded.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                // Cancels any pending placeholder load for this view. Returning
                                // false lets Glide set the image into the view itself.
                                Picasso.with(WXEnvironment.getApplication()).cancelRequest(view);
                                return false;
                            }
                        })
                        .into(view);

            }

        }, 0);
    }
}
