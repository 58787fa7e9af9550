/*
 * A lazily created singleton that shows an image URL in an ImageView by trying three tiers in
 * order: the memory LRU cache, the local cache, then a network download. The network helper gets
 * the same two cache instances, so a downloaded bitmap is saved back into both, and a bitmap found
 * locally is copied into memory. clearCache empties the memory tier depending on the time since
 * the memory cache last recorded a save in preferences.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.ABDataUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

public class ABImageLoaderUtils {
    private volatile static ABImageLoaderUtils imageLoaderUtils = null;
    private ABLruCache menoryCacheUtils;
    private ABLocalCache localCacheUtils;
    private ABNetBitmapUtils netBitmapUtils;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static ABImageLoaderUtils getInstance() {
        if (imageLoaderUtils == null) {
            synchronized (ABImageLoaderUtils.class) {
                if (imageLoaderUtils == null) {
                    imageLoaderUtils = new ABImageLoaderUtils();
                }
            }
        }
        return imageLoaderUtils;
    }
    public void setImageViewFromBitmap(ImageView iv, String url) {
        setImageViewFromBitmap(iv, url, ABNetBitmapUtils.BITMAP_INSAMPLESIZE_ONE);
    }

    /**
     * The caches are built on first use, and the network helper after them so it shares the same
     * instances; on a miss in both caches the ImageView is only set later, when the background
     * download finishes.
     */
    public void setImageViewFromBitmap(ImageView iv, String url, int BITMAP_INSAMPLESIZE) {
        if (menoryCacheUtils == null)
            menoryCacheUtils = new ABLruCache();
        if (localCacheUtils == null)
            localCacheUtils = new ABLocalCache();
        if (netBitmapUtils == null)
            netBitmapUtils = new ABNetBitmapUtils(menoryCacheUtils, localCacheUtils);
        Bitmap bitmap = menoryCacheUtils.getBitmap(url);
        if (bitmap != null) {
            setImageView(iv, bitmap);
        } else {
            bitmap = localCacheUtils.getBitmap(url);
            if (bitmap != null) {
                setImageView(iv, bitmap);
                menoryCacheUtils.saveBitmap(url, bitmap);
            } else {
                netBitmapUtils.getBitmap(iv, url, BITMAP_INSAMPLESIZE);
            }
        }
    }

    private void setImageView(ImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }
    public void clearCache() {
        // getTimeDef compares the time saved by ABLruCache.saveBitmap with now; the memory cache
        // is evicted only when that result is 2 or more.
        long limit = ABDataUtils.getTimeDef(SharePreferUtil.getString("ab_img_cache_time"), ABDataUtils.getNowTime());
        if (menoryCacheUtils != null) {
            if (limit >= 2)
                menoryCacheUtils.clearCache();
        } else {
            if (limit >= 2) {
                // With no memory cache yet, a new empty one is created here, and later calls to
                // setImageViewFromBitmap reuse it rather than making another.
                menoryCacheUtils = new ABLruCache();
                menoryCacheUtils.clearCache();
            }
        }
    }

}
