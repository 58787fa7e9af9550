/*
 * Wraps Android's LruCache of bitmaps keyed by URL, sized by bytes through getByteCount and capped
 * at one eighth of the heap limit. Each save also records the current time in preferences under
 * "ab_img_cache_time", which ABImageLoaderUtils.clearCache reads.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bellalor.commonlib.utils.ABDataUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

public class ABLruCache {
    private LruCache<String, Bitmap> lruCache;

    public ABLruCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();//获取系统分配的最大内存
        // The budget and sizeOf are both in bytes; e.g. a 256 MB heap limit gives a 32 MB cache.
        lruCache = new LruCache<String, Bitmap>((int) (maxMemory / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        lruCache.put(url, bitmap);
        // The timestamp is rewritten on every put, so it tracks the latest save.
        SharePreferUtil.putString("ab_img_cache_time", ABDataUtils.getNowTime());
    }

    public Bitmap getBitmap(String url) {
        return lruCache.get(url);
    }

    public void clearCache() {
        lruCache.evictAll();
    }

}
