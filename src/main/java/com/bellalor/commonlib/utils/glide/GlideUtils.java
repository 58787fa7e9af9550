package com.bellalor.commonlib.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into the view. An empty url, or an activity that is already finishing, loads
     * nothing.
     */
    public void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || url == null || url.isEmpty()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
