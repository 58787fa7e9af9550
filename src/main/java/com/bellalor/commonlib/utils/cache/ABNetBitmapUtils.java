/*
 * Downloads an image with HTTP GET on an AsyncTask, decodes it with optional subsampling, sets it
 * into the ImageView on the main thread and saves it into the memory and local caches handed to
 * the constructor. The constants are BitmapFactory inSampleSize values, where larger numbers ask
 * for a smaller decoded image. Each getBitmap call starts its own task, and the sample size for
 * that call travels with the task's parameters.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ABNetBitmapUtils{
    //获取1倍大小的图像
    public static final int BITMAP_INSAMPLESIZE_ONE=1;
    //获取一半大小的图像
    public static final int BITMAP_INSAMPLESIZE_HALF=2;
    //获取三分之一大小的图像
    public static final int BITMAP_INSAMPLESIZE_ONE_THIRD=3;
    //获取四分之一大小的图像
    public static final int BITMAP_INSAMPLESIZE_ONE_QUARTER=4;
    //压缩的倍数，取值参考上面的常量
    private int compressNumber=BITMAP_INSAMPLESIZE_ONE;
    private ABLruCache menoryCacheUtils;
    private ABLocalCache localCacheUtils;

    //使用默认的压缩倍数1，获得原始大小的图片
    public ABNetBitmapUtils(ABLruCache menoryCacheUtils, ABLocalCache localCacheUtils){
        this.menoryCacheUtils=menoryCacheUtils;
        this.localCacheUtils=localCacheUtils;
    }

    //由调用者指定压缩倍数，取值参考上面的常量
    public ABNetBitmapUtils(ABLruCache menoryCacheUtils, ABLocalCache localCacheUtils, int compressNumber){
        this.menoryCacheUtils=menoryCacheUtils;
        this.localCacheUtils=localCacheUtils;
        this.compressNumber=compressNumber;
    }
    public void getBitmap(ImageView iv, String url){
        getBitmap(iv,url,compressNumber);
    }
    /**
     * 根据url获取网络图片
     */
    public void getBitmap(ImageView iv, String url, int BITMAP_INSAMPLESIZE) {
        // Overwriting the field means a later two-argument getBitmap reuses the last size asked
        // for here.
        this.compressNumber=BITMAP_INSAMPLESIZE;
        // The parameter order ImageView, URL, size must match the casts in doInBackground.
        new ImageViewTask().execute(iv,url,BITMAP_INSAMPLESIZE);
    }

    /**
     * 这个类使用AsyncTask进行显示网络图片
     *
     */
    class ImageViewTask extends AsyncTask<Object, Void, Bitmap> {

        /**
         * Filled in doInBackground and read again in onPostExecute, which AsyncTask runs
         * afterwards on the main thread.
         */
        private ImageView iv;
        private String url;
        private int compressNumber;

        // 后台操作
        @Override
        protected Bitmap doInBackground(Object... params) {
            iv = (ImageView) params[0];
            url = (String) params[1];
            // The size arrives boxed as an Integer and is unboxed here; any other type would throw
            // ClassCastException.
            compressNumber = (int) params[2];
            // 从网络获取图片
            return downloadBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // 更新图片
            if (result != null) {
                // Only non-null results are shown and cached, so a failed download leaves the view
                // and both caches unchanged.
                iv.setImageBitmap(result);
                localCacheUtils.saveBitmap(url, result);
                menoryCacheUtils.saveBitmap(url, result);
            }
        }

        /**
         * 通过给定的url去获取网络的图片
         */
        private Bitmap downloadBitmap(String imageUrl) {


            //因一个特定的imageview对应一个AsyncTask，把这个imageview的url即所要显示的图片路径传递给downloadBitmap()去下载图片并显示
            HttpURLConnection urlConnection = null;
            // Connect and read each time out after 3 s; any exception is logged and yields null,
            // and the connection is disconnected in every case.
            try {
                //建立一个网络连接对象
                urlConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
                //设置连接超时时间3s
                urlConnection.setConnectTimeout(3 * 1000);
                //设置读取超时时间3s
                urlConnection.setReadTimeout(3 * 1000);
                //设置网络请求的方式
                urlConnection.setRequestMethod("GET");
                //获取响应码，根据响应码判断请求数据是否成功
                int httpCode = urlConnection.getResponseCode();
                // Only status 200 is decoded; every other status falls through to return null.
                if (httpCode == 200) {
                    //使用BitmapFactory的decodeStream()方法获取数据流中的Bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sizes of 1 or less keep the default; e.g. 2 on an 800x600 image decodes
                    // about 400x300.
                    if (compressNumber > BITMAP_INSAMPLESIZE_ONE)
                        options.inSampleSize = this.compressNumber;
                    // ARGB_4444 asks for 2 bytes per pixel instead of the 4 of ARGB_8888, halving
                    // memory per bitmap.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    InputStream in = urlConnection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is
                    // returned as is.
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    return bitmap;
                }

            } catch (Exception e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }





}
