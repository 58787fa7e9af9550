/*
 * Fetches splash ad details and caches them locally. loadAdSplashDetail stores the first payload
 * item as JSON in shared preferences under "splash_data", then downloads each non-empty image URL
 * of that item into the cache directory. An empty or null payload instead deletes both cached
 * image files. downloadSplash names the file by list index: index 0 becomes hkr_splash.png and
 * every other index becomes hkr_slogan.png.
 */
package com.rental.popularize.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.SplashAdInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.model.AdSplashModel;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.download.DownLoadManager;
import com.rental.theme.utils.download.ProgressCallBack;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 启动页广告
 */
public class AdSplashPresenter {
    private static final String TAG = AdSplashPresenter.class.getSimpleName();
    private Context context;

    public AdSplashPresenter(Context context) {
        this.context = context;
    }

    public void loadAdSplashDetail() {

        // Ends with a slash because the file names are appended directly to this path.
        String localPath = FileUtil.getCachePath(context) + "/";

        AdSplashModel model = new AdSplashModel(context);
        model.requestSplashAdDetail(new OnGetDataListener<SplashAdInfoData>() {
            @Override
            public void success(SplashAdInfoData data) {
                List<SplashAdInfoData.PayloadBean> beans = data.getPayload();
                if (beans == null || beans.isEmpty()) {
                    //数据为空，直接移除闪屏广告缓存文件
                    FileUtil.removeLocalFile(localPath + "hkr_splash.png");
                    FileUtil.removeLocalFile(localPath + "hkr_slogan.png");
                    return;
                }

                Gson gson = new Gson();
                // Only the first payload item is saved and used; any further items are ignored.
                String dataStr = gson.toJson(beans.get(0));
                SharePreferencesUtil.put(context, "splash_data", dataStr);
                List<String> imgs = beans.get(0).getAdContent();
                // The loop index is passed on as the type, so it decides the file name; for three
                // URLs, indexes 1 and 2 both map to hkr_slogan.png.
                for (int i = 0; i < imgs.size(); i++) {
                    if (!TextUtils.isEmpty(imgs.get(i))) {
                        downloadSplash(i, imgs.get(i), localPath);
                    }
                }
            }

            // On failure nothing is changed, so the files and preference from an earlier success
            // stay in place.
            @Override
            public void fail(SplashAdInfoData data, String error) {
            }

            @Override
            public void complete() {
            }
        });
    }

    private void downloadSplash(int type, String url, String localPath) {
        String fileName = "hkr_slogan.png";
        // Example: type 0 gives hkr_splash.png, and types 1 or 2 keep hkr_slogan.png.
        if (type == 0) {
            fileName = "hkr_splash.png";
        }
        // The callback receives the target directory and file name. Its overrides report nothing,
        // so the outcome of a download never reaches the caller.
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(localPath, fileName) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
            }

            @Override
            public void progress(long progress, long total) {
            }
        });
    }

}
